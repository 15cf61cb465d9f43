/*
 * Checks the index screen after start and dismissal of the update prompt: the fourteen grid
 * titles, and a four-page banner with one dot per page that turns every 3 seconds and jumps when a
 * dot is clicked. It also checks which screen, and which "bj" or title and url extras, each grid
 * entry opens, and that back asks before exiting.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.example.hisenses.A00IndexPageActivity;
import com.example.hisenses.D06_SettingActivity;
import com.example.hisenses.D07_InformationActivity;
import com.example.hisenses.M00_BMapApiDemoApp;
import com.example.hisenses.MyVideoViewActivity;
import com.example.hisenses.SlidingMenuLeftActivity;
import com.example.hisenses.baoche.BaocheServiceActivity;
import com.hisense.longquanbus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexPageTest {
	/**
	 * The order matters: gridOpensEachScreenWithItsExtras derives each title's expected screen and
	 * "bj" extra from its index.
	 */
	private static final String[] TITLES = { "线路查询", "站点查询", "车辆查询", "导乘", "周边", "资讯消息", "我的收藏", "失物招领",
			"意见反馈", "包车服务", "设置", "版本更新", "使用指南", "关于我们" };
	private AppDriver app;
	private A00IndexPageActivity index;

	@Before
	public void start() throws Exception {
		app = new AppDriver();
		index = app.start();
		app.tap("暂不更新");
	}

	/**
	 * The dot of the current page is the only disabled one; every other dot must be enabled.
	 */
	private void assertBanner(int page) {
		LinearLayout dots = (LinearLayout) index.findViewById(R.id.point_layout);
		assertEquals(page, index.indexViewPager.getCurrentItem());
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals("dot " + i, i != page, dots.getChildAt(i).isEnabled());
		}
	}

	@Test
	public void startShowsGridAndBanner() {
		assertTrue(index.getApplication() instanceof M00_BMapApiDemoApp);
		StringBuilder grid = new StringBuilder();
		for (String t : TITLES) {
			grid.append("- ").append(t).append('\n');
		}
		assertTrue(app.screen(), app.screen().contains(grid));
		assertEquals(4, index.indexViewPager.getAdapter().getCount());
		assertEquals(4, ((LinearLayout) index.findViewById(R.id.point_layout)).getChildCount());
		assertBanner(0);
	}

	@Test
	public void bannerTurnsEvery3SecondsWrapsAndFollowsDots() {
		// 3 seconds move to page 1, 6 more seconds move two pages to 3, and 3 more seconds wrap
		// from 3 to 0.
		app.idleFor(3);
		assertBanner(1);
		app.idleFor(6);
		assertBanner(3);
		app.idleFor(3);
		assertBanner(0);
		((LinearLayout) index.findViewById(R.id.point_layout)).getChildAt(2).performClick();
		assertBanner(2);
	}

	@Test
	public void gridOpensEachScreenWithItsExtras() {
		// Indexed by i - 9 for titles 9 to 13; the null sits at 11, the title skipped below.
		Class<?>[] screens = { BaocheServiceActivity.class, D06_SettingActivity.class, null, MyVideoViewActivity.class,
				D07_InformationActivity.class };
		for (int i = 0; i < TITLES.length; i++) {
			if (i == 11) {
				continue;// 版本更新 opens a dialog, see UpdateTest
			}
			app.tap(TITLES[i]);
			Activity screen = app.top();
			assertEquals(TITLES[i], i < 9 ? SlidingMenuLeftActivity.class : screens[i - 9], screen.getClass());
			// The first nine titles get bj = i + 1 (1 to 9) and 设置 (i = 10) gets 10; the rest
			// carry no bj, so the default -1 is read. For example, 包车服务 at i = 9 expects -1.
			assertEquals(TITLES[i], i < 9 ? i + 1 : i == 10 ? 10 : -1, screen.getIntent().getIntExtra("bj", -1));
			if (i == 12) {
				assertEquals("使用指南", screen.getIntent().getStringExtra("title"));
				assertEquals("http://video.example/appdemo.mp4", screen.getIntent().getStringExtra("url"));
			}
			app.tap("首页");
			// Home must come back to the same index instance each time, so that the next title is
			// tapped on the same grid.
			assertEquals(index, app.top());
		}
	}

	@Test
	public void backAsksBeforeExitAndCancelCloses() {
		// Back first shows the exit confirmation; cancelling removes the dialog and the index is
		// not finishing.
		app.back();
		assertTrue(app.screen(), app.screen().contains("确定要退出吗"));
		app.tap("取消");
		assertNull(app.dialog());
		assertFalse(index.isFinishing());
	}
}
