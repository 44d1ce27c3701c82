package com.jaldaza.gke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The my tab and sign-in through the SDK and the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** Starts the app as a user would and opens the my tab before the home page has loaded. */
	private static ActivityController<MainActivity> start() {
		StubServer.start();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		Looping.until(() -> a.sdk != null);
		a.findViewById(R.id.tab_my).performClick();
		Looping.until(() -> a.findViewById(R.id.nologin_userid) != null);
		return c;
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tapSignsInSavesTokenAndRestoresItOnANewStart() {
		ActivityController<MainActivity> c = start();
		MainActivity a = c.get();
		assertEquals("点击登录", text(a, R.id.nologin_userid));
		assertEquals("欢迎回来", text(a, R.id.nologin_usernum));

		a.findViewById(R.id.nologin_layout).performClick();
		SharedPreferences pref = a.getSharedPreferences("asp", Context.MODE_PRIVATE);
		Looping.until(() -> !pref.getString("accesstoken", "").isEmpty());
		assertEquals("10001", pref.getString("userid", ""));
		assertEquals("13800000001", pref.getString("usernum", ""));
		c.pause().resume();
		assertEquals("用户ID：10001", text(a, R.id.nologin_userid));
		assertEquals("", text(a, R.id.nologin_usernum));

		// a new start: the process has lost the token, initCallback restores it from "asp"
		AppApplication app = (AppApplication) a.getApplication();
		app.setAccesstoken(null);
		app.setUserid(null);
		MainActivity b = start().get();
		assertEquals("用户ID：10001", text(b, R.id.nologin_userid));
		assertEquals(pref.getString("accesstoken", ""), app.getAccesstoken().getToken());
	}

	@Test
	public void failedSignInShowsTheCode() {
		MainActivity a = start().get();
		// the stand-in's answer to a refused sign-in (the app's own ids are fixed)
		Bundle failure = new Bundle();
		failure.putString("code", "AUTH_FAILED");
		failure.putString("desc", "appId/appSecret missing");
		a.mAuthHandler.onComplete(failure);
		assertEquals("AUTH_FAILED", ShadowToast.getTextOfLatestToast());
		assertFalse(((AppApplication) a.getApplication()).isLogin());
		assertEquals("", a.getSharedPreferences("asp", Context.MODE_PRIVATE).getString("accesstoken", ""));
	}
}
