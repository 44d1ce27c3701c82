/*
 * Buys from PlayerActivity: a price query opens PayDialog, and submitting either charges through
 * AliPayService or MiguSdk or asks for a captcha code, then plays the full stream or keeps the
 * dialog. Every test starts with signIn, which starts StubServer, waits for main.sdk, signs in,
 * and installs the ShadowMediaPlayer hooks before any player exists. Toasts, dialogs and the
 * player's data source are all awaited with Looping.until. The day's log file in the app's files
 * directory is read to check what the requests carried. unpay restores the paid flag and both
 * SDKs' static results after each test.
 */
package com.jaldaza.gke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrerex.sdk.pay.service.AliPayService;

import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;
import com.jaldaza.gke.ui.PlayerActivity;
import com.jaldaza.gke.util.PayDialog;
import com.migu.sdk.api.MiguSdk;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Purchase from the player: price query, PayDialog, captcha and third-party payment, against the
 * stand-ins. Each paid test uses its own resource, since the stand-in server keeps orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private MainActivity main;
	private PlayerActivity player;
	/**
	 * Set by the create listener to the shadow of the most recently created MediaPlayer.
	 */
	private ShadowMediaPlayer media;

	/**
	 * Puts the static payment results back after every test, so one test's payment cannot make the
	 * next test's orders paid.
	 */
	@After
	public void unpay() {
		StubServer.setOrdersPaid(false);
		MiguSdk.setResultCode(2);
		AliPayService.setResultStatus("6001");
	}

	private void signIn() {
		StubServer.start();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
		Looping.until(() -> main.sdk != null);
		main.doLogin();
		SignInTest.returnFromSignIn(home);
		// Supplies a default MediaInfo for any data source, so no URL has to be registered before
		// the player is given one.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// the device's player: setDataSource outside the idle state throws
		ShadowMediaPlayer.setCreateListener((mp, s) -> {
			media = s;
			s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
	}

	private void play(Intent intent) {
		player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
	}

	/** Opens the player on a catalogue item, as a tile does. */
	private void play(String goods, String resource) {
		// The title is set to the resource id, and the goods id decides which payment choices the
		// price query returns.
		Item item = new Item();
		item.setTitle(resource);
		item.setGoods_id(goods);
		item.setGoods_type("PROGRAM");
		item.setResource_id(resource);
		play(new Intent(main, PlayerActivity.class).putExtra("item", item));
	}

	private Dialog open(String goods, String resource) {
		signIn();
		play(goods, resource);
		return dialog();
	}

	/**
	 * pay scans every shown dialog and returns the first PayDialog still showing, or null, so this
	 * waits until one is up.
	 */
	private static Dialog dialog() {
		Looping.until(() -> pay() != null);
		return pay();
	}

	private static Dialog pay() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof PayDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	private static void toast(String text) {
		Looping.until(() -> ShadowToast.showedToast(text));
	}

	/** Waits until the player has been handed the full (not the trial) URL of the resource. */
	private void playsFull(String resource) {
		// The full URL has no trial query, so equality with the player's DataSource tells full
		// playback from the trial.
		DataSource full = DataSource.toDataSource("http://sdk.valrerex.example/media/" + resource + ".mp4");
		Looping.until(() -> full.equals(media.getDataSource()));
	}

	@Test
	public void priceDialogChosenPaymentAndCancel() throws Exception {
		signIn();
		ListView list = (ListView) main.findViewById(R.id.list);
		// At least two rows are needed, because the second channel's row is used. getView with a
		// null convertView builds that row whether or not it is on screen.
		Looping.until(() -> list.getAdapter().getCount() > 1);
		// second channel, first tile: 弄堂里的舞者, goods G_BOSS (话费支付 1990 fen, 支付宝 1890 fen)
		list.getAdapter().getView(1, null, list).findViewById(R.id.home_li_img1).performClick();
		play(shadowOf(main).getNextStartedActivity());
		Dialog d = dialog();
		RadioGroup way = (RadioGroup) d.findViewById(R.id.pay_way);
		assertEquals(2, way.getChildCount());
		assertEquals("话费支付", ((RadioButton) way.getChildAt(0)).getText().toString());
		assertEquals("支付宝", ((RadioButton) way.getChildAt(1)).getText().toString());
		((TextView) d.findViewById(R.id.pay_name)).setText("");
		((TextView) d.findViewById(R.id.pay_price)).setText("");
		way.getChildAt(1).performClick();
		assertEquals("产品：精品包月", text(d, R.id.pay_name));
		assertEquals("价格：¥18.90元", text(d, R.id.pay_price));
		// the chosen 支付宝 is charged: its amount, then the Alipay step (unpaid here), not the captcha
		click(d, R.id.pay_submit);
		toast("resultCode=ERR_UNKNOWN, resultDesc=AliPayResultStatus=用户取消, validId=null");
		assertFalse(d.findViewById(R.id.pay_validate).isShown());
		// The log is named after today's date in yyyy-MM-dd form, and it must record a single
		// ALI_PAY bid of 1890.
		File log = new File(main.getFilesDir(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("\"bids\":[{\"amount\":1890,\"extInfo\":{},\"paymentCode\":\"ALI_PAY\"}]"));
		// Cancelling closes the dialog and finishes the player.
		click(d, R.id.pay_cancel);
		assertFalse(d.isShowing());
		assertTrue(player.isFinishing());
	}

	@Test
	public void noServicesToast() {
		signIn();
		play("G_NONE", "R024");
		// G_NONE's price query gives the failure toast and no PayDialog.
		toast("批价失败，无法订购！");
		assertNull(pay());
	}

	@Test
	public void captchaThenValidate() {
		Dialog d = open("G_BOSS", "R025");
		click(d, R.id.pay_submit);
		View code = d.findViewById(R.id.pay_validate);
		Looping.until(code::isShown);
		BitmapDrawable captcha = (BitmapDrawable) ((ImageView) d.findViewById(R.id.pay_captcha)).getDrawable();
		// Shows that the captcha image was decoded from the answer and set on the dialog, by its
		// 8-pixel width.
		assertEquals(8, captcha.getBitmap().getWidth());
		// unpaid: the server's answer is shown and code entry ends
		((TextView) d.findViewById(R.id.pay_code)).setText("1234");
		click(d, R.id.pay_submit);
		toast("resultCode=ORDER_UNPAID, resultDesc=order not paid");
		assertFalse(code.isShown());
		assertTrue(d.isShowing());
		// a new order, paid this time
		click(d, R.id.pay_submit);
		Looping.until(code::isShown);
		// Orders are marked paid before the second code is submitted, so this validation succeeds
		// and the full stream plays.
		StubServer.setOrdersPaid(true);
		click(d, R.id.pay_submit);
		playsFull("R025");
		assertFalse(d.isShowing());
	}

	@Test
	public void cancelWhileValidating() {
		Dialog d = open("G_BOSS", "R021");
		click(d, R.id.pay_submit);
		Looping.until(d.findViewById(R.id.pay_validate)::isShown);
		((TextView) d.findViewById(R.id.pay_code)).setText("1234");
		// Cancel is tapped right after the code is submitted, before the answer arrives. The
		// unpaid toast still appears, and the player finishes.
		click(d, R.id.pay_submit);
		click(d, R.id.pay_cancel);
		toast("resultCode=ORDER_UNPAID, resultDesc=order not paid");
		assertTrue(player.isFinishing());
	}

	@Test
	public void aliPayUnpaidAndPollLimit() throws Exception {
		Dialog d = open("G_ALIPAY", "R026");
		click(d, R.id.pay_submit);
		toast("resultCode=ERR_UNKNOWN, resultDesc=AliPayResultStatus=用户取消, validId=null");
		assertTrue(d.isShowing());
		// paid at Alipay, but the server order stays WAIT2PAY: the 10th answer ends polling
		AliPayService.setResultStatus("9000");
		click(d, R.id.pay_submit);
		toast("订购状态=WAIT2PAY");
		assertFalse(d.isShowing());
		File log = new File(main.getFilesDir(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		// Splitting the log on the path and subtracting one counts its occurrences: ten order
		// polls.
		assertEquals(10, new String(Files.readAllBytes(log.toPath()), "UTF-8").split("/order/getOrder").length - 1);
		// still unpaid: the re-auth fails again and the price dialog comes back
		assertNotSame(d, dialog());
	}

	@Test
	public void sunnyUnpaidThenPaid() {
		Dialog d = open("G_SUNNY", "R023");
		click(d, R.id.pay_submit);
		toast("resultCode=ERR_UNKNOWN, resultDesc=SunnyResultStatus=resultCode: 2, statusCode: -1, message: 用户取消支付, validId=null");
		assertTrue(d.isShowing());
		// Changes MiguSdk's result code from the 2 set by unpay to 1 and marks orders paid, so the
		// second submit ends in success and the full stream plays.
		MiguSdk.setResultCode(1);
		StubServer.setOrdersPaid(true);
		click(d, R.id.pay_submit);
		toast("订购状态=SUCCESS");
		assertFalse(d.isShowing());
		playsFull("R023");
	}
}
