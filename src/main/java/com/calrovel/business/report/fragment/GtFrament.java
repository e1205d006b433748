/*
 * Shows and collects the basic-information page of a report for an EntGTInfo record. onViewCreated
 * waits 600 ms on mainHandler before initData runs. initData wires the two save buttons, takes the
 * record from the HomeActivity's ReportInfo and fills views by fixed child positions in lvg1, lvg2
 * and lvg3. Each button runs deal: canSave resets the flag, and getValueFromRes copies and checks
 * fields, calling cantSave on the first failure; a NumberFormatException from it also blocks the
 * save. When canbeSave holds, the record becomes the base of both the local and the activity's
 * ReportInfo, and then savenext or saveclose runs.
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
import com.calrovel.business.report.model.EntGTInfo;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.InputWather;

/**
 * 基本信息
 * 
 * 
 */
public class GtFrament extends ReportBaseFragment implements View.OnClickListener {

	@Override
	public String getTitle() {
		return "基本信息 ▬";
	}

	/**
	 * Index 0 is the "no" item and index 1 the "yes" item; the chosen index is stored as the
	 * website flag.
	 */
	protected final static String[] ISNOITEMS = new String[] { "否", "是" };
	ReportInfo<Object> reportInfo;
	View mView;
	EntGTInfo info;

