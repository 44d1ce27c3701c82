/*
 * Hosts the main tabs: the radio group's checked id picks a fragment from FragmentFactory to place
 * in main_content. Creation also starts the core SDK. Its init callback stores the sdk instance
 * and, on success, restores the saved login from the "asp" preferences into AppApplication.
 * doLogin starts SDK authorization when there is no valid token, and MyAuthHandler saves a valid
 * result to both the application and the preferences. Activity results and destruction are passed
 * on to the SDK once it is set.
 */
package com.jaldaza.gke.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.core.ValreRexCoreSdk;
import cn.valrerex.sdk.core.handler.ValreRexCoreHandler;
import cn.valrerex.sdk.core.service.ValreRexCoreService;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

import com.jaldaza.gke.AppApplication;
import com.jaldaza.gke.R;
import com.jaldaza.gke.util.RSA;

public class MainActivity extends BaseFragmentActivity {
	private AppApplication mAppApplication;
	private FragmentManager mFragmentManager;
	private RadioGroup mTabs;
	private RadioButton mTabHome;
	/**
	 * Stays null until initCallback runs; every use in this class checks for null first.
	 */
	public ValreRexCoreSdk sdk = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mAppApplication = (AppApplication) getApplication();
		// Always true on a new instance, since the field starts null, so init runs on every
		// onCreate, recreation included.
		if ( sdk == null) {
			ValreRexCoreService.init(this, coreHandler);
		}
		
		mTabs = (RadioGroup) findViewById(R.id.main_tab);
		mFragmentManager = getSupportFragmentManager();
		mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					FragmentTransaction transaction = mFragmentManager.beginTransaction();
					// The checked view id is passed as the index; any failure while building or
					// committing is caught and printed, leaving the previous content in place.
					Fragment fragment = FragmentFactory.getInstanceByIndex(checkedId);
					transaction.replace(R.id.main_content, fragment);
					// Allowing state loss lets a tab switch go through even after the state was
					// saved, at the risk of that switch being missing on restore.
					transaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mTabHome = (RadioButton) findViewById(R.id.tab_home);
		// The listener is already attached, so checking home here fires it and loads the first
		// fragment.
		mTabHome.setChecked(true);
	}
	
	private ValreRexCoreHandler coreHandler = new ValreRexCoreHandler() {
		@Override
		public void initCallback(String resultCode, String resultDesc,
				ValreRexCoreSdk sdk) {
			// Stored before the result check, so the sdk is kept even when init fails.
			MainActivity.this.sdk = sdk;
			
			// The SDK passes its result as a string, so it is compared with the enum constant's
			// name.
			if ( ResultCode.SUCCESS.name().equals(resultCode) ) {
				SharedPreferences pref = getSharedPreferences("asp", Context.MODE_PRIVATE);
				// Each key defaults to an empty string when nothing has been saved yet.
				String userid = pref.getString("userid", "");
				String usernum = pref.getString("usernum", "");
				String accesstoken = pref.getString("accesstoken", "");
				
				Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
				mAccessToken.setUserId(userid);
				mAccessToken.setToken(accesstoken);
				mAccessToken.setUsernum(usernum);
				
				mAppApplication.setAccesstoken(mAccessToken);
				mAppApplication.setUserid(mAccessToken.getUserId());
			} else {
				Toast toast = Toast.makeText(MainActivity.this, resultDesc, Toast.LENGTH_LONG);
				toast.show();
			}
		}

		@Override
		public String encryptByRSA(String source) {
			// An empty string is returned when RSA.encrypt throws.
			String result="";
			try {
				
				result = RSA.encrypt(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	};
	
	public MyAuthHandler mAuthHandler = new MyAuthHandler();
	public class MyAuthHandler implements AuthHandler {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session is saved; otherwise the bundle's "code" value is shown as a
			// toast.
			if (mAccessToken.isSessionValid()) {
				// 成功登录，保存已经验证的 Token
				mAppApplication.setAccesstoken(mAccessToken);
				mAppApplication.setUserid(mAccessToken.getUserId());
				
				SharedPreferences pref = getSharedPreferences("asp", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("userid", mAccessToken.getUserId());
				editor.putString("usernum", mAccessToken.getUsernum());
				editor.putString("accesstoken", mAccessToken.getToken());

				// commit writes the preferences synchronously on this thread.
				editor.commit();
			} else {
				String code = values.getString("code");
				Toast toast = Toast.makeText(MainActivity.this, code, Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}
	
	public boolean doLogin() {
		Oauth2AccessToken mAccessToken= mAppApplication.getAccesstoken();
		// true means a usable token already exists; false means authorization was started, or
		// skipped while sdk is still null, and any result arrives later through MyAuthHandler.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {
			return true;
		} else {
			// the SDK is only set once its init callback has run
			if (sdk != null) {
				sdk.authorize(this, mAppApplication.getAppid(), mAppApplication.getAppsecret(), new MyAuthHandler());
			}
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sdk != null) {
			// Passing the result on lets the SDK finish a flow started by authorize.
			sdk.onActivityCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// the SDK is only set once its init callback has run
		if (sdk != null) {
			// Released before super.onDestroy, while the activity passed to release is still
			// intact.
			sdk.release(this);
		}
		super.onDestroy();
	}
}
