/*
 * Shows the settings page on the shared text_page layout. The heading shows the installed version
 * name from D07_InformationActivity.versionName, and the page button, made visible here, clears
 * the image caches.
 */
package com.example.hisenses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.tools.BackHome;
import com.example.tools.T;
import com.hisense.longquanbus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置：当前版本、清除缓存
 */
public class D06_SettingActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.text_page);
		mAbTitleBar.setVisibility(View.GONE);
		BackHome.bind(this, "设置");
		((TextView) findViewById(R.id.page_head)).setText("当前版本：" + D07_InformationActivity.versionName(this));
		Button clear = (Button) findViewById(R.id.page_btn);
		clear.setText("清除缓存");
		clear.setVisibility(View.VISIBLE);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the memory cache and the disk cache of the shared ImageLoader are emptied,
				// so images shown earlier must be loaded again the next time they are displayed.
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				T.showLong(getApplicationContext(), "缓存已清除");
			}
		});
	}
}
