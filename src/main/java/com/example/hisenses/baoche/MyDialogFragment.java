/*
 * A date-only picker that builds a view on request instead of drawing itself. getView stores the
 * target TextView, inflates the picker layout and fills the year, month and day fields with
 * today's date. It then sets each picker's range and start value and adds listeners that keep the
 * day range matched to the chosen month and year. The pickers are public, so code holding this
 * object can read the chosen values.
 */
package com.example.hisenses.baoche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.hisense.longquanbus.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class MyDialogFragment extends View {
	/** 年 */
	private int nYear;
	/** 月 */
	private int nMonth;
	/** 日 */
	private int nDay;

	/** 滚动控件 */
	public NumberPicker np_year;
	public NumberPicker np_month;
	public NumberPicker np_day;
	
	
	/** 按钮*/
	private Button okBtn;
	private Button cancelBtn;
	
	private View mView;
	private TextView textView;

	String months_big[]={"1","3","5","7","8","10","12"};//大月份
	String months_little[]={"4","6","9","11"};//小月份
	List<String> list_big =null;
	List<String> list_little =null;
	private Context context;
	
	public MyDialogFragment(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Each call inflates a fresh layout and replaces the stored target and pickers. The order
	 * matters: initView reads the fields that initNowDate sets, and initEvent needs the pickers
	 * that initView finds.
	 */
	public View getView(TextView text1) {
		this.textView=text1;
		
		// The layout is inflated with no parent, so the caller must add the returned view to a
		// container itself.
		mView=LayoutInflater.from(context).inflate(R.layout.date_dialogfragment_layout,null);
		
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
		// The range runs 20 years either side of the current year, 41 values.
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

		if(list_big.contains(String.valueOf(nMonth))){//判断是大月份还是小月份
			np_day.setMaxValue(31);
			np_day.setMinValue(1);
		} else if (list_little.contains(String.valueOf(nMonth))) {
			np_day.setMaxValue(30);
			np_day.setMinValue(1);
		} else{
			// This is February, the one month in neither list: 29 days in a leap year, otherwise
			// 28.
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
		
		// 取消按钮
		cancelBtn = (Button) mView.findViewById(R.id.cancelBtn);
		// 确定按钮
		okBtn = (Button) mView.findViewById(R.id.okBtn);
	}

	private void initEvent(){
		
		//年份改变事件监听
		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker,int oldVal, int newVal) {				
				// The stored month is refreshed because the user may have moved the month picker
				// since the view was built.
				nMonth = np_month.getValue();

				if(list_big.contains(String.valueOf(nMonth))){
					np_day.setMaxValue(31);
				} else if (list_little.contains(String.valueOf(nMonth))) {
					np_day.setMaxValue(30);
				} else{
					if (AbDateUtil.isLeapYear(newVal)) {
						np_day.setMaxValue(29);
					} else {
						np_day.setMaxValue(28);
					}

				}
				
				// The day resets to 1, which is valid in every month. For example, with the month
				// at 2, day 30 becomes 1 under a limit of 28 or 29.
				np_day.setValue(1);

			}
		});
		
		//月份改变的事件监听
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				if (list_big.contains(String.valueOf(newVal))) {
					np_day.setMaxValue(31);
				} else if (list_little.contains(String.valueOf(newVal))) {
					np_day.setMaxValue(30);
				} else {
					// 按当前选中的年份判断闰年
					if (AbDateUtil.isLeapYear(np_year.getValue())) {
						np_day.setMaxValue(29);
					} else {
						np_day.setMaxValue(28);
					}
				}
				np_day.setValue(1);
			}
		});
	}
	
	//初始化日期数据  获取当前系统时间
	private void initNowDate(){
		//获取系统当前时间并获取年月日
		Date date  = new Date();
		SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
		String strTime = format.format(date);
		
		// With the pattern "yyyy-MM-dd" the split gives exactly year, month and day, and parseInt
		// drops their leading zeros.
		String[] dateParts = strTime.split("-");
		
		nYear = Integer.parseInt(dateParts[0]);
		nMonth = Integer.parseInt(dateParts[1]);
		nDay = Integer.parseInt(dateParts[2]);	
	}
	
}
