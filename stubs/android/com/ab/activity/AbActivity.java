/*
 * Stand-in for AndBase's AbActivity, which no package registry serves: a support FragmentActivity
 * whose content sits below a plain title bar, with only the members that this app calls.
 */
package com.ab.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbActivity extends FragmentActivity {

	/** 标题栏 */
	protected TextView mAbTitleBar;
	private LinearLayout mAbBaseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAbTitleBar = new TextView(this);
		mAbTitleBar.setText(getTitle());
		mAbBaseView = new LinearLayout(this);
		mAbBaseView.setOrientation(LinearLayout.VERTICAL);
		mAbBaseView.addView(mAbTitleBar);
	}

	/** 标题栏下方放入布局 */
	public void setAbContentView(int layoutResID) {
		mAbBaseView.addView(getLayoutInflater().inflate(layoutResID, mAbBaseView, false));
		setContentView(mAbBaseView);
	}
}
