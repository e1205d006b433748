/*
 * A clickable TextView that opens a date picker set to today, shows the chosen day as yyyy-MM-dd
 * text, and then notifies an optional CallBack. Taps are debounced through lastClickTime. Every
 * constructor ends by making the view its own click listener.
 */
package com.calrovel.business.report.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgDate extends TextView implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

	private Context mContext;

	public AgDate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	/**
	 * Time in milliseconds of the last tap that opened a dialog; it starts at 0, so the first tap
	 * always passes.
	 */
	long lastClickTime = 0;
	
	public AgDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	public AgDate(Context context) {
		super(context);
		this.mContext = context;
		initClickListener();
	}
	private void init(Context context, AttributeSet attrs) {
		
	}
	void initClickListener() {
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// 一秒内的重复点击不再弹出对话框
		long time = System.currentTimeMillis();
		// For example, a tap at 5000 ms opens the dialog, one at 5600 is ignored, and one at 6000
		// opens again because the test is >=.
		if((time - lastClickTime) >= 1000){
			lastClickTime = time;
			// The dialog always starts on the current date, not on the date already shown.
			Calendar c = Calendar.getInstance(Locale.CHINA);
	        c.setTime(new Date());
	        int mYear = c.get(Calendar.YEAR); // 获取当前年份
	        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
	        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
	        new DatePickerDialog(mContext, this, mYear, mMonth, mDay).show();
		}
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		// month is zero-based, so month < 9 means a one-digit shown month; month 2 and day 5 give
		// -03-05.
		String stime = year + "-" + (month < 9 ? "0" + (month + 1) : (month + 1)) + "-"
                + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
		setText(stime);
		// Clears any error left on the field before the callback runs.
		setError(null);
		if(callback != null){
			callback.onDateSet();
		}
	}
	
	private CallBack callback;
	public interface CallBack{
		public void onDateSet();
	}
	
	public void setCallBack(CallBack callback){
		this.callback = callback;
	}

}
