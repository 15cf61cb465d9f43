/*
 * Exercises the pages of SlidingMenuLeftActivity opened from the index grid: the route list with
 * its live filter, station, ride guide, vehicle and nearby queries, news, lost goods, favourites
 * and feedback. Answers come from the data BusServiceStub serves. results() drops the nine menu
 * entries from the screen text, so that only the page's own list is compared.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.hisenses.SlidingMenuLeftActivity;
import com.example.stubserver.BusServiceStub;
import com.hisense.longquanbus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The query screen, opened from the index grid. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
	/**
	 * One line per route: "- id name start-end".
	 */
	private static final String ALL_ROUTES = "- 1 1路 火车站-十陵\n- 2 2路 龙泉中学-驿都大道\n- 11 11路 汽车城-人民广场\n"
			+ "- 801 K1快线 汽车城-十陵\n- 802 龙泉环线 火车站-火车站\n";
	private AppDriver app;

	@Before
	public void start() throws Exception {
		app = new AppDriver();
		app.start();
		app.tap("暂不更新");
	}

	/** The results list of the page, as the screen shows it: the list items after the menu's nine. */
	private String results() {
		StringBuilder items = new StringBuilder();
		int n = 0;
		for (String line : app.screen().split("\n")) {
			// ++n runs only for list lines, because of &&; the first nine are the menu's, so this
			// relies on the menu coming first in the screen text.
			if (line.startsWith("- ") && ++n > 9) {
				items.append(line).append('\n');
			}
		}
		return items.toString();
	}

	/**
	 * Taps the grid title, fills one or two inputs, then presses the page's button; the feedback
	 * page submits with 提交 instead of 查询.
	 */
	private void query(String title, String... inputs) {
		app.tap(title);
		app.type("query_input", inputs[0]);
		if (inputs.length > 1) {
			app.type("query_input2", inputs[1]);
		}
		app.tap(title.equals("意见反馈") ? "提交" : "查询");
	}

	@Test
	public void routeQueryListsAllAndNarrowsAsTyped() {
		app.tap("线路查询");
		assertEquals(ALL_ROUTES, results());
		app.type("query_input", "1");
		// "1" keeps 1路, 11路 and K1快线 and drops 2路 and 龙泉环线; "k" then matches K1快线 regardless of
		// case.
		assertEquals("- 1 1路 火车站-十陵\n- 11 11路 汽车城-人民广场\n- 801 K1快线 汽车城-十陵\n", results());
		app.type("query_input", "k");
		assertEquals("- 801 K1快线 汽车城-十陵\n", results());
		app.type("query_input", "环线");
		assertEquals("- 802 龙泉环线 火车站-火车站\n", results());
	}

	@Test
	public void stationQueryListsRoutesThroughIt() {
		query("站点查询", "人民广场");
		// 人民广场 lies on routes 1 and 11 only. An unknown station gives an empty list plus a toast.
		assertEquals("- 1 1路 火车站-十陵\n- 11 11路 汽车城-人民广场\n", results());
		query("站点查询", "不存在");
		assertEquals("", results());
		assertEquals("没有查询结果", app.toast());
	}

	@Test
	public void rideGuideListsRoutesBetweenStations() {
		query("导乘", "火车站", "十陵");
		// Only routes that stop at both stations are listed; the ring line starts and ends at 火车站
		// and still qualifies.
		assertEquals("- 1 1路 火车站-十陵\n- 802 龙泉环线 火车站-火车站\n", results());
	}

	@Test
	public void longPressedRouteIsKeptInFavourites() {
		app.tap("线路查询");
		app.longPress("K1快线");
		app.tap("首页");
		app.tap("我的收藏");
		assertEquals("- 801 K1快线 汽车城-十陵\n", results());
	}

	@Test
	public void spinnerShowsWhileLoadingAndMenuSwitchesPages() {
		app.tap("站点查询");
		app.type("query_input", "火车站");
		View progress = app.top().findViewById(R.id.progress);
		// The click is made directly, and the spinner is checked before app.settle() lets the
		// answer arrive; after that the spinner is gone.
		app.top().findViewById(R.id.query_btn).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		app.settle();
		assertEquals(View.GONE, progress.getVisibility());

		app.tap("资讯消息");
		assertEquals(SlidingMenuLeftActivity.class, app.top().getClass());
		// The menu switches pages inside the same activity: the stack still holds only the index
		// plus this one.
		assertEquals(1, app.stack.size() - 1);
		assertEquals("- 1路临时改道通知  2026-12-10\n- 春节期间公交运营安排  2026-12-05\n- K1快线开通  2026-11-20\n", results());
		app.tap("失物招领");
		assertEquals("- 1路车上拾到黑色钱包一个  2026-12-12\n- 2路车上拾到雨伞一把  2026-12-01\n", results());
	}

	@Test
	public void vehicleQueryShowsStateAndMissingInputIsRefused() {
		app.tap("车辆查询");
		// An empty input is refused with a toast before any query is made.
		app.tap("查询");
		assertEquals("请输入查询内容", app.toast());
		query("车辆查询", "川A10001");
		assertEquals("- 1路  人民广场  运营中\n", results());
		query("车辆查询", "川B00000");
		assertEquals("", results());
	}

	@Test
	public void nearbyListsStationsWithinRange() {
		int[] counts = new int[2];
		int[] ranges = { 500, 3000 };
		for (int r = 0; r < 2; r++) {
			query("周边", String.valueOf(ranges[r]));
			// Captures the metres from lines such as "- name  NNN米"; every captured distance must
			// be within the range queried.
			Matcher m = Pattern.compile("- \\S+  (\\d+)米\n").matcher(results());
			for (; m.find(); counts[r]++) {
				assertTrue(m.group(), Integer.parseInt(m.group(1)) <= ranges[r]);
			}
		}
		// A range of 500 metres finds 2 stations and 3000 metres finds 5.
		assertEquals(2, counts[0]);
		assertEquals(5, counts[1]);
	}

	@Test
	public void sentFeedbackIsListed() {
		query("意见反馈", "车太挤了");
		assertEquals("- 车太挤了\n", results());
		// The server keeps feedback in BusServiceStub.feedback, so the last entry is this one.
		assertEquals("车太挤了", BusServiceStub.feedback.get(BusServiceStub.feedback.size() - 1).get("Content"));
	}
}
