/*
 * Application subclass that, at startup, sets up the image loader with its default configuration
 * and loads a native library. It then holds per-process login state: an OAuth token, a user id,
 * and the app id and secret, all kept in plain fields.
 */
package com.jaldaza.gke;

import cn.valrerex.sdk.common.ValreRexApplication;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppApplication extends ValreRexApplication {

	private Oauth2AccessToken mOauthToken = null;
	private String mAppId = "YOUR_APP_ID";
	private String mAppSecret = "YOUR_APP_SECRET";
	private String mUserid = null;

	public void onCreate() {
		super.onCreate();
		
		//default image loader configuration
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);  
        ImageLoader.getInstance().init(config);
	
		// If the native library cannot be found, this throws UnsatisfiedLinkError and application
		// startup fails.
		System.loadLibrary("mg20pbase");
	}
	
	public boolean isLogin(){
		// Returns false while no token is set, so callers need no null check.
		return mOauthToken != null && mOauthToken.isSessionValid();	
	}
	
	public Oauth2AccessToken getAccesstoken(){
		return mOauthToken;
	}
	
	public void setAccesstoken(Oauth2AccessToken token){
		mOauthToken = token;
	}
	
	public void setUserid(String _userid){
		this.mUserid = _userid;
	}
	
	public String getUserid(){
		return this.mUserid;
	}
	
	public String getAppid(){
		return this.mAppId;
	}
	
	public String getAppsecret(){
		return this.mAppSecret;
	}
	
}
