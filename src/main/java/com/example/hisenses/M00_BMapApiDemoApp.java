/*
 * Application class that initialises the shared ImageLoader with its default configuration at
 * process start, before any activity displays images, and holds the all-routes flag.
 */
package com.example.hisenses;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 程序的Application：初始化图片加载器，保存全局标记
 */
public class M00_BMapApiDemoApp extends Application {

	/** 所有线路是否已获取 */
	private boolean allRoute_GOT = false;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void setAllRoute_GOT(boolean allRoute_GOT) {
		this.allRoute_GOT = allRoute_GOT;
	}
}
