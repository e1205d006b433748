/*
 * An EditText that works as a date field. A tap opens a DatePickerDialog seeded from the current
 * text when that text parses with sdf, and from today otherwise. The chosen date is written back
 * in sdf's pattern. setFormat swaps the pattern used for both reading and writing, so text in any
 * other pattern falls back to today on the next tap.
 */
package com.calrovel.business.report.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.calrovel.business.report.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateEditText extends EditText implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {

	private Context mContext;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public DateEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	public DateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	public DateEditText(Context context) {
		super(context);
		this.mContext = context;
		initClickListener();
	}

	private void init(Context context, AttributeSet attrs) {

	}

	void initClickListener() {
		// Not focusable, so no keyboard opens; a disabled view would ignore the tap too.
		setFocusable(false);
		setBackgroundResource(R.drawable.sp_full_bg);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setOnClickListener(this);
	}

	public void setFormat(String format) {
		sdf = new SimpleDateFormat(format);
	}

	@Override
	public void onClick(View view) {
		String selectDate = getText().toString();
		if(selectDate.length() > 0 && sdf != null){
			Date date = null;
			try {
				// A parse failure is swallowed and leaves date null, which falls through to
				// today's date below.
				date = sdf.parse(selectDate);
			} catch (Exception e) {
			}
			if(date != null){
				// java.util.Date counts years from 1900 and months from 0, and the dialog also
				// expects a zero-based month.
				new DatePickerDialog(mContext, this,
						date.getYear() + 1900, // 传入年份
						date.getMonth(), // 传入月份
						date.getDate() // 传入天数
				).show();
				return;
			}
		}
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(mContext, this,
				c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH) // 传入天数
		).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The same offsets in reverse: the year goes back to a since-1900 value, and the
		// zero-based month passes through unchanged.
		Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
		if(sdf == null){
			setText(year + "-"+(monthOfYear+1)+"-"+dayOfMonth);
		}else{
			setText(sdf.format(date));	
		}

	}

}
