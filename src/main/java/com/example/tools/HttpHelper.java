/*
 * Performs a blocking HTTP GET and returns the body decoded as UTF-8, or the literal "error" on
 * any failure; every caller shown runs it off the main thread.
 */
package com.example.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具
 */
public class HttpHelper {

	/** GET请求，返回内容；失败时返回"error" */
	public static String getServerGetResult(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Only status 200 is accepted; a 204 or a 404 both give "error".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "error";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream; a blocking read returns 0 only for an
			// empty buffer.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "error";
		}
	}
}
