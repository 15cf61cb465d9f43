/*
 * Opens settings, the user guide and about us from the index grid after the update prompt is
 * dismissed, and checks what each one shows or does.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.VideoView;

import com.hisense.longquanbus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, the user guide video and about us, opened from the index grid. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
	private AppDriver app;

	@Before
	public void start() throws Exception {
		app = new AppDriver();
		app.start();
		app.tap("暂不更新");
	}

	@Test
	public void settingsShowVersionAndClearCaches() {
		app.tap("设置");
		assertTrue(app.screen(), app.screen().contains("当前版本：1.0.0"));
		// A bitmap is put into the memory cache first, so the empty check after clearing proves
		// the clear acted.
		ImageLoader.getInstance().getMemoryCache().put("pic", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		app.tap("清除缓存");
		assertEquals("缓存已清除", app.toast());
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
	}

	@Test
	public void userGuidePlaysItsUrl() {
		app.tap("使用指南");
		assertTrue(app.screen(), app.screen().startsWith("使用指南\n"));
		VideoView video = (VideoView) app.top().findViewById(R.id.video_view);
		// The Robolectric shadow records the URI given to the VideoView; it is the same URL as the
		// extra checked in IndexPageTest.
		assertEquals("http://video.example/appdemo.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void aboutUsShowsNameVersionAndLegalNotice() {
		app.tap("关于我们");
		// Comparing the whole screen text means the page shows exactly these three lines and
		// nothing more.
		assertEquals("关于我们\n龙泉公交  版本：1.0.0\n本软件提供的公交信息仅供参考，以实际运营为准。\n", app.screen());
	}
}
