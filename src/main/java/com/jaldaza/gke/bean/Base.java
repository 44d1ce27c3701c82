/*
 * Abstract serializable base type that declares no members beyond its serialVersionUID.
 */
package com.jaldaza.gke.bean;

import java.io.Serializable;

public abstract class Base implements Serializable {

	private static final long serialVersionUID = -4311049950264251219L;
	
}
