package com.jaldaza.gke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.valrerex.sdk.pay.service.AliPayService;

import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;
import com.jaldaza.gke.ui.PlayerActivity;
import com.jaldaza.gke.util.PayDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The player: service auth with the trial, and the controls.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The setUp data sources are built from this same base, so a URL the player is handed matches
	 * a registered stream only if it matches exactly.
	 */
	private static final String MEDIA = "http://sdk.valrerex.example/media/";
	private ActivityController<MainActivity> home;
	private MainActivity main;
	private ActivityController<PlayerActivity> player;
	private PlayerActivity p;
	private MediaPlayer mp;
	private ShadowMediaPlayer sp;

	@Before
	public void setUp() {
		StubServer.start();
		// the streams as the device's player sees them: 125 s long, ready 1 s after prepareAsync
		for (String url : new String[] {"R004.mp4?trial=1", "R006.mp4?trial=1", "R006.mp4"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + url), new MediaInfo(125000, 1000));
		}
		// Keeps the most recently created player. Opening the player a second time replaces both
		// fields.
		ShadowMediaPlayer.setCreateListener((m, s) -> {
			mp = m;
			sp = s;
			// calls in a wrong state fail as on a device
			s.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		});
		home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
		Looping.until(() -> main.sdk != null);
	}

	@After
	public void tearDown() {
		// Stays null when the test never opened the player.
		if (player != null) {
			player.pause().stop().destroy();
		}
		// AliPayService and StubServer hold static state, so it is reset to the same values
		// PurchaseTest restores.
		AliPayService.setResultStatus("6001");
		StubServer.setOrdersPaid(false);
	}

	private AppApplication app() {
		return (AppApplication) main.getApplication();
	}

	private void signIn() {
		main.doLogin();
		SignInTest.returnFromSignIn(home);
	}

	/** Taps a tile of the home page's first channel; the device then creates the player's surface. */
	private void open(int tile) {
		ListView list = (ListView) main.findViewById(R.id.list);
		Looping.until(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(tile).performClick();
		player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		p = player.get();
		SurfaceView surface = (SurfaceView) p.findViewById(R.id.player_videoview);
		// The surface's callbacks are called by hand with the view's holder, just as the device
		// calls them when the surface is created.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
	}

	/** Waits for prepareAsync of url and lets the stream get ready. */
	private void prepare(String url) {
		// Waits for prepareAsync and checks the URL. The 1 s idle is the preparation delay
		// registered in setUp, so the stream is ready afterwards.
		Looping.until(() -> sp.getState() == State.PREPARING);
		assertEquals(DataSource.toDataSource(MEDIA + url), sp.getDataSource());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String text(int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	private SeekBar bar(int id) {
		return (SeekBar) p.findViewById(id);
	}

	private void click(int id) {
		p.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A user's drag of the large seek bar to s. */
	private void drag(int s) {
		// setProgressInternal with fromUser = true reports the change to the bar's listener as a
		// user drag. setProgress would report fromUser = false.
		ReflectionHelpers.callInstanceMethod(bar(R.id.player_l_seekbar), "setProgressInternal", ClassParameter.from(int.class, s),
				ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Both control sets show this icon pair. */
	private void icons(int small, int large) {
		assertEquals(small, shadowOf(((ImageButton) p.findViewById(R.id.player_s_ctl)).getDrawable()).getCreatedFromResId());
		assertEquals(large, shadowOf(((ImageButton) p.findViewById(R.id.player_l_ctl)).getDrawable()).getCreatedFromResId());
	}

	/** Both bars at progress s and the stream at s seconds (the clock moves on a few ms as the looper runs). */
	private void at(int s) {
		assertEquals(s, bar(R.id.player_s_seekbar).getProgress());
		assertEquals(s, bar(R.id.player_l_seekbar).getProgress());
		// The position is in milliseconds. Integer division gives whole seconds, so a few extra
		// milliseconds do not change the result.
		assertEquals(s, mp.getCurrentPosition() / 1000);
	}

	@Test
	public void signedOutOpeningSignsInAndLeavesThePlayerIdle() {
		open(R.id.home_li_title3);
		SignInTest.returnFromSignIn(home);
		assertTrue(app().isLogin());
		assertNull(sp.getDataSource());
	}

	@Test
	public void unentitledItemPlaysTheTrialAndQueriesThePrice() {
		signIn();
		open(R.id.home_li_title3);
		prepare("R004.mp4?trial=1");
		assertEquals(State.STARTED, sp.getState());
		assertTrue(ShadowToast.showedToast("正在试播《南方来信》"));
		// the price query answers: this item has nothing to buy
		Looping.until(() -> ShadowToast.showedToast("批价失败，无法订购！"));
	}

	@Test
	public void purchasedItemPlaysTheFullStream() {
		signIn();
		open(R.id.home_li_title4);
		prepare("R006.mp4?trial=1");
		Looping.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
		// the user pays with Alipay and the server sees the order paid
		AliPayService.setResultStatus("9000");
		StubServer.setOrdersPaid(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_submit).performClick();
		prepare("R006.mp4");
		player.pause().stop().destroy();

		// opened again, the entitled item plays the full stream at once
		open(R.id.home_li_title4);
		prepare("R006.mp4");
		assertEquals(State.STARTED, sp.getState());
	}

	@Test
	public void controls() {
		signIn();
		open(R.id.home_li_title3);
		prepare("R004.mp4?trial=1");
		assertEquals(State.STARTED, sp.getState());
		// The stream is at about 5.5 s of 125 s. "Done" shows 5 s as 00:05, and the remaining
		// 119.5 s shows as -01:59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		Looping.until(() -> text(R.id.player_s_done).equals("00:05"));
		assertEquals("-01:59", text(R.id.player_s_total));
		assertEquals("00:05", text(R.id.player_l_done));
		assertEquals("-01:59", text(R.id.player_l_total));
		// The bars count whole seconds, so the maximum is 125000 ms / 1000.
		assertEquals(125, bar(R.id.player_l_seekbar).getMax());

		click(R.id.player_videoview); // shows the small controls
		click(R.id.player_s_ctl);
		assertEquals(State.PAUSED, sp.getState());
		icons(R.drawable.player_s_play, R.drawable.player_l_play);
		click(R.id.player_s_ctl);
		assertEquals(State.STARTED, sp.getState());
		icons(R.drawable.player_s_pause, R.drawable.player_l_pause);

		((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, 40);
		// 40 percent of 125 s is 50 s, so the secondary progress is in seconds too.
		assertEquals(50, bar(R.id.player_s_seekbar).getSecondaryProgress());
		assertEquals(50, bar(R.id.player_l_seekbar).getSecondaryProgress());

		click(R.id.player_s_fullscreen);
		assertEquals(View.GONE, p.findViewById(R.id.navi_header).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.player_l_controll).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
		click(R.id.player_l_ctl);
		icons(R.drawable.player_s_play, R.drawable.player_l_play);
		click(R.id.player_l_ctl);
		icons(R.drawable.player_s_pause, R.drawable.player_l_pause);

		// a drag to 1 s, then backward (125 / 50 = 2 s, clamped at 0) and forward
		drag(1);
		assertEquals(1, mp.getCurrentPosition() / 1000);
		click(R.id.player_l_backward);
		at(0);
		click(R.id.player_l_forward);
		click(R.id.player_l_forward);
		// Forward twice from 0 s adds 2 s each time, which gives 4 s.
		at(4);

		click(R.id.player_l_normalize);
		assertEquals(View.VISIBLE, p.findViewById(R.id.navi_header).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.player_l_controll).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());

		// a drag to 124 s and forward, clamped at the end: the stream completes, and the player is
		// back at 00:00, prepared again but not playing
		drag(124);
		p.findViewById(R.id.player_l_forward).performClick();
		assertEquals(125, bar(R.id.player_s_seekbar).getProgress());
		// The seek waiting to happen is to 125000 ms, the very end of the stream.
		assertEquals(125000, sp.getPendingSeek());
		// After completion the same trial URL is prepared again.
		prepare("R004.mp4?trial=1");
		assertEquals(State.PREPARED, sp.getState());
		assertEquals("00:00", text(R.id.player_s_done));
		assertEquals("00:00", text(R.id.player_l_total));
		assertEquals(0, bar(R.id.player_s_seekbar).getProgress());
		icons(R.drawable.player_s_play, R.drawable.player_l_play);
	}
}
