/*
 * Holds the single public static string ACCESSTOKEN_SP in a serializable constant holder.
 */
package com.jaldaza.gke.common;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static String ACCESSTOKEN_SP="ACCESSTOKEN_SHARE_PREFERENCE";

}
