/*
 * Holds BASE_URL, the prefix the screens join with paths such as category/search.
 */
package com.jaldaza.gke.common;

import java.io.Serializable;

public class URLs implements Serializable {

	private static final long serialVersionUID = -2551694843199455214L;
	
	public static final String BASE_URL="http://api.media-app.example/gke/index.php/";

}
