/*
 * Plain holder for one home grid entry: an icon resource id, a title and a key, set and read
 * through accessors.
 */
package com.zxing.view;

/**
 * 首页表格的一项：图标、标题、关键字
 */
public class GridMenu {
	private int icon;
	private String title;
	private String key;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
