/*
 * Plays the video whose address and page title come from the starting intent's "url" and "title"
 * extras, with the platform media controller for pausing and seeking.
 */
package com.example.hisenses;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ab.activity.AbActivity;
import com.example.tools.BackHome;
import com.hisense.longquanbus.R;

/**
 * 使用指南视频：显示标题，播放 url 指定的视频
 */
public class MyVideoViewActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.video_page);
		mAbTitleBar.setVisibility(View.GONE);
		BackHome.bind(this, getIntent().getStringExtra("title"));
		VideoView video = (VideoView) findViewById(R.id.video_view);
		video.setMediaController(new MediaController(this));
		// Uri.parse throws on null, so the starting intent must carry a "url" extra.
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}
}
