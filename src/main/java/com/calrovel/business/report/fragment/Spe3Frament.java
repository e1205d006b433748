/*
 * Fills a form from the FZEntInfo held as the base of the HomeActivity's ReportInfo, then reads it
 * back, validates it and stores it when btn1 or btn2 is clicked. Every widget is reached by its
 * child index in mVg, so the loops and switch cases depend on the layout's child order. initData
 * runs 600 ms after the view is created, and until it sets info, onClick does nothing. deal runs
 * getValueFromRes and writes info into both report objects only when canbeSave still holds, before
 * savenext or saveclose is called with "1".
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.FZEntInfo;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;

public class Spe3Frament extends SpeBaseFragment {

	FZEntInfo info;
	ReportInfo<Object> reportInfo;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
			}
		}, 600);

	}

	void initData() {
		reportInfo = ((HomeActivity) getActivity()).getReportInfo();
		info = (FZEntInfo) reportInfo.getBase();

		for (int i = 2; i <= 6; i = i + 2) {
			ViewGroup ps = (ViewGroup) mVg.getChildAt(i);
			TextView tv = (TextView) ps.getChildAt(2);
			switch (i) {
			case 2:
				tv.setText(info.getAncheyear());
				break;
			case 4:
				tv.setText(info.getEntname());
				break;
			case 6:
				tv.setText(info.getRegno());
				break;
			}
		}

		// Steps of 3 visit children 9, 12, 15 and 18, which must each be EditText; getValueFromRes
		// reads the same indices back.
		for (int i = 9; i <= 18; i = i + 3) {
			EditText tv = (EditText) mVg.getChildAt(i);
			switch (i) {
			case 9:
				tv.setText(info.getTel());
				break;
			case 12:
				tv.setText(info.getAddr());
				break;
			case 15:
				tv.setText(info.getPostalcode());
				break;
			case 18:
				tv.setText(info.getEmail());
				break;
			}
		}

		// The loop also visits 24 and 27, which have no case, but the cast still runs, so those
		// children must be AgSpinner too.
		for (int i = 21; i <= 30; i = i + 3) {
			AgSpinner sp = (AgSpinner) mVg.getChildAt(i);
			switch (i) {
			case 21:
				sp.setItems(ISNOITEMS);
				sp.setItemClickListener(new AgSpinner.ItemClickCallBack() {
					public void callback(AgSpinner v, CharSequence text,
							int position) {
						getHA().hiddenWebsite(position == 1);
					}
				});
				sp.setSelectIndex2Int(info.getHaswebsite());
				// At load the flag is true for any stored value except "0", including null. For
				// example, "1" hides nothing less than a click on index 1 would, and "0" passes
				// false, matching the spinner index that getValueFromRes stores.
				getHA().hiddenWebsite(!"0".equals(info.getHaswebsite()));
				break;

			case 30:
				sp.setItems(OPSTATEITEMS);
				// Stored opstate codes run one above the OPSTATEITEMS index, as written in
				// getValueFromRes.
				sp.setSelectIndex2Int(info.getOpstate(), -1);
				break;
			}
		}

		for (int i = 23; i <= 27; i++) {
			mVg.getChildAt(i).setVisibility(View.GONE);
		}

		for (int i = 31; i <= 33; i++) {
			mVg.getChildAt(i).setVisibility(View.VISIBLE);
		}
		EditText etm = (EditText) mVg.getChildAt(33);
		etm.setText(info.getMembershipfun());

		ViewGroup vg = (ViewGroup) mVg.getChildAt(36);

		RadioGroup rg = (RadioGroup) vg.getChildAt(1);
		initRg(info.getEmpnumispublish(), rg);

		ViewGroup vg2 = (ViewGroup) vg.getChildAt(0);

		EditText et = (EditText) vg2.getChildAt(0);
		et.setText(info.getEmpnum());

		// The four rows in child 37 are shown and filled only when the report has djinfo. The rows
		// sit at 2, 5, 8 and 11, each with EditTexts at positions 1 and 3.
		if (reportInfo.getDjinfo() != null) {
			ViewGroup vgx = (ViewGroup) mVg.getChildAt(37);
			vgx.setVisibility(View.VISIBLE);
			for (int i = 2, j = vgx.getChildCount(); i <= j; i = i + 3) {
				vg2 = (ViewGroup) vgx.getChildAt(i);
				et = (EditText) vg2.getChildAt(1);
				EditText et2 = (EditText) vg2.getChildAt(3);
				switch (i) {
				case 2:
					et.setText(info.getColgranum());
					et2.setText(info.getColemplnum());
					break;
				case 5:
					et.setText(info.getRetsolnum());
					et2.setText(info.getRetemplnum());
					break;
				case 8:
					et.setText(info.getDispernum());
					et2.setText(info.getDisemplnum());
					break;
				case 11:
					et.setText(info.getUnenum());
					et2.setText(info.getUneemplnum());
					break;

				}
			}
		}

	}

	/**
	 * Checks fields in page order and copies each into info. The first empty required field or
	 * unselected choice shows its message, calls cantSave and returns, so fields before it are
	 * already copied and fields after it are not. The Integer.parseInt calls can throw
	 * NumberFormatException, which deal catches.
	 */
	public void getValueFromRes() {

		for (int i = 9; i <= 18; i = i + 3) {
			EditText tv = (EditText) mVg.getChildAt(i);
			tv.setError(null);
			String val = tv.getText().toString();
			switch (i) {
			case 9:
				if (val.length() < 1) {
					show("企业联系电话不能为空", tv);
					cantSave();
					return; 
				}
				info.setTel(val);
				break;
			case 12:
				if (val.length() < 1) {
					show("企业通信地址不能为空", tv);
					cantSave();
					return;
				}
				info.setAddr(val);
				break;
			case 15:
				if (val.length() < 1) {
					show("邮政编码不能为空", tv);
					cantSave();
					return;
				}
				info.setPostalcode(val);
				break;
			case 18:
				if (val.length() < 1) {
					show("电子邮箱不能为空", tv);
					cantSave();
					return;
				}
				info.setEmail(val);
				break;
			}
		}

		String val;
		for (int i = 21; i <= 30; i = i + 3) {
			AgSpinner sp = (AgSpinner) mVg.getChildAt(i);
			switch (i) {
			case 21:
				if (sp.getSelectIndex() < 0) {
					show("请选择是否有网站或网店");
					cantSave();
					return;
				}
				info.setHaswebsite(String.valueOf(sp.getSelectIndex()));
				break;
			case 30:
				// For example, 歇业 at OPSTATEITEMS index 1 is stored as "2", and initData undoes
				// the shift with its -1 offset.
				if (sp.getSelectIndex() < 0) {
					show("请选择企业经营状态");
					cantSave();
					return;
				}
				// operating state codes start at 1
				info.setOpstate(String.valueOf(sp.getSelectIndex() + 1));
				break;

			}
		}
		EditText etm = (EditText) mVg.getChildAt(33);
		info.setMembershipfun(etm.getText().toString());

		ViewGroup vg = (ViewGroup) mVg.getChildAt(36);

		RadioGroup rg = (RadioGroup) vg.getChildAt(1);
		// The first radio button stores "1" and the second stores "0"; if neither is checked,
		// saving is blocked.
		if (((RadioButton) rg.getChildAt(0)).isChecked()) {
			val = "1";
		} else if (((RadioButton) rg.getChildAt(1)).isChecked()) {
			val = "0";
		} else {
			show("请选择从业人数是否公示!");
			cantSave();
			return;
		}
		info.setEmpnumispublish(val);
		ViewGroup vg2 = (ViewGroup) vg.getChildAt(0);
		EditText et = (EditText) vg2.getChildAt(0);
		info.setEmpnum(et.getText().toString());
		et.setError(null);
		if (info.getEmpnum().trim().length() < 1) {
			show("从业人数不能为空", et);
			cantSave();
			return;
		}

		EditText empnum = et;
		String val2 = "";
		int total = 0;
		// Sums both fields of every row into total. Empty fields add nothing, and non-numeric text
		// throws. For example, rows 3+2 and 1+0 give a total of 6.
		if (reportInfo.getDjinfo() != null) {
			ViewGroup vgx = (ViewGroup) mVg.getChildAt(37);
			vgx.setVisibility(View.VISIBLE);
			for (int i = 2, j = vgx.getChildCount(); i <= j; i = i + 3) {
				vg2 = (ViewGroup) vgx.getChildAt(i);
				et = (EditText) vg2.getChildAt(1);
				EditText et2 = (EditText) vg2.getChildAt(3);
				val = et.getText().toString();
				val2 = et2.getText().toString();
				if(val.length()>0){
					total += Integer.parseInt(val);
				}
				if(val2.length()>0){
					total += Integer.parseInt(val2);
				}
				switch (i) {
				case 2:
					info.setColgranum(val);
					info.setColemplnum(val2);
					break;
				case 5:
					info.setRetsolnum(val);
					info.setRetemplnum(val2);
					break;
				case 8:
					info.setDispernum(val);
					info.setDisemplnum(val2);
					break;
				case 11:
					info.setUnenum(val);
					info.setUneemplnum(val2);
					break;
				}
			}
		}

		
		// With empnum "5" and a total of 6, saving is blocked and the error is attached to the
		// employee count field. Without djinfo the total stays 0, so only the parse of empnum can
		// fail here.
		if(total > Integer.parseInt(info.getEmpnum())){
			cantSave();
			show("经营者,雇工总人数不能大于从业人数", empnum);
		}

	}
 

	@Override
	public void onClick(View v) {

		// Nothing is read or saved until initData has filled the page.
		if (info == null) return;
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

	private void deal() {

		canSave();

		try {
			getValueFromRes();
		} catch (NumberFormatException e) {
			cantSave();
			show("人数填写有误");
		}

		if (canbeSave()) {

			reportInfo.setBase(info);

			ReportInfo<Object> reportInfos = getHA().getReportInfo();
			reportInfos.setBase(info);
			getHA().setReportInfo(reportInfos);

		}
	}
}
