/*
 * Exercises the main screen, the category screen and the interaction tab under Robolectric against
 * StubServer, checking what each list shows and which activity each tap starts. Async HTTP answers
 * reach the views only through the main looper, so every check waits with Looping.until. The
 * static helpers start StubServer and build activities, read the extras of started intents, unwrap
 * the pull-to-refresh adapter to compare item id sequences, and replay touch gestures that refresh
 * or page a list. PlayerTabsTest reuses several of them. serverDown turns content off, and the
 * After method turns it back on.
 */
package com.jaldaza.gke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.adapter.ChannelAdapter;
import com.jaldaza.gke.bean.Channel;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.CategoryActivity;
import com.jaldaza.gke.ui.FragmentActive;
import com.jaldaza.gke.ui.FragmentHome;
import com.jaldaza.gke.ui.FragmentMy;
import com.jaldaza.gke.ui.MainActivity;
import com.jaldaza.gke.ui.PlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, home, category and the interaction tab, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * StubServer is started before the build, because setup runs create through resume and the
	 * first content requests go out during it.
	 */
	static MainActivity main() {
		StubServer.start();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * A row count above zero means the first channel answer has been delivered through the looper
	 * and bound to the home ListView.
	 */
	static MainActivity loaded() {
		MainActivity a = main();
		ListView list = (ListView) a.findViewById(R.id.list);
		Looping.until(() -> list.getAdapter().getCount() > 0);
		return a;
	}

	/**
	 * Each call pops one intent from the shadow's queue, so two taps need two calls. If nothing
	 * was started, i is null and getComponent throws instead of the assert failing.
	 */
	static Intent started(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Id of the item that the player was opened with. */
	static long played(Activity a) {
		return ((Item) started(a, PlayerActivity.class).getSerializableExtra("item")).getId();
	}

	/**
	 * The refreshable inner ListView wraps the app's adapter in a HeaderViewListAdapter for the
	 * refresh header and footer. Unwrapping it makes positions match the data, with no header
	 * offset.
	 */
	static Adapter adapter(PullToRefreshListView l) {
		return ((HeaderViewListAdapter) l.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Ids come back in adapter order, so List equals against ids(long...) checks both the content
	 * and the order.
	 */
	static List<Long> ids(PullToRefreshListView l) {
		List<Long> r = new ArrayList<Long>();
		for (int i = 0; i < adapter(l).getCount(); i++) {
			r.add(((Item) adapter(l).getItem(i)).getId());
		}
		return r;
	}

	/**
	 * Boxes the literals so a sequence such as ids(7, 2, 4) compares equal to the List<Long> read
	 * from an adapter.
	 */
	static List<Long> ids(long... v) {
		List<Long> r = new ArrayList<Long>();
		for (long x : v) {
			r.add(x);
		}
		return r;
	}

	/** Waits until n dialogs have been shown and none of them is still showing. */
	static void closed(int n) {
		// Dialogs from earlier steps stay in the shown list, hence >= n. noneMatch keeps waiting
		// while any of them, for example a progress dialog, is still up.
		Looping.until(() -> ShadowDialog.getShownDialogs().size() >= n && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/**
	 * Resets the content flag after every test, so the next test finds content answering even if
	 * serverDown failed midway.
	 */
	@After
	public void serverUp() {
		StubServer.setContentDown(false);
	}

	/** Two finger drags by dy pixels (down > 0): the first brings the list to its edge, the second pulls past it. */
	static void pull(PullToRefreshListView v, int dy) {
		// Every event carries the same time t, and x stays at 50.
		long t = SystemClock.uptimeMillis();
		// For dy = 300 the finger starts at y 20 and moves by {0, 20, 37, 300, 300}. For dy = -300
		// it starts at 320 and moves by {0, -20, -37, -300, -300}, ending at 20, so an upward drag
		// stays on screen.
		int y = dy > 0 ? 20 : 20 - dy, m = MotionEvent.ACTION_MOVE;
		int[] a = {MotionEvent.ACTION_DOWN, m, m, m, MotionEvent.ACTION_UP}, d = {0, dy / 15, dy / 8, dy, dy};
		// The ten events replay the five-event gesture twice, since i % 5 indexes both arrays.
		for (int i = 0; i < 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, a[i % 5], 50, y + d[i % 5], 0));
		}
	}

	@Test
	public void start() {
		MainActivity a = main();
		assertTrue(a.getApplication() instanceof AppApplication);
		// sdk is assigned asynchronously, and the access token is only checked once it exists.
		Looping.until(() -> a.sdk != null);
		assertTrue(((AppApplication) a.getApplication()).getAccesstoken() != null);
		// The tab clicks replace the fragment in main_content through transactions that commit on
		// the looper, so each switch is awaited rather than asserted at once.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FragmentHome);
		a.findViewById(R.id.tab_active).performClick();
		Looping.until(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FragmentActive);
		a.findViewById(R.id.tab_my).performClick();
		Looping.until(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FragmentMy);
	}

	@Test
	public void home() {
		MainActivity a = loaded();
		// the scroll back to the top runs on the main thread, 300 ms after the answer
		ScrollView scroll = (ScrollView) a.findViewById(R.id.scroll);
		scroll.scrollTo(0, 200);
		assertEquals(200, scroll.getScrollY());
		// Advancing the looper's clock by 300 ms runs the delayed scroll. The assert just before
		// proves the scroll position was really 200 first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, scroll.getScrollY());
		ViewPager pager = (ViewPager) a.findViewById(R.id.home_pager);
		RadioGroup indic = (RadioGroup) a.findViewById(R.id.home_indic);
		// Three channels give three pager pages and three indicator buttons, and the first button
		// starts checked.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, indic.getChildCount());
		assertTrue(((RadioButton) indic.getChildAt(0)).isChecked());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) indic.getChildAt(2)).isChecked());
		ListView list = (ListView) a.findViewById(R.id.list);
		// Each row holds the channel name followed by four item titles. Inserting "更多 >" at index
		// 1 matches the order of ids, where home_li_more comes second.
		String[][] rows = {{"精品原创", "风起时", "夜行列车", "南方来信", "归途"}, {"草根明星", "弄堂里的舞者", "广场舞女王", "一个人的乐队", "街头歌手"},
				{"大师讲堂", "摄影十讲", "古琴漫谈", "书法入门", "茶道之美"}};
		int[] ids = {R.id.home_li_title, R.id.home_li_more, R.id.home_li_title1, R.id.home_li_title2, R.id.home_li_title3, R.id.home_li_title4};
		for (int r = 0; r < 3; r++) {
			List<String> shown = new ArrayList<String>();
			for (int id : ids) {
				shown.add(((TextView) list.getChildAt(r).findViewById(id)).getText().toString());
			}
			List<String> want = new ArrayList<String>(Arrays.asList(rows[r]));
			want.add(1, "更多 >");
			assertEquals(want, shown);
		}
		// Both the images and the titles open the player: image 2 of row 0 plays item 2, and title
		// 4 of row 2 plays item 17.
		list.getChildAt(0).findViewById(R.id.home_li_img2).performClick();
		assertEquals(2, played(a));
		list.getChildAt(2).findViewById(R.id.home_li_title4).performClick();
		assertEquals(17, played(a));
		// the page titled by its focus entry opens the entry's item
		View page = null;
		// Pages are matched by title, not child index. If no title matched, page would stay null
		// and performClick would throw.
		for (int p = 0; p < pager.getChildCount(); p++) {
			if (((TextView) pager.getChildAt(p).findViewById(R.id.home_pager_title)).getText().equals("草根明星：街头歌手")) {
				page = pager.getChildAt(p);
			}
		}
		page.performClick();
		assertEquals(8, played(a));
		// The more button of row 1 passes the channel's title and categoryId 2.
		list.getChildAt(1).findViewById(R.id.home_li_more).performClick();
		Intent c = started(a, CategoryActivity.class);
		assertEquals("草根明星", c.getStringExtra("title"));
		assertEquals(2L, c.getLongExtra("categoryId", 0));
		String[] names = {"精品原创", "草根明星", "大师讲堂", "校园青春", "直播互动", "剧组探班"};
		int[] tabs = {R.id.home_tab_1, R.id.home_tab_2, R.id.home_tab_3, R.id.home_tab_4, R.id.home_tab_5, R.id.home_tab_6};
		// Tab t+1 opens categoryId t+1; for example, home_tab_3 opens 3 with the title 大师讲堂.
		for (int t = 0; t < 6; t++) {
			a.findViewById(tabs[t]).performClick();
			c = started(a, CategoryActivity.class);
			assertEquals(names[t], c.getStringExtra("title"));
			assertEquals(t + 1, c.getLongExtra("categoryId", 0));
		}
		// a row reused for a channel with fewer than four items keeps none of the old tiles
		Channel few = new Channel();
		few.getItems().add(new Item());
		// A fresh adapter gets the bound row 0 as convertView, so any tile not cleared for the
		// one-item channel would show here. performClick returning false means no click listener
		// is left.
		View row = new ChannelAdapter(a, Arrays.asList(few), R.layout.home_list_item).getView(0, list.getChildAt(0), list);
		assertEquals("", ((TextView) row.findViewById(R.id.home_li_title1)).getText().toString());
		assertNull(((ImageView) row.findViewById(R.id.home_li_img4)).getDrawable());
		assertFalse(row.findViewById(R.id.home_li_img1).performClick());
	}

	@Test
	public void category() {
		MainActivity m = main();
		m.findViewById(R.id.home_tab_1).performClick();
		// The CategoryActivity is built from the intent main actually started, so the title and
		// categoryId extras come from the tap.
		CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, started(m, CategoryActivity.class)).setup().get();
		assertEquals("精品原创", ((TextView) a.findViewById(R.id.navi_title)).getText().toString());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.list);
		Looping.until(() -> ids(list).equals(ids(7, 2, 4, 6, 1)));
		// Pulling up at the list's end loads the next page and appends it, giving 3 and 5 after
		// the first five ids. A downward pull then refreshes back to the first page only.
		pull(list, -300);
		Looping.until(() -> ids(list).equals(ids(7, 2, 4, 6, 1, 3, 5)));
		pull(list, 300);
		Looping.until(() -> ids(list).equals(ids(7, 2, 4, 6, 1)));
		// Tab 2 loads its own ordering, and its next page also brings the list to 7 items.
		a.findViewById(R.id.category_tab_2).performClick();
		Looping.until(() -> ids(list).equals(ids(5, 2, 7, 4, 1)));
		pull(list, -300);
		Looping.until(() -> ids(list).size() == 7);
		// bynew chosen while byhot's first page is still loading: bynew's first page shows, once
		a.findViewById(R.id.category_tab_2).performClick();
		a.findViewById(R.id.category_tab_1).performClick();
		Looping.until(() -> ids(list).equals(ids(7, 2, 4, 6, 1)));
		// Keeps the looper running for 500 ms of wall time, then checks the list is unchanged, so
		// a late tab-2 answer would have shown up as a different list.
		long settled = System.currentTimeMillis() + 500;
		Looping.until(() -> System.currentTimeMillis() > settled);
		assertEquals(ids(7, 2, 4, 6, 1), ids(list));
		// A row built with a null convertView at position 1 (item 2) opens the player on tap.
		adapter(list).getView(1, null, list.getRefreshableView()).performClick();
		assertEquals(2, played(a));
		a.findViewById(R.id.navi_back_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void categoryError() {
		StubServer.start();
		// categoryId 9 has no category on StubServer. The error is toasted, the list stays empty
		// and the progress dialog is closed.
		CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("categoryId", 9L)).setup().get();
		Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("参数错误：no category 9", ShadowToast.getTextOfLatestToast());
		assertEquals(0, adapter((PullToRefreshListView) a.findViewById(R.id.list)).getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void serverDown() {
		StubServer.start();
		StubServer.setContentDown(true);
		// no answer comes, yet each first load's progress and each refresh end
		MainActivity m = main();
		closed(1);
		m.findViewById(R.id.tab_active).performClick();
		closed(2);
		PullToRefreshListView active = (PullToRefreshListView) m.findViewById(R.id.list);
		// The touch sets refreshing synchronously, and with no answer coming the wait shows the
		// refresh still ends.
		pull(active, 300);
		assertTrue(active.isRefreshing());
		Looping.until(() -> !active.isRefreshing());
		CategoryActivity c = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("categoryId", 1L)).setup().get();
		closed(3);
		PullToRefreshListView list = (PullToRefreshListView) c.findViewById(R.id.list);
		// Switching tabs starts a refresh on the list, which must also end without an answer.
		c.findViewById(R.id.category_tab_2).performClick();
		assertTrue(list.isRefreshing());
		Looping.until(() -> !list.isRefreshing());
	}

	@Test
	public void active() {
		MainActivity a = main();
		a.findViewById(R.id.tab_active).performClick();
		// Idling commits the tab switch, so R.id.list now finds the interaction list and not the
		// home list.
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.list);
		Looping.until(() -> ids(list).size() == 26 && ids(list).subList(0, 3).equals(ids(19, 8, 16)));
		a.findViewById(R.id.active_tab_2).performClick();
		Looping.until(() -> ids(list).subList(0, 3).equals(ids(19, 7, 26)));
		// Holds the first item object. A different object at position 0 means the refresh replaced
		// the data, and the ids show that the same order came back.
		Object first = adapter(list).getItem(0);
		pull(list, 300);
		Looping.until(() -> adapter(list).getItem(0) != first);
		assertEquals(ids(19, 7, 26), ids(list).subList(0, 3));
		// On one row, both the title and the image open the player on item 7.
		View row = adapter(list).getView(1, null, list.getRefreshableView());
		row.findViewById(R.id.active_li_title).performClick();
		assertEquals(7, played(a));
		row.findViewById(R.id.active_li_image).performClick();
		assertEquals(7, played(a));
	}
}
