/*
 * Shows the about page: the heading combines the app name with the installed version name, and a
 * worker thread fetches the legal notice, which a main-thread Handler puts in the page text.
 * versionName is also used by the settings page.
 */
package com.example.hisenses;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.tools.BackHome;
import com.example.tools.HttpHelper;
import com.example.tools.LocalUrl;
import com.hisense.longquanbus.R;

/**
 * 关于我们：程序名称、版本和法律声明
 */
public class D07_InformationActivity extends AbActivity {
	private TextView legal;

	/**
	 * Runs on the main thread, so legal is only touched here; msg.obj is either the fetched text
	 * or the failure message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			legal.setText(msg.obj.toString());
		}
	};

	/** 已安装的版本名 */
	static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty string, so callers show nothing after the version
			// label.
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.text_page);
		mAbTitleBar.setVisibility(View.GONE);
		BackHome.bind(this, "关于我们");
		((TextView) findViewById(R.id.page_head)).setText(getString(R.string.app_name) + "  版本：" + versionName(this));
		legal = (TextView) findViewById(R.id.page_text);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = HttpHelper.getServerGetResult(LocalUrl.getLegalUrl());
				// HttpHelper reports failure as the literal "error", which is swapped for a
				// readable message before it reaches the UI.
				handler.sendMessage(handler.obtainMessage(0, text.equals("error") ? "法律声明获取失败" : text));
			}
		}).start();
	}
}
