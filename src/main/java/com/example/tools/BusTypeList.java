/*
 * Holds one shared, eagerly created list of bus types; the final field never points elsewhere, so
 * references handed out stay current and updates go through clear and addAll.
 */
package com.example.tools;

import com.example.info.BusServicePic;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车车型列表（单例），列表只在原处更新
 */
public class BusTypeList {
	private static final BusTypeList instance = new BusTypeList();
	private final List<BusServicePic> busTypeList = new ArrayList<BusServicePic>();

	public static BusTypeList getInstance() {
		return instance;
	}

	public List<BusServicePic> getBusTypeList() {
		return busTypeList;
	}
}
