/*
 * Collects a charter request for the bus type named by the "bustypeid" extra, submits it on a
 * worker thread and, when the server answers "true", opens BusSubmitBackActivity with the entered
 * values. submit reads the eight FIELD_IDS controls in order into values, and the Handler reads
 * them back by index, so both rely on that order. The date field opens a year-month-day picker
 * dialog, the time field a dialog fragment.
 */
package com.example.hisenses.baoche;

import android.app.AlertDialog;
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
import com.example.tools.T;
import com.hisense.longquanbus.R;

import java.net.URLEncoder;

/**
 * 用车需求提交页面
 */
public class SubmitBusNeedActivity extends AbActivity {
	/** 表单控件，依次为单位名称、用车日期、用车时间、起始地、目的地、乘车人数、联系人、联系电话 */
	private static final int[] FIELD_IDS = { R.id.applydept, R.id.use_date, R.id.use_time, R.id.startline,
			R.id.finishline, R.id.people, R.id.contact_name, R.id.contphone };
	/**
	 * One entry per FIELD_IDS control in the same order; filled on the main thread by submit, then
	 * read by the worker thread and the handler.
	 */
	private final String[] values = new String[FIELD_IDS.length];
	private String bustypeid;
	private String busTypeName;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The worker sends the trimmed reply, so only a body of exactly "true" counts; "error"
			// or any other text shows the failure toast.
			if (!"true".equals(msg.obj)) {
				T.showLong(getApplicationContext(), "提交失败");
				return;
			}
			Intent i = new Intent(SubmitBusNeedActivity.this, BusSubmitBackActivity.class);
			i.putExtra("useBuscompany", values[0]);
			// Date and time are joined with no separator, both here and in the submitted request.
			i.putExtra("useBusTime", values[1] + values[2]);
			i.putExtra("startSite", values[3]);
			i.putExtra("endSite", values[4]);
			i.putExtra("personCount", values[5]);
			i.putExtra("contact", values[6]);
			i.putExtra("contactMethod", values[7]);
			i.putExtra("busNeed", busTypeName);
			startActivity(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.submit_bus_need);
		mAbTitleBar.setVisibility(View.GONE);
		bustypeid = getIntent().getStringExtra("bustypeid");
		// The name comes from the shared BusTypeList, so it stays null when the list is empty or
		// has no matching ID; with several matches the last wins.
		for (BusServicePic pic : BusTypeList.getInstance().getBusTypeList()) {
			if (pic.getBusTypeID().equals(bustypeid)) {
				busTypeName = pic.getBusTypeName();
			}
		}
		// This looked-up name is both the title and the busNeed extra sent later.
		BackHome.bind(this, busTypeName);
		final TextView useDate = (TextView) findViewById(R.id.use_date);
		useDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(useDate);
			}
		});
		final TextView useTime = (TextView) findViewById(R.id.use_time);
		useTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyDialogDateFragment(useTime).show(getSupportFragmentManager(), "time");
			}
		});
		findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** 年月日选择框，确定时写入 yyyy-MM-dd */
	private void showDateDialog(final TextView useDate) {
		// picker.getView supplies the dialog content; its np_year, np_month and np_day pickers are
		// read only when OK is tapped, and cancel leaves the field unchanged.
		final MyDialogFragment picker = new MyDialogFragment(this);
		View view = picker.getView(useDate);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Month and day are zero-padded to two digits, so month 3 and day 7 become "03"
				// and "07".
				useDate.setText(String.format("%d-%02d-%02d", picker.np_year.getValue(), picker.np_month.getValue(),
						picker.np_day.getValue()));
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void submit() {
		for (int i = 0; i < FIELD_IDS.length; i++) {
			// Stops at the first blank field, so fields after it keep their older values until a
			// full pass succeeds.
			values[i] = ((TextView) findViewById(FIELD_IDS[i])).getText().toString();
			// A value of only spaces counts as blank, but non-blank values are stored untrimmed.
			if (values[i].trim().isEmpty()) {
				T.showLong(this, "请填写完整的用车需求");
				return;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					// Each value is encoded separately; date and time are encoded only after being
					// joined.
					String[] v = new String[values.length];
					for (int i = 0; i < v.length; i++) {
						v[i] = URLEncoder.encode(values[i], "UTF-8");
					}
					// Arguments in order: applydept, the joined date and time, startline,
					// finishline, people, the bus type id, contact_name, contphone.
					result = HttpHelper.getServerGetResult(LocalUrl.Submit_BusContracts(v[0],
							URLEncoder.encode(values[1] + values[2], "UTF-8"), v[3], v[4], v[5], bustypeid, v[6], v[7]));
				} catch (Exception e) {
					result = "error";
				}
				// Trimming lets a reply such as "true" followed by a line break still match in the
				// handler.
				handler.sendMessage(handler.obtainMessage(0, result.trim()));
			}
		}).start();
	}
}
