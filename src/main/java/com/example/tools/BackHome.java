/*
 * Wires the title bar in an activity's layout: sets the title text, makes the back button finish
 * the activity and the home button return to A00IndexPageActivity.
 */
package com.example.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.hisenses.A00IndexPageActivity;
import com.hisense.longquanbus.R;

/**
 * 标题栏：标题、返回按钮（关闭本页）和首页按钮（回到首页）
 */
public class BackHome {

	public static void bind(final Activity activity, CharSequence title) {
		((TextView) activity.findViewById(R.id.title_text)).setText(title);
		activity.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.findViewById(R.id.back_btnHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, A00IndexPageActivity.class);
				// With CLEAR_TOP, if the home page is already in the task, every activity above it
				// is closed instead of a new home page being stacked on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
			}
		});
	}
}
