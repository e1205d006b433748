/*
 * Edits the report's permit list. Each row holds a name, a valid-until date field and a checkbox
 * marking the date as left empty. onViewCreated wires the buttons and then loads the saved permits
 * on a worker thread, posting each row's addView to mainHandler. Within a row, picking a date
 * clears the box and checking the box clears the date. deal rebuilds the list from the rows on
 * screen, requiring a name and, unless the box is checked, a date, and writes the list to the
 * local and activity reports.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Permit;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgDate;

import java.util.ArrayList;
import java.util.List;

public class PermitsFragment extends ReportBaseFragment implements View.OnClickListener{
	private View mRoot;
	private Button btnSaveNext, btnSaveClose;
	private Button btnAdd;
	private LayoutInflater mInflater;
	private ViewGroup mLists;
	ReportInfo<Object> reportInfo;

	@Override
	public String getTitle() {
		return "行政许可情况 ▬ ";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fragment_website, container, false);
		initView(mRoot);
		mInflater = inflater;
		mLists = (ViewGroup) mRoot.findViewById(R.id.root);
		return mRoot;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new Thread(){
			public void run() {
				// init runs before initData, so the buttons are live while saved rows are still
				// being posted.
				init();
				initData();
			};
		}.start();
	}
	void init() {
		btnAdd = (Button) mRoot.findViewById(R.id.btnAdd);
		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
		btnAdd.setOnClickListener(this);
		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);
	}
	
	void initData() {
		reportInfo = ((HomeActivity) getActivity()).getReportInfo();
		List<Permit> permits = reportInfo.getPermits();
		if(permits != null){
			for (Permit permit :permits) {
				addPermit(permit);
			}
		}
	}
	
	void addPermit(Permit permit){
		final ViewGroup child = (ViewGroup) mInflater.inflate(R.layout.item_info_fermit, mLists, false);
		ViewGroup childs = (ViewGroup) child.getChildAt(0);
		// Both are final so each listener below can reach the other widget.
		final AgDate mValto = (AgDate) childs.findViewById(R.id.content);
		final CheckBox cb = (CheckBox) childs.findViewById(R.id.content_cb);
		if (permit != null) {
			EditText mName = (EditText) childs.findViewById(R.id.name);
			mName.setTag(permit.getComparekey());
			mName.setText(permit.getDisplaylicname());
			mValto.setText(permit.getValto());
			// The box is checked when the stored valto is null or "".
			cb.setChecked(permit.getValto() == null || "".equals(permit.getValto()));
		}
		// Picking a date unchecks the box, so a newly chosen date is treated as required again by
		// deal.
		mValto.setCallBack(new AgDate.CallBack() {
			@Override
			public void onDateSet() {
				cb.setChecked(false);
			}
		});
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking does nothing, so the date stays empty until one is picked.
				if (isChecked) {
					mValto.setText("");
				}
			}
		});
		ImageButton close = (ImageButton) childs.findViewById(R.id.close);
		close.setTag(permit);
		close.setOnClickListener(this);
		mainHandler.post(new Runnable() {
			public void run() {
				mLists.addView(child);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int j;
		switch (v.getId()) {
		case R.id.btnAdd:
			addPermit(null);
			break;
		case R.id.btn1:
			deal();
			// savenext and saveclose are called after deal whether or not deal found a blank
			// field.
			savenext("2");
			break;
		case R.id.btn2:
			deal();
			saveclose("2");
			break;
		case R.id.close:
			// The close button's grandparent is the row; the first matching child of mLists is
			// removed.
			View vv = (View)v.getParent().getParent();
			j = mLists.getChildCount();
			for (int i = 0; i < j; i++) {
				if(mLists.getChildAt(i) == vv){
					mLists.removeViewAt(i);
					break;
				};
			}
			break;
		}
	}
	/**
	 * Example: a named row with its box checked and no date is accepted with valto ""; the same
	 * row unchecked stops at the date check and nothing is stored.
	 */
	private void deal() {
		List<Permit> permits = new ArrayList<Permit>();
		canSave();
		int j = mLists.getChildCount();
		for (int i = 0; i < j; i++) {
			View vv = mLists.getChildAt(i);
			Permit permit = new Permit();
			EditText mName = (EditText) vv.findViewById(R.id.name);
			TextView mValto = (TextView) vv.findViewById(R.id.content);
			CheckBox cb = (CheckBox) vv.findViewById(R.id.content_cb);
			permit.setComparekey((String) mName.getTag());
			// Each object starts from the report base via init, then takes the row's comparekey,
			// name and date text.
			permit.init((ReportBase) reportInfo.getBase());
			permit.setDisplaylicname(mName.getText().toString());
			permit.setValto(mValto.getText().toString());
			if (permit.getDisplaylicname().trim().length()<1) {
				cantSave();
				show("许可文件名称不能为空", mName);
				return;
			}
			// The date is required only when the box is unchecked; trim makes a date of spaces
			// alone count as empty.
			if(!cb.isChecked()){
				if (permit.getValto().trim().length()<1) {
					cantSave();
					show("有效期至不能为空", mValto);
					return;
				}
			}
			permits.add(permit);
		}
		// Reached only when every row passed. There is no minimum count here, so removing every
		// row stores an empty permit list.
		if (canbeSave()) {
			reportInfo.setPermits(permits);
			ReportInfo<Object> reportInfo2 = getHA().getReportInfo();
			reportInfo2.setPermits(permits);
			getHA().setReportInfo(reportInfo2);
		}
	}
}