		@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			deal();
			savenext("1");
			break;
		case R.id.btn2:
			deal();
			saveclose("1");
			break;
		}

	}
	
    private Button btnSaveNext;
    private Button btnSaveClose;
	/**
	 * getValueFromRes parses counts with Integer.parseInt, so non-numeric or overflowing input
	 * throws there. Catching it here turns the throw into a refused save with one general message.
	 */
	private void deal() {
		canSave();
		try {
			getValueFromRes();
		} catch (NumberFormatException e) {
			cantSave();
			show("人数填写有误");
		}
		
		
		if(canbeSave()){
			reportInfo.setBase(info);
			
			ReportInfo<Object> tmp = getHA().getReportInfo();
			tmp.setBase(info);
			getHA().setReportInfo(tmp);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_gt_info, container, false);
		initView(mView);
		return mView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		// The buttons get their listeners only when initData runs, so for the first 600 ms a click
		// does not reach onClick.
		mainHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				initData();
			}
			
		}, 600);
		
	}
	
	void initData(){
		this.btnSaveNext=(Button)mView.findViewById(R.id.btn1);
		this.btnSaveClose=(Button)mView.findViewById(R.id.btn2);
		this.btnSaveNext.setOnClickListener(this);
		this.btnSaveClose.setOnClickListener(this);
		
		/**
		 * 显示信息
		 */
		reportInfo = ((HomeActivity)getActivity()).getReportInfo();
		info = (EntGTInfo)reportInfo.getBase();
		ViewGroup vg1 = (ViewGroup)mView.findViewById(R.id.lvg1);
		ViewGroup vg2 = (ViewGroup)mView.findViewById(R.id.lvg2);
		ViewGroup vg3 = (ViewGroup)mView.findViewById(R.id.lvg3);
		int i=1;
		// i steps 1, 3, 5, 7: the read-only rows sit at odd children of lvg1, and each shows its
		// value in child 2.
		while(i<=7) {
			ViewGroup vg = (ViewGroup)vg1.getChildAt(i);
			TextView tv = (TextView)vg.getChildAt(2);			
			switch(i) {	
				case 1:
					tv.setText(info.getAncheyear());
					break;
				case 3:
					tv.setText(info.getTraname());
					break;
				case 5:
					tv.setText(info.getName());
					break;
				case 7:
					tv.setText(info.getRegno());
					break;
			}
			i+=2;
		}

		// Phone sits at child 10 and the website spinner at child 13 of lvg1; the rows at 15 and
		// 17 hold the amount field and a check box, each at their child 1.
		EditText et = (EditText)vg1.getChildAt(10);
		et.setText(info.getTel());
		
		AgSpinner netSpinner = (AgSpinner)vg1.getChildAt(13);
		netSpinner.setItems(ISNOITEMS);
		netSpinner.setItemClickListener(new AgSpinner.ItemClickCallBack() {
			@Override
			public void callback(AgSpinner spinner, CharSequence item,
					int position) {
				getHA().hiddenWebsite(position == 1);

			}
		});
		netSpinner.setSelectIndex2Int(info.getHaswebsite());
		// true is passed for any stored flag other than "0", null included, in line with the
		// callback that passes true for index 1.
		getHA().hiddenWebsite(!"0".equals(info.getHaswebsite()));
		
		ViewGroup vg = (ViewGroup)vg1.getChildAt(15);
		et = (EditText)vg.getChildAt(1);
		// optional sign, up to 18 integer digits and 6 decimals
		et.addTextChangedListener(new InputWather(et, __1_18));
		et.setText(info.getFundam());
		
		vg = (ViewGroup)vg1.getChildAt(17);
		CheckBox cb = (CheckBox)vg.getChildAt(1);
		// The box is checked only when the stored sign is exactly "1".
		cb.setChecked(isPublish(info.getResparmsign()));

		// Only rows 0 and 2 of lvg2 are used; each has its text at child 1 and its publish box at
		// child 3.
		i=0;
		while(i<=2) {
			vg = (ViewGroup)vg2.getChildAt(i);
			et = (EditText)vg.getChildAt(1);
			cb = (CheckBox)vg.getChildAt(3);
			switch(i) {
				case 0:
					et.setText(info.getVendinc());
					cb.setChecked(isPublish(info.getVendincispublish()));
					break;
				case 2:
					et.setText(info.getRatgro());
					cb.setChecked(isPublish(info.getRatgroispublish()));					
					break;
			}
			i+=2;
		}


		ViewGroup vgt = (ViewGroup)vg3.getChildAt(1);
		EditText et2 = (EditText)vgt.getChildAt(0);
		et2.setText(info.getEmpnum());
	
		// Rows 4, 7, 10, 13 and 16 of lvg3 each hold two counts, at children 1 and 4; the loop
		// also stops once i passes the child count.
		i=4;
		int j=vg3.getChildCount();
		while(i<=j) {
			vgt = (ViewGroup)vg3.getChildAt(i);
			et = (EditText)vgt.getChildAt(1);
			et2 = (EditText)vgt.getChildAt(4);
			switch(i) {
				case 4:
					et.setText(info.getComnum());
					et2.setText(info.getComempnum());
					break;
				case 7:
					et.setText(info.getColgranum());
					et2.setText(info.getColempnum());
					break;
				case 10:
					et.setText(info.getRetsolnum());
					et2.setText(info.getRetempnum());
					break;
				case 13:
					et.setText(info.getDispernum());
					et2.setText(info.getDisempnum());
					break;
				case 16:
					et.setText(info.getUnenum());
					et2.setText(info.getUneempnum());
					break;
			}
			i+=3;
		}
	}

	/**
	 * Stops at the first failed check after calling cantSave and show. Emptiness is tested by
	 * length without trim, so a value of only spaces passes these checks.
	 */
	public void getValueFromRes() {
		ViewGroup vg1 = (ViewGroup)mView.findViewById(R.id.lvg1);
		ViewGroup vg2 = (ViewGroup)mView.findViewById(R.id.lvg2);
		ViewGroup vg3 = (ViewGroup)mView.findViewById(R.id.lvg3);
		
		EditText et = (EditText)vg1.getChildAt(10);
		et.setError(null);
		info.setTel(et.getText().toString());
		if(info.getTel().length()<1){
			cantSave();
			show("联系电话不能为空",et);
			return;
		}
		
		AgSpinner netSpinner = (AgSpinner)vg1.getChildAt(13);
		if (netSpinner.getSelectIndex()<0){
            cantSave();
			show("请选择是否有网站或网店");
            return;
        }
        // The index is stored as text, "0" or "1".
        info.setHaswebsite(String.valueOf(netSpinner.getSelectIndex()));
		
		ViewGroup vg = (ViewGroup)vg1.getChildAt(15);
		et = (EditText)vg.getChildAt(1);
		info.setFundam(et.getText().toString());
		if(info.getFundam().length()<1){
			cantSave();
			show("资金数额不能为空",et);
			return;
		}

		// The lvg2 values are saved as typed, with no check; each box becomes "1" when checked and
		// "0" otherwise.
		int i=0;
		while(i<=2) {
			vg = (ViewGroup)vg2.getChildAt(i);
			et = (EditText)vg.getChildAt(1);
			CheckBox cb = (CheckBox)vg.getChildAt(3);
			String val = et.getText().toString();
			String cval = cb.isChecked() ? "1" : "0";

			
			switch(i) {
				case 0:
					info.setVendinc(val);
					info.setVendincispublish(cval);
					break;
				case 2:
					info.setRatgro(val);
					info.setRatgroispublish(cval);
					break;
			}
			i+=2;
		}

		vg = (ViewGroup)vg3.getChildAt(1);
		et = (EditText)vg.getChildAt(0);
		et.setError(null);
		info.setEmpnum(et.getText().toString());
		// Kept so the final total check can mark the head-count field.
		EditText empnum = et;
		if(info.getEmpnum().length()<1){
			cantSave();
			show("从业人数不能为空",et);
			return;
		}
		
		i=4;
		// The total adds both columns of all five rows, and empty fields count as 0. Non-empty
		// fields must hold only an int, or parseInt throws and deal() refuses the save. For
		// example, rows 1+4 and 2+0 give 7.
		int total=0;
		int j=vg3.getChildCount();
		while(i<=j) {
			ViewGroup vgt =(ViewGroup)vg3.getChildAt(i);
			et = (EditText)vgt.getChildAt(1);
			EditText et2 = (EditText)vgt.getChildAt(4);
			String val = et.getText().toString();
			String val2 = et2.getText().toString();
			if(val.length()>0){
				total+=Integer.parseInt(val);
			}
			if(val2.length()>0){
				total+=Integer.parseInt(val2);
			}
			switch(i) {
				case 4:
					info.setComnum(val);
					info.setComempnum(val2);
					break;
				case 7:
					info.setColgranum(val);
					info.setColempnum(val2);
					break;
				case 10:
					info.setRetsolnum(val);
					info.setRetempnum(val2);
					break;
				case 13:
					info.setDispernum(val);
					info.setDisempnum(val2);
					break;
				case 16:
					info.setUnenum(val);
					info.setUneempnum(val2);
					break;
			}
			i+=3;
		}
		// parseInt here can throw for a non-numeric head count, which deal catches. For example, 5
		// employees against a total of 7 is refused, while a total equal to the head count passes.
		if(total>Integer.parseInt(info.getEmpnum())){
			cantSave();
			show("经营者,雇工总人数不能大于从业人数",empnum);
			return;
		}

	}
	/**
	 * True only for the exact string "1"; null or "0" gives false.
	 */
	public boolean isPublish(String yes) {
		return "1".equals(yes);
	}
}
