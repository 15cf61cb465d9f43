/*
 * A dialog that lets the user pick a date and time with scrolling pickers and writes the result
 * into a TextView of the host activity. onCreateView finds the target view, reads the current time
 * into the n* fields, then sets each picker's range and start value and attaches listeners. The
 * year and month listeners keep the day picker's upper limit matched to the month's length. The OK
 * button writes the hour and minute into the target and closes the dialog; the cancel button only
 * closes it.
 */
package com.example.hisenses.baoche;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.hisense.longquanbus.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * The target TextView is passed through the constructor, which lint flags for fragments, so the
 * check is suppressed. The no-argument constructor serves the system's re-creation.
 */
@SuppressLint("ValidFragment")
public class MyDialogDateFragment extends DialogFragment {
	/** 年 */
	private int nYear;
	/** 月 */
	private int nMonth;
	/** 日 */
	private int nDay;
	/** 小时*/
	private int nHours;
	/** 分钟*/
	private int nMinite;
	/** 秒*/
	private int nSeconds;

	/** 滚动控件 */
	private NumberPicker np_year;
	private NumberPicker np_month;
	private NumberPicker np_day;
	private NumberPicker np_hours;
	private NumberPicker np_minite;
	private NumberPicker np_seconds;
	/** 按钮*/
	private Button okBtn;
	private Button cancelBtn;
	
	private View mView;
	private TextView textView;

	/**
	 * These are the months with 31 days. Any month in neither list is February, whose length
	 * depends on the year. The entries are strings, so month numbers are compared through
	 * String.valueOf.
	 */
	String months_big[]={"1","3","5","7","8","10","12"};//大月份
	String months_little[]={"4","6","9","11"};//小月份
	/**
	 * These are filled in initView, which must run before initEvent because the listeners read
	 * both lists.
	 */
	List<String> list_big =null;
	List<String> list_little =null;
	
	
	/** Used by the system to re-create the dialog, for example after a rotation. */
	public MyDialogDateFragment() {
	}

	public MyDialogDateFragment(TextView text) {
		this.textView=text;
		// The target's id is kept in the arguments, so a re-created dialog can find it again.
		Bundle args = new Bundle();
		args.putInt("textId", text.getId());
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (textView == null) {
			// After re-creation textView is null, so the id saved in the arguments is looked up in
			// the activity. This finds the view only if it has an id and sits in the activity's
			// layout.
			textView = (TextView) getActivity().findViewById(getArguments().getInt("textId"));
		}
		
		mView = inflater.inflate(R.layout.date_dialog, container, false);
		// Order matters. initNowDate sets the fields that initView uses for ranges and start
		// values, and initEvent needs the pickers that initView looks up.
		initNowDate();
		initView();
		initEvent();
		return mView;
	}

	
	private void initView() {
		list_big = Arrays.asList(months_big);// 将数组转换为集合 
		list_little = Arrays.asList(months_little);//将数组转换为集合 

		// 年份滚动控件
		np_year = (NumberPicker) mView.findViewById(R.id.numberPicker_year);
		// The range runs 20 years either side of the current year, 41 values in all.
		np_year.setMaxValue(nYear + 20);
		np_year.setMinValue(nYear - 20);
		np_year.setFocusable(true);
		np_year.setFocusableInTouchMode(true);
		np_year.setValue(nYear);

		// 月份滚动控件
		np_month = (NumberPicker) mView.findViewById(R.id.numberPicker_month);
		np_month.setMaxValue(12);
		np_month.setMinValue(1);
		np_month.setFocusable(true);
		np_month.setFocusableInTouchMode(true);
		np_month.setValue(nMonth);

		// 日滚动控件
		np_day = (NumberPicker) mView.findViewById(R.id.numberPicker_day);

		// For example, nMonth 2 is in neither list, so the leap-year test on nYear sets the limit
		// to 29 or 28.
		if(list_big.contains(String.valueOf(nMonth))){//判断是大月份还是小月份
			np_day.setMaxValue(31);
			np_day.setMinValue(1);
		} else if (list_little.contains(String.valueOf(nMonth))) {
			np_day.setMaxValue(30);
			np_day.setMinValue(1);
		} else{
			if (AbDateUtil.isLeapYear(nYear)) {
				np_day.setMaxValue(29);
				np_day.setMinValue(1);
			} else {
				np_day.setMaxValue(28);
				np_day.setMinValue(1);
			}

		}

		np_day.setFocusable(true);
		np_day.setFocusableInTouchMode(true);
		np_day.setValue(nDay);
		
		// 时滚动控件
		np_hours = (NumberPicker) mView.findViewById(R.id.numberPicker_hours);
		np_hours.setMaxValue(23);
		np_hours.setMinValue(0);
		np_hours.setFocusable(true);
		np_hours.setFocusableInTouchMode(true);
		np_hours.setValue(nHours);
				
		// 分滚动控件
		np_minite = (NumberPicker) mView.findViewById(R.id.numberPicker_minite);
		np_minite.setMaxValue(59);
		np_minite.setMinValue(0);
		np_minite.setFocusable(true);
		np_minite.setFocusableInTouchMode(true);
		np_minite.setValue(nMinite);
		
		// 秒滚动控件
		np_seconds = (NumberPicker) mView.findViewById(R.id.numberPicker_seconds);
		np_seconds.setMaxValue(59);
		np_seconds.setMinValue(0);
		np_seconds.setFocusable(true);
		np_seconds.setFocusableInTouchMode(true);
		np_seconds.setValue(nSeconds);
		

		// 取消按钮
		cancelBtn = (Button) mView.findViewById(R.id.cancelBtn);
		// 确定按钮
		okBtn = (Button) mView.findViewById(R.id.okBtn);
	}

