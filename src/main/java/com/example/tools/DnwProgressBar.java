/*
 * Shows an animated loading image. Either constructor adds one ImageView sized to its content,
 * then starts the tip animation on that image.
 */
package com.example.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hisense.longquanbus.R;

public class DnwProgressBar extends RelativeLayout{

	public DnwProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public DnwProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context){
		ImageView round=new ImageView(context);
		round.setImageResource(R.drawable.loading);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(round, params);
		Animation animation= AnimationUtils.loadAnimation(context, R.anim.tip);
		// setInterpolator replaces whatever interpolator the animation resource set, so the
		// animation changes at a constant rate with no easing at either end.
		animation.setInterpolator(new LinearInterpolator());
		round.startAnimation(animation);
		
	}
	
}
