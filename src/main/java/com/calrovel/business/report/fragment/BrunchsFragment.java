/*
 * Edits the list of Brunch records in the report, one inflated row per record inside the R.id.root
 * container. After the view is created, a worker thread reads the records from the HomeActivity's
 * ReportInfo and inflates a row for each. It posts each row to mainHandler to be attached, then
 * wires the buttons. Add and close clicks insert or remove rows. Either save button rebuilds the
 * list from the rows, stops at the first blank field, and otherwise stores the list in both the
 * cached and the activity's ReportInfo.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Brunch;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;

import java.util.ArrayList;
import java.util.List;

/** 分支机构情况 */
public class BrunchsFragment extends ReportBaseFragment implements View.OnClickListener{
	private Button btnSaveNext, btnSaveClose, btnAdd;
	private View mRoot;
	private ViewGroup mLists;
	private LayoutInflater mInflater;
	/**
	 * Assigned on the worker thread before init() wires the buttons, so it is already set when
	 * deal() runs from a click.
	 */
	ReportInfo<Object> reportInfo;
	@Override
	public String getTitle() {
		return "分支机构情况 ▬";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout supplies the R.id.root row container plus the btnAdd, btn1 and btn2 buttons
		// that init() looks up.
		mRoot = inflater.inflate(R.layout.fragment_website, container, false);
		initView(mRoot);
		// Kept because addBrunch inflates rows long after onCreateView returns, including from the
		// worker thread and from add clicks.
		mInflater = inflater;
		mLists = (ViewGroup) mRoot.findViewById(R.id.root);
		return mRoot;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reading the model and inflating rows happen off the UI thread; only attaching each row
		// is handed to mainHandler.
		new Thread(){
			@Override
			public void run() {
				super.run();
				reportInfo = ((HomeActivity)getActivity()).getReportInfo();
				List<Brunch> brunches = reportInfo.getBrunchs();
				if(brunches != null){
					for(Brunch it:brunches){
						addBrunch(it);
					}
				}
				init();
			};
		}.start();

	}
	void init(){
		btnAdd = (Button) mRoot.findViewById(R.id.btnAdd);
		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
		btnAdd.setOnClickListener(this);
		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);
	}
	void addBrunch(Brunch brunch){
		// Inflated with attachToRoot false so the row gets mLists' layout params but is added
		// later by the posted Runnable.
		final ViewGroup child = (ViewGroup) mInflater.inflate(R.layout.item_info_brunch, mLists,false);
		// The name and registration fields are taken by position (children 2 and 4 of the first
		// child), while deal() finds them by R.id.name and R.id.content, so the layout order and
		// ids must agree.
		ViewGroup childs = (ViewGroup) child.getChildAt(0);

		if(brunch != null){
			EditText mName = (EditText) childs.getChildAt(2),
					mRegno = (EditText) childs.getChildAt(4);
			// The compare key rides on the name field's tag so deal() can copy it into the rebuilt
			// record; rows added with null have a null tag.
			mName.setTag(brunch.getComparekey());
			mName.setText(brunch.getBrname());
			mRegno.setText(brunch.getFarspeartregno());
		}

		ImageButton close =(ImageButton) childs.findViewById(R.id.close);// del
		close.setTag(brunch);
		close.setOnClickListener(this);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mLists.addView(child);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnAdd:
				addBrunch(null);
				break;
			case R.id.close:
				// The close button sits two levels below the row root, so its grandparent is
				// matched by identity against mLists' children.
				View vv = (View) v.getParent().getParent();
				for(int i=0,j=mLists.getChildCount();i<j;i++){
					if(mLists.getChildAt(i) == vv){
						mLists.removeViewAt(i);
						break;
					}
				}
				break;
			case R.id.btn1:
				deal();
				// deal() runs first so the rebuilt list is already in the activity's ReportInfo
				// when savenext is called.
				savenext("256");
				break;
			case R.id.btn2:
				deal();
				saveclose("256");
				break;
		}
	}

	/**
	 * canSave() resets the save flag before the rows are checked. Rows are read in display order,
	 * and the first one with a trimmed-empty name or registration number focuses that field, calls
	 * cantSave() and returns without writing anything. Example: for two rows where the second name
	 * is "  ", the trimmed length is 0, so nothing is stored. With no rows at all, an empty list
	 * is saved.
	 */
	private void deal(){
		canSave();
		List<Brunch> brunches = new ArrayList<Brunch>();
		View vv;
		EditText mName , mRegno;
		Brunch brunch;
		for(int i=0,j=mLists.getChildCount();i<j;i++){
			vv = mLists.getChildAt(i);
			brunch = new Brunch();
			mName = (EditText) vv.findViewById(R.id.name);
			mRegno = (EditText) vv.findViewById(R.id.content);
			
			brunch.setComparekey((String) mName.getTag());
			// Each rebuilt record is initialised from the report's base, cast to ReportBase.
			brunch.init((ReportBase) reportInfo.getBase());
			brunch.setBrname(mName.getText().toString());
			
			if(brunch.getBrname().trim().length() < 1){
				show("分支机构名称不能为空", mName);
				cantSave();
				return;
			}
			
			brunch.setFarspeartregno(mRegno.getText().toString());
			
			if(brunch.getFarspeartregno().trim().length() < 1){
				show("分支机构注册号不能为空", mRegno);
				cantSave();
				return;
			}
			brunches.add(brunch);
		}
		if(canbeSave()){

			reportInfo.setBrunchs(brunches);
			ReportInfo<Object> reportInfo1 = getHA().getReportInfo();
			reportInfo1.setBrunchs(brunches);
			getHA().setReportInfo(reportInfo1);
		}
	}
}
