/*
 * Checks the version check against the served data. A newer version shows a dialog at start, and
 * after it is dismissed a second start shows none. Off Wi-Fi the update asks first, while on Wi-Fi
 * it opens the download URL at once. An equal version is reported as current. With the service
 * down, start stays silent and only the manual check toasts. Each test starts the app itself, so
 * network or data can be changed beforehand.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.stubserver.BusServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app is 1.0.0; the stand-in's data has 1.1.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	/**
	 * Exactly one intent must have left the app: ACTION_VIEW on the given URL.
	 */
	private void assertOpened(String url) {
		assertEquals(1, app.outside.size());
		assertEquals(Intent.ACTION_VIEW, app.outside.get(0).getAction());
		assertEquals(url, app.outside.get(0).getDataString());
	}

	@Test
	public void startShowsNewVersionOnceADay() {
		app.start();
		assertTrue(app.screen(), app.screen().contains("最新版本号:1.1.0"));
		app.tap("暂不更新");
		app.start();
		assertNull(app.dialog());
	}

	@Test
	public void updateOpensUrlOnWifiAndAsksFirstOffWifi() {
		// The URL is read from the served data, so the opened address can be compared with it.
		String url = BusServiceStub.data.getAsJsonObject("newestEdition").get("UrlStr").getAsString();
		app.start();
		app.tap("更新");// not on Wi-Fi
		assertTrue(app.screen(), app.screen().contains("非WIFI网络，是否更新？"));
		app.tap("更新");
		assertOpened(url);

		// Cleared so that the second check sees only the intent from the Wi-Fi case.
		app.outside.clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.tap("版本更新");
		assertTrue(app.screen(), app.screen().contains("最新版本号:1.1.0"));
		app.tap("更新");
		// On Wi-Fi no confirmation dialog comes up before the URL opens.
		assertNull(app.dialog());
		assertOpened(url);
	}

	@Test
	public void sameVersionIsUpToDate() {
		// data is static and shared by the tests in the JVM, so the finally block restores 1.1.0
		// for the others. With an equal version the server answers only EditionNum.
		BusServiceStub.data.getAsJsonObject("newestEdition").addProperty("EditionNum", "1.0.0");
		try {
			app.start();
			assertNull(app.dialog());
			app.tap("版本更新");
			assertTrue(app.screen(), app.screen().contains("版本号：1.0.0，已是最新版本"));
		} finally {
			BusServiceStub.data.getAsJsonObject("newestEdition").addProperty("EditionNum", "1.1.0");
		}
	}

	@Test
	public void serviceDownToastsOnlyOnManualCheck() throws Exception {
		// The server is restarted in finally; start() reuses the kept port, so the addresses the
		// app already holds keep working.
		BusServiceStub.stop();
		try {
			app.start();
			assertNull(app.dialog());
			// The automatic check at start fails silently: no dialog and no toast.
			assertNull(app.toast());
			app.tap("版本更新");
			assertEquals("版本信息获取失败", app.toast());
		} finally {
			BusServiceStub.start();
		}
	}
}
