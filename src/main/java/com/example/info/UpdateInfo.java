/*
 * Read-only version update record: it has no setters, so its fields can only be filled by
 * reflection, such as JSON parsing.
 */
package com.example.info;

/**
 * 版本更新信息，字段名与服务端JSON一致
 */
public class UpdateInfo {
	private String EditionNum;// 最新版本号
	private String EditionExp;// 更新说明，无新版本时为空
	private String UrlStr;// 下载地址

	public String getEditionNum() {
		return EditionNum;
	}

	public String getEditionExp() {
		return EditionExp;
	}

	public String getUrlStr() {
		return UrlStr;
	}
}
