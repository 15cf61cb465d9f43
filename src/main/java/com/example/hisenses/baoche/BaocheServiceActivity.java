/*
 * Shows the charter-service description and refreshes the shared bus type list. One worker thread
 * fetches the description and then the bus types; the types are copied into BusTypeList on the
 * main thread, and the text goes to a Handler that shows it. The bus type button opens
 * BusTypeActivity.
 */
package com.example.hisenses.baoche;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.info.BusServicePic;
import com.example.tools.BackHome;
import com.example.tools.BusTypeList;
import com.example.tools.HttpHelper;
import com.example.tools.LocalUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hisense.longquanbus.R;

import java.net.URLEncoder;
import java.util.List;

/**
 * 包车服务：服务说明、加载车型，进入车型选择
 */
public class BaocheServiceActivity extends AbActivity {
	private TextView serviceDoc;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			serviceDoc.setText(msg.obj.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.baoche_service);
		mAbTitleBar.setVisibility(View.GONE);
		BackHome.bind(this, "包车服务");
		serviceDoc = (TextView) findViewById(R.id.service_doc);
		findViewById(R.id.bus_type_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaocheServiceActivity.this, BusTypeActivity.class));
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The service name is percent-encoded as UTF-8 before it goes into the URL.
					String doc = HttpHelper.getServerGetResult(LocalUrl.getBusServiceUrl(URLEncoder.encode("包车服务", "UTF-8")));
					String types = HttpHelper.getServerGetResult(LocalUrl.Query_GetContractBusType());
					// After a failed type request the shared list keeps whatever it held before.
					if (!types.equals("error")) {
						List<BusServicePic> list = new Gson().fromJson(types, new TypeToken<List<BusServicePic>>() {}.getType());
						final List<BusServicePic> busTypeList = BusTypeList.getInstance().getBusTypeList();
						// clear and addAll run together as one main-thread task, posted before the
						// description message, so the list is replaced before the text appears.
						handler.post(new Runnable() {
							@Override
							public void run() {
								busTypeList.clear();
								busTypeList.addAll(list);
							}
						});
					}
					handler.sendMessage(handler.obtainMessage(0, doc.equals("error") ? "服务说明获取失败" : doc));
				} catch (Exception e) {
					// An encoding or JSON parse error also lands here, so the failure text is
					// shown even when the description itself arrived.
					handler.sendMessage(handler.obtainMessage(0, "服务说明获取失败"));
				}
			}
		}).start();
	}
}
