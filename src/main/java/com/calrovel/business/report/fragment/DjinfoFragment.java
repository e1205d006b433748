/*
 * Edits the single DJInfo record of the report through fixed-position children of R.id.ps: a count
 * field, an AgSpinner over ITEMS, and two checkboxes. onViewCreated fills these from the
 * activity's ReportInfo. If no record exists, it creates one from a ReportBase. A save click runs
 * deal(): canSave() resets the flag, getValueFromRes() validates and copies the widgets into
 * djInfo, and the record goes into both the cached and the activity's ReportInfo only if no check
 * failed.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.DJInfo;
import com.calrovel.business.report.model.IBaseInfo;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;

public class DjinfoFragment extends ReportBaseFragment implements View.OnClickListener{
	private Button btnSaveNext,  btnSaveClose;
	private View mRoot;
	private ViewGroup mVg;
	/**
	 * Spinner choices. The stored parlns is the selected index plus one, so the first item is
	 * saved as "1".
	 */
	private static final String[] ITEMS = { "党委", "党总支", "党支部", "未成立党组织" };
	ReportInfo<Object> reportInfo;
	DJInfo djInfo;
	int vgs;
	String lable1,lable2;
	/**
	 * Takes effect only if called before onViewCreated, which applies non-null labels to
	 * R.id.lable1 and R.id.lable2.
	 */
	public void setLable(String lable1,String lable2){
		this.lable1 = lable1;
		this.lable2 = lable2;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fragment_djinfo, container, false);
		initView(mRoot);
		mVg = (ViewGroup) mRoot.findViewById(R.id.ps);
		vgs = mVg.getChildCount();
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
		
		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);
		reportInfo = ((HomeActivity)getActivity()).getReportInfo();
		djInfo = reportInfo.getDjinfo();
		if(lable1 != null){
			((TextView)mRoot.findViewById(R.id.lable1)).setText(lable1);
		}
		if(lable2 != null){
			((TextView)mRoot.findViewById(R.id.lable2)).setText(lable2);
		}
		
		// If there is no stored record and the base is not a ReportBase, filling stops here and
		// djInfo stays null; getValueFromRes then starts a fresh DJInfo.
		if(djInfo == null){
			if(reportInfo.getBase() instanceof ReportBase){
				djInfo = new DJInfo();
				djInfo.init((ReportBase) reportInfo.getBase());
			}else return;
		}
		// Widgets are reached by child index (3, 6, 8, 10), so reordering fragment_djinfo breaks
		// both filling and reading.
		EditText et = (EditText) mVg.getChildAt(3);
		et.setText(djInfo.getNumparm());
		AgSpinner spinner = (AgSpinner) mVg.getChildAt(6);
		spinner.setItems(ITEMS);
		spinner.setSelectIndex2Int(djInfo.getParlns(), -1);
		
		ViewGroup vg = (ViewGroup) mVg.getChildAt(8);
		((CheckBox)vg.getChildAt(1)).setChecked(isPublish(djInfo.getResparmsign()));
		
		ViewGroup vg1 = (ViewGroup) mVg.getChildAt(10);
		((CheckBox)vg1.getChildAt(1)).setChecked(isPublish(djInfo.getResparsecsign()));
		
	}
	/**
	 * Only the exact string "1" counts as checked; null, "0" or anything else leaves the box
	 * clear.
	 */
	public boolean isPublish(String str){
		return "1".equals(str);
	}
	/**
	 * Copies the count first and rejects an empty value. It then compares the count with the
	 * base's employee number when the base is an IBaseInfo. After that it requires a spinner
	 * choice and stores both checkboxes as "1" or "0". Each failure calls cantSave(); later
	 * widgets are not copied once a failure occurs.
	 */
	public void getValueFromRes(){
		if(djInfo == null){
			djInfo = new DJInfo();
		}

		EditText et = (EditText) mVg.getChildAt(3);
		djInfo.setNumparm(et.getText().toString());
		
		
		// Length is not trimmed, so a count of only spaces passes this check.
		if(djInfo.getNumparm().length()<1){
			show("不能为空", et);
			cantSave();
		}else{
			
			Object base = getHA().getReportInfo().getBase();
			if(base instanceof IBaseInfo){
				String empnum = ((IBaseInfo) base).getEmpnum();
				// Example: empnum "10" and count "12" gives 10 < 12, which is rejected. A null or
				// non-numeric value makes parseInt throw, the exception is swallowed, and the
				// comparison is skipped.
				try {
					if(Integer.parseInt(empnum) < Integer.parseInt(djInfo.getNumparm())){
						show("不能大于“基本信息”页面中所填从业人数", et);
						cantSave();
						return;
					}
				} catch (Exception e) {
				}
				
			}
			
			AgSpinner spinner = (AgSpinner) mVg.getChildAt(6);
			if(spinner.getSelectIndex() < 0){
				show("请选择党组织建制", spinner);
				cantSave();
			}else{
				// Stored 1-based, so index 2 becomes "3", matching how onViewCreated passes parlns
				// back to setSelectIndex2Int.
				djInfo.setParlns(String.valueOf(spinner.getSelectIndex()+1));
				
				ViewGroup vg = (ViewGroup) mVg.getChildAt(8);
				djInfo.setResparmsign(((CheckBox)vg.getChildAt(1)).isChecked()?"1":"0");
				
				
				ViewGroup vg1 = (ViewGroup) mVg.getChildAt(10);
				djInfo.setResparsecsign(((CheckBox)vg1.getChildAt(1)).isChecked()?"1":"0");
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn1:
				deal();
				savenext("512");
				break;
			case R.id.btn2:
				deal();
				saveclose("512");
				break;
		}
	}
	
	private void deal(){
		canSave();
		getValueFromRes();
		// Write-back happens only when getValueFromRes did not call cantSave().
		if(canbeSave()){
			reportInfo.setDjinfo(djInfo);
			ReportInfo<Object> reportInfo1 = getHA().getReportInfo();
			reportInfo1.setDjinfo(djInfo);
			getHA().setReportInfo(reportInfo1);
		}
	}

}
