package com.jaldaza.gke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.valrerex.sdk.common.constants.ActivityCode;
import cn.valrerex.sdk.user.auth.SdkBrowserActivity;

import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The my tab and sign-in through the SDK and the sign-in page's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** Starts the app as a user would and opens the my tab before the home page has loaded. */
	private static ActivityController<MainActivity> start() {
		// Later calls to StubServer.start return at once, so a second start() in one test reuses
		// the same server and the tokens it issued.
		StubServer.start();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// Only sdk is awaited, not the home page, so the my tab opens while content may still be
		// loading.
		Looping.until(() -> a.sdk != null);
		a.findViewById(R.id.tab_my).performClick();
		// The my tab's views appear only after looping; without this wait findViewById gives null
		// and text() throws.
		Looping.until(() -> a.findViewById(R.id.nologin_userid) != null);
		return c;
	}

	/**
	 * The sign-in page that main started for a result, run as Android runs it: main pauses and,
	 * under the full-screen page, stops; the page is built from that intent, left to answer and
	 * finish; main restarts, its result is handed back, and main resumes.
	 */
	public static void returnFromSignIn(ActivityController<MainActivity> controller) {
		MainActivity main = controller.get();
		// This takes the intent off the queue; if nothing was started for a result, started is
		// null and the next line throws.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityCode.SDKBROWSER_CODE, started.requestCode);
		// Main must pause and stop before the page is created, and restart before its result
		// arrives; resume comes only after the result is handed back.
		controller.pause().stop();
		SdkBrowserActivity page = Robolectric.buildActivity(SdkBrowserActivity.class, started.intent).setup().get();
		// The page answers from a network callback, and its result is set only when it finishes.
		Looping.until(page::isFinishing);
		controller.restart();
		shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		controller.resume();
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
		returnFromSignIn(c);
		SharedPreferences pref = a.getSharedPreferences("asp", Context.MODE_PRIVATE);
		assertEquals("10001", pref.getString("userid", ""));
		assertEquals("13800000001", pref.getString("usernum", ""));
		assertEquals("用户ID：10001", text(a, R.id.nologin_userid));
		assertEquals("", text(a, R.id.nologin_usernum));

		// a new start: the process has lost the token, initCallback restores it from "asp"
		AppApplication app = (AppApplication) a.getApplication();
		// Clearing both fields imitates a process that lost its memory, so only the "asp"
		// preferences can supply the token on the second start.
		app.setAccesstoken(null);
		app.setUserid(null);
		MainActivity b = start().get();
		assertEquals("用户ID：10001", text(b, R.id.nologin_userid));
		assertEquals(pref.getString("accesstoken", ""), app.getAccesstoken().getToken());
	}

	@Test
	public void refusedSignInShowsTheCode() {
		ActivityController<MainActivity> c = start();
		MainActivity a = c.get();
		a.findViewById(R.id.nologin_layout).performClick();
		// the page is asked without the app's secret: the server refuses
		shadowOf(a).peekNextStartedActivityForResult().intent.removeExtra("appSecret");
		returnFromSignIn(c);
		assertEquals("AUTH_FAILED", ShadowToast.getTextOfLatestToast());
		assertFalse(((AppApplication) a.getApplication()).isLogin());
		assertEquals("点击登录", text(a, R.id.nologin_userid));
		assertEquals("", a.getSharedPreferences("asp", Context.MODE_PRIVATE).getString("accesstoken", ""));
	}
}
