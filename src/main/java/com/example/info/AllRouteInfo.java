/*
 * Route record that Gson fills from server JSON and from stored favourites; the field names match
 * the keys.
 */
package com.example.info;

/**
 * 一条公交线路
 */
public class AllRouteInfo {
	private int RouteID;
	private String RouteName;
	private String RouteNameExt;

	public int getRouteID() {
		return RouteID;
	}

	public String getRouteName() {
		return RouteName;
	}

	public String getRouteNameExt() {
		return RouteNameExt;
	}
}
