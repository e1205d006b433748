/*
 * Shows a report's financial figures and guarantee details in a fixed form and writes the edited
 * values back into the shared report. onCreateView inflates the layout and keeps its row
 * container. onViewCreated then takes the Means object from the hosting HomeActivity and copies
 * each value and its publish flag into that row's widgets. getValueFromRes copies them back in the
 * same row order. Both methods reach widgets by child position, so the two must stay in step with
 * each other and with the layout.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Means;
import com.calrovel.business.report.model.ReportInfo;

public class MeansFragmentBak extends ReportBaseFragment implements View.OnClickListener{

	private View mRoot;
	private Button btnSaveNext, btnSaveClose;
	private LayoutInflater mInflater;
	private ViewGroup mVg;
	/**
	 * The same object taken from reportInfo; getValueFromRes edits it in place rather than
	 * building a new one.
	 */
	Means means;
	ReportInfo<Object> reportInfo;
	int vgs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.bak_fragment_means, container, false);
		initView(mRoot);
		mInflater = inflater;
		// Odd children 1 to 15 of this group are value rows and child 18 is the guarantee block;
		// both onViewCreated and getValueFromRes depend on these positions.
		mVg = (ViewGroup) mRoot.findViewById(R.id.ps);
		vgs = mVg.getChildCount();
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing key gives 0, which leaves every publish box visible; only the value 1 hides
		// them.
		int type = getArguments().getInt("data.type", 0);

		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);

		reportInfo = ((HomeActivity) getActivity()).getReportInfo();
		means = reportInfo.getMeans();

		ViewGroup vg;
		CheckBox cb, cbDb010, cbDb020, cbDb030, cbDb040;
		EditText etDb01, et, et1, et2, etDb03, etDb041, etDb042;
		RadioButton rbDb021, rbDb022;
		// Steps over odd children 1, 3, ..., 15 and switches on the index, e.g. i = 3 fills the
		// row's field from getAssgro and its box from getAssgroispublish.
		for (int i=1; i<=15; i+=2) {
			vg = (ViewGroup) mVg.getChildAt(i);
			// Row 7 has a different shape: two text fields inside its first child and a single box
			// at index 1, instead of a field at 1 and a box at 3.
			if (i == 7) {
				cb = (CheckBox) vg.getChildAt(1);
				et1 = (EditText) vg.getChildAt(0).findViewById(R.id.et1);
				et2 = (EditText) vg.getChildAt(0).findViewById(R.id.et2);

				if(type == 1){
					// With type 1 the publish boxes are hidden, but their checked state is still set
					// and still saved.
					cb.setVisibility(View.GONE);
				}
				// The one box shared by both fields is loaded from the vendinc flag alone; the
				// maibusinc flag is not read here.
				cb.setChecked(isPublish(means.getVendincispublish()));
				et1.setText(means.getVendinc());
				et2.setText(means.getMaibusinc());
			} else {
				cb = (CheckBox) vg.getChildAt(3);
				if(type == 1){
					cb.setVisibility(View.GONE);
				}
				et = (EditText) vg.getChildAt(1);
				switch (i) {
				case 1:
					et.setText(means.getJobsnum());
					cb.setChecked(isPublish(means.getJobsnumispublish()));
					break;
				case 3:
					et.setText(means.getAssgro());
					cb.setChecked(isPublish(means.getAssgroispublish()));
					break;
				case 5:
					et.setText(means.getTotequ());
					cb.setChecked(isPublish(means.getTotequispublish()));
					break;
				case 9:
					et.setText(means.getProgro());
					cb.setChecked(isPublish(means.getProgroispublish()));
					break;
				case 11:
					et.setText(means.getNetinc());
					cb.setChecked(isPublish(means.getNetincispublish()));
					break;
				case 13:
					et.setText(means.getRatgro());
					cb.setChecked(isPublish(means.getRatgroispublish()));
					break;
				case 15:
					et.setText(means.getLiagro());
					cb.setChecked(isPublish(means.getLiagroispublish()));
					break;
				}
			}
		}

		// Child 18 is a block of guarantee widgets found by id rather than by position.
		vg = (ViewGroup) mVg.getChildAt(18);
		cbDb010 = (CheckBox) vg.findViewById(R.id.db010);
		cbDb020 = (CheckBox) vg.findViewById(R.id.db020);
		cbDb030 = (CheckBox) vg.findViewById(R.id.db030);
		cbDb040 = (CheckBox) vg.findViewById(R.id.db040);

		if(type == 1){
			cbDb010.setVisibility(View.GONE);
			cbDb020.setVisibility(View.GONE);
			cbDb030.setVisibility(View.GONE);
			cbDb040.setVisibility(View.GONE);
		}

		etDb01 = (EditText) vg.findViewById(R.id.db01);
		rbDb021 = (RadioButton) vg.findViewById(R.id.db021);
		rbDb022 = (RadioButton) vg.findViewById(R.id.db022);
		etDb03 = (EditText) vg.findViewById(R.id.db03);
		etDb041 = (EditText) vg.findViewById(R.id.db041);
		etDb042 = (EditText) vg.findViewById(R.id.db042);

		etDb01.setText(means.getVouchee());
		cbDb010.setChecked(isPublish(means.getVoucheeispublish()));

		cbDb020.setChecked(isPublish(means.getModeofguarantyispublish()));
		// Only "1" selects the first radio button; null, "0" or any other text selects the second,
		// so a stored "2" loads as the second option.
		if("1".equals(means.getModeofguaranty())){
			rbDb021.setChecked(true);
		}else{
			rbDb022.setChecked(true);
		}

		etDb03.setText(means.getWarrantycoverage());
		cbDb030.setChecked(isPublish(means.getWarrantycoverageispublish()));
		cbDb040.setChecked(isPublish(means.getWarrantydateispublish()));
		etDb041.setText(means.getWarrantybegindate());
		etDb042.setText(means.getWarrantyenddate());
	}

	/**
	 * Exactly "1" counts as published; null, "0", "" and any other text give false.
	 */
	public boolean isPublish(String value) {
		return "1".equals(value);
	}

	/**
	 * Reverse of onViewCreated: walks the same child positions and writes every field and flag
	 * into means, with flags stored as "1" for checked and "0" otherwise. Nothing is validated, so
	 * an empty field is stored as an empty string.
	 */
	public void getValueFromRes() {

		ViewGroup vg;
		CheckBox cb, cbDb010, cbDb020, cbDb030, cbDb040;
		EditText etDb01, et, et1, et2, etDb03, etDb041, etDb042;
		RadioButton rbDb021;
		for (int i=1; i<=15; i+=2) {
			vg = (ViewGroup) mVg.getChildAt(i);
			if (i == 7) {
				cb = (CheckBox) vg.getChildAt(1);
				et1 = (EditText) vg.getChildAt(0).findViewById(R.id.et1);
				et2 = (EditText) vg.getChildAt(0).findViewById(R.id.et2);
				means.setVendinc(et1.getText().toString());
				means.setMaibusinc(et2.getText().toString());
				// One box feeds both publish flags for row 7, so after a save the two flags are
				// always equal.
				means.setVendincispublish(cb.isChecked() ? "1" : "0");
				means.setMaibusincispublish(cb.isChecked() ? "1" : "0");
			} else {
				cb = (CheckBox) vg.getChildAt(3);
				et = (EditText) vg.getChildAt(1);
				String val = et.getText().toString();
				String ispub = cb.isChecked() ? "1" : "0";
				switch (i) {
				case 1:
					means.setJobsnum(val);
					means.setJobsnumispublish(ispub);
					break;
				case 3:
					means.setAssgro(val);
					means.setAssgroispublish(ispub);
					break;
				case 5:
					means.setTotequ(val);
					means.setTotequispublish(ispub);
					break;
				case 9:
					means.setProgro(val);
					means.setProgroispublish(ispub);
					break;
				case 11:
					means.setNetinc(val);
					means.setNetincispublish(ispub);
					break;
				case 13:
					means.setRatgro(val);
					means.setRatgroispublish(ispub);
					break;
				case 15:
					means.setLiagro(val);
					means.setLiagroispublish(ispub);
					break;
				}
			}
		}

		vg = (ViewGroup) mVg.getChildAt(18);
		cbDb010 = (CheckBox) vg.findViewById(R.id.db010);
		cbDb020 = (CheckBox) vg.findViewById(R.id.db020);
		cbDb030 = (CheckBox) vg.findViewById(R.id.db030);
		cbDb040 = (CheckBox) vg.findViewById(R.id.db040);

		etDb01 = (EditText) vg.findViewById(R.id.db01);
		rbDb021 = (RadioButton) vg.findViewById(R.id.db021);
		etDb03 = (EditText) vg.findViewById(R.id.db03);
		etDb041 = (EditText) vg.findViewById(R.id.db041);
		etDb042 = (EditText) vg.findViewById(R.id.db042);

		means.setVouchee(etDb01.getText().toString());
		means.setVoucheeispublish(cbDb010.isChecked() ? "1" :"0");
		
		// The mode is taken from the first radio button only: checked gives "1", anything else
		// "0", so a loaded "2" is saved back as "0".
		means.setModeofguaranty(rbDb021.isChecked() ?"1":"0");
		means.setModeofguarantyispublish(cbDb020.isChecked() ?"1":"0");
		
		means.setWarrantycoverage(etDb03.getText().toString());
		means.setWarrantycoverageispublish(cbDb030.isChecked() ?"1":"0");
		means.setWarrantybegindate(etDb041.getText().toString());
		means.setWarrantyenddate(etDb042.getText().toString());
		means.setWarrantydateispublish(cbDb040.isChecked() ?"1":"0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// canSave is called before the values are read. The Means is stored on the report only
			// when canbeSave returns true, but setNext runs in either case.
			canSave();
			getValueFromRes();
			if (canbeSave()) {
				// Both the fragment's reportInfo and the activity's current report info receive
				// the edited Means.
				reportInfo.setMeans(means);
				((HomeActivity) getActivity()).getReportInfo().setMeans(means);
			}
			((HomeActivity) getActivity()).setNext();
			break;
		case R.id.btn2:
			// Save-and-close stores the Means without consulting canbeSave, then calls saveclose
			// with "4".
			canSave();
			getValueFromRes();
			reportInfo.setMeans(means);
			((HomeActivity) getActivity()).getReportInfo().setMeans(means);
			saveclose("4");
			break;
		}
	}
	
}
