package com.jaldaza.gke;

import static com.jaldaza.gke.BrowsingTest.adapter;
import static com.jaldaza.gke.BrowsingTest.ids;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;
import com.jaldaza.gke.ui.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The player's suggestion, detail and comment tabs, for a tile opened from home (signed out). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTabsTest {

	@After
	public void serverUp() {
		// The content-down flag is static and survives into the next test.
		StubServer.setContentDown(false);
	}

	@Test
	public void tabs() {
		// the device's player: start() before any source only reports an error
		ShadowMediaPlayer.setCreateListener((mp, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		MainActivity m = BrowsingTest.loaded();
		((ListView) m.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.home_li_img1).performClick();
		PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, BrowsingTest.started(m, PlayerActivity.class)).setup().get();
		assertEquals("《风起时》，精品原创频道节目。", ((TextView) p.findViewById(R.id.player_detail_memo)).getText().toString());
		p.findViewById(R.id.player_tab_1).performClick();
		// The tab's fragment is added later on the main looper. R.id.list is then that fragment's
		// list, not home's.
		Looping.until(() -> p.findViewById(R.id.list) != null);
		PullToRefreshListView s = (PullToRefreshListView) p.findViewById(R.id.list);
		// item 7's neighbours in category 1, hottest first
		Looping.until(() -> ids(s).equals(ids(5, 2, 4, 1, 6, 3)));
		// a suggestion opens the player with all that auth and price need
		adapter(s).getView(0, null, s.getRefreshableView()).performClick();
		Item next = (Item) BrowsingTest.started(p, PlayerActivity.class).getSerializableExtra("item");
		assertEquals("R005", next.getResource_id());
		assertEquals("PROGRAM", next.getGoods_type());
		p.findViewById(R.id.player_tab_3).performClick();
		// The comment tab's fragment is added later, so this waits for its empty view to exist.
		Looping.until(() -> p.findViewById(R.id.comment_empty) != null);
		PullToRefreshListView c = (PullToRefreshListView) p.findViewById(R.id.list);
		View empty = p.findViewById(R.id.comment_empty);
		Looping.until(() -> empty.getVisibility() == View.VISIBLE);
		// With no comments, the empty view shows and the list is hidden.
		assertEquals(View.GONE, c.getVisibility());
		View submit = p.findViewById(R.id.comment_submit);
		EditText text = (EditText) p.findViewById(R.id.comment_content);
		submit.performClick();
		// Empty text is caught before any request and gets a local toast.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// not empty, so sent: the server's errcode 2 is toasted
		text.setText(" ");
		submit.performClick();
		Looping.until(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		text.setText("好看");
		submit.performClick();
		// After a post the list has one row, it becomes visible, and the empty view hides.
		Looping.until(() -> c.getVisibility() == View.VISIBLE && adapter(c).getCount() == 1);
		assertEquals(View.GONE, empty.getVisibility());
		View row = adapter(c).getView(0, null, c.getRefreshableView());
		assertEquals("好看", ((TextView) row.findViewById(R.id.comment_li_title)).getText().toString());
		// the empty comment sent nothing: no second errcode toast
		assertEquals(2, ShadowToast.shownToastCount());
		// the server down: suggestions, comments and a post still close their progress
		StubServer.setContentDown(true);
		// The dialog count is a running total. This is the base, so each step below waits for one
		// more dialog shown and then closed.
		int shown = ShadowDialog.getShownDialogs().size();
		p.findViewById(R.id.player_tab_1).performClick();
		BrowsingTest.closed(shown + 1);
		p.findViewById(R.id.player_tab_3).performClick();
		BrowsingTest.closed(shown + 2);
		((EditText) p.findViewById(R.id.comment_content)).setText("好看");
		p.findViewById(R.id.comment_submit).performClick();
		BrowsingTest.closed(shown + 3);
	}
}
