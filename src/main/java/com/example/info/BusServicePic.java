/*
 * Bus type record parsed by Gson from server JSON; its field names must match the JSON keys.
 */
package com.example.info;

/**
 * 包车服务的一种车型：编号、名称、图片地址
 */
public class BusServicePic {
	private String BusTypeID;
	private String BusTypeName;
	private String PicUrl;

	public String getBusTypeID() {
		return BusTypeID;
	}

	public String getBusTypeName() {
		return BusTypeName;
	}

	public String getPicUrl() {
		return PicUrl;
	}
}