	private void initEvent(){
		
		//年份改变事件监听
		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker,int oldVal, int newVal) {				
				// The stored month is refreshed from the picker because the user may have moved it
				// since initNowDate ran.
				nMonth = np_month.getValue();

				if(list_big.contains(String.valueOf(nMonth))){
					np_day.setMaxValue(31);
				} else if (list_little.contains(String.valueOf(nMonth))) {
					np_day.setMaxValue(30);
				} else{
					// Only February depends on the year, so the test uses newVal, the year just
					// picked, rather than nYear.
					if (AbDateUtil.isLeapYear(newVal)) {
						np_day.setMaxValue(29);
					} else {
						np_day.setMaxValue(28);
					}

				}
				
				// The day goes back to 1, which is valid in every month, so the shown day never
				// lies above the new limit.
				np_day.setValue(1);

			}
		});
		
		//月份改变的事件监听
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					public void onValueChange(NumberPicker picker,int oldVal, int newVal) {				

						if(list_big.contains(String.valueOf(newVal))){
							np_day.setMaxValue(31);
						} else if (list_little.contains(String.valueOf(newVal))) {
							np_day.setMaxValue(30);
						} else{
							// 按当前选中的年份判断闰年
							if (AbDateUtil.isLeapYear(np_year.getValue())) {
								np_day.setMaxValue(29);
							} else {
								np_day.setMaxValue(28);
							}
						}
						
						// For example, with day 31 and the month moved to 4, the limit drops to 30
						// and the day shows 1.
						np_day.setValue(1);

					}
		});
		
		//取消按钮的点击事件监听
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialogDateFragment.this.dismiss();
			}
		});
		
		//点击确定按钮的事件监听
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the hour and minute pickers are read. The text starts with a space and pads
				// each part to two digits, so hour 7 and minute 5 give " 07:05".
				StringBuffer selectDate = new StringBuffer();
				
				int hours = np_hours.getValue();
				String sHours = "";
				if(hours<10){
					sHours = "0"+hours;
				}
				else{
					sHours = hours+"";
				}
				selectDate.append(" "+sHours);
				
				int minite = np_minite.getValue();
				String sMinite = "";
				if(minite<10){
					sMinite = "0"+minite;
				}
				else{
					sMinite = minite+"";
				}
				selectDate.append(":"+sMinite);
				
				
				// This writes to the stored target, which onCreateView has also resolved for a
				// re-created dialog.
				textView.setText(selectDate);//将选择的时间显示到控件上
				MyDialogDateFragment.this.dismiss();
			}
		});
	
	}
	
	//初始化日期数据  获取当前系统时间
	private void initNowDate(){
		//获取系统当前时间并获取年月日时分秒
		Date date  = new Date();
		// The fixed pattern lets splitting on "-", " " and ":" yield each field. dateParts[2] holds
		// "dd HH:mm:ss", which is split again for the day and the time.
		SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strTime = format.format(date);
		
		String[] dateParts = strTime.split("-");
		String day = dateParts[2].split(" ")[0];
		String[] timeParts = dateParts[2].split(" ")[1].split(":");
		
		// Integer.parseInt drops the leading zeros the pattern adds, so a "09" part becomes 9 for
		// the pickers.
		nYear = Integer.parseInt(dateParts[0]);
		nMonth = Integer.parseInt(dateParts[1]);
		nDay = Integer.parseInt(day);
		nHours = Integer.parseInt(timeParts[0]);
		nMinite = Integer.parseInt(timeParts[1]);
		nSeconds = Integer.parseInt(timeParts[2]);		
	}
}
