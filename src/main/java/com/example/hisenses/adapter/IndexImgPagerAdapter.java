/*
 * Shows a prepared list of views as pager pages, adding a view to the container when its page is
 * created and removing it when the page is destroyed.
 */
package com.example.hisenses.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页顶部广告图片的页面适配器
 */
public class IndexImgPagerAdapter extends PagerAdapter {
	private List<View> views;
	private Context context;
	private List<Integer> imgIds;

	public IndexImgPagerAdapter(List<View> views, Context context, List<Integer> imgIds) {
		this.views = views;
		this.context = context;
		this.imgIds = imgIds;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page's key object is the view itself, which is why isViewFromObject compares by
		// identity; addView throws if the view still has a parent.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
