/*
 * Shows the basic-information page of a report for an EntLMInfo record and writes the edited
 * values back. onViewCreated takes the record from the HomeActivity's ReportInfo and fills views
 * found by fixed child positions inside lvg1 and lvg3, so the layout order must match those
 * indexes. Each save button runs deal. deal resets the save flag with canSave and lets
 * getValueFromRes copy and check the fields. While canbeSave still holds, it stores the record as
 * the base of both the local and the activity's ReportInfo, and then savenext or saveclose runs.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.EntLMInfo;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;

/**
 * 农民专业合作社基本信息
 * 
 */
public class EntLMFrament extends ReportBaseFragment implements
		View.OnClickListener {

	@Override
	public String getTitle() {
		return "基本信息 ▬";
	}
	/**
	 * Index 0 is the "no" item and index 1 the "yes" item; the chosen index is stored as the
	 * website flag, so "0" means no and "1" means yes.
	 */
	protected final static String[] ISNOITEMS = new String[] { "否", "是" };
	ReportInfo<Object> reportInfo;
	View mView;
	EntLMInfo info;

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
		default:
			// toggle the view two positions after the clicked one
			final ViewGroup parent = (ViewGroup) v.getParent();
			int j = parent.getChildCount();
			for (int i = 0; i < j; i++) {
				if (v == parent.getChildAt(i)) {
					final View note = parent.getChildAt(i + 2);
					if (note.getVisibility() == View.VISIBLE) {
						note.setVisibility(View.GONE);
					} else {
						note.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
			break;
		}

	}

	private Button btnSaveNext;
	private Button btnSaveClose;

	/**
	 * Order matters: canSave must run before getValueFromRes, because any failed check there calls
	 * cantSave and the canbeSave test below has to see that.
	 */
	private void deal() {
		canSave();
		getValueFromRes();
		if (canbeSave()) {
			reportInfo.setBase(info);
			// The activity's ReportInfo is fetched, given the same base and set back, so it
			// carries the same record as the copy held in this fragment.
			ReportInfo<Object> tmp = getHA().getReportInfo();
			tmp.setBase(info);
			getHA().setReportInfo(tmp);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_eltlm_info, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.btnSaveNext = (Button) mView.findViewById(R.id.btn1);
		this.btnSaveClose = (Button) mView.findViewById(R.id.btn2);
		this.btnSaveNext.setOnClickListener(this);
		this.btnSaveClose.setOnClickListener(this);

		/**
		 * 显示信息
		 */
		reportInfo = ((HomeActivity) getActivity()).getReportInfo();
		info = (EntLMInfo) reportInfo.getBase();
		ViewGroup vg1 = (ViewGroup) mView.findViewById(R.id.lvg1);
		ViewGroup vg3 = (ViewGroup) mView.findViewById(R.id.lvg3);
		// Rows sit at odd children 1, 3 and 5 of lvg1, and each row shows its value in its child
		// 2; i steps 1, 3, 5 and stops at 7.
		int i = 1;
		while (i <= 5) {
			ViewGroup vg = (ViewGroup) vg1.getChildAt(i);
			TextView tv = (TextView) vg.getChildAt(2);
			switch (i) {
			case 1:
				tv.setText(info.getAncheyear());
				break;
			case 3:
				tv.setText(info.getFarspeartname());
				break;
			case 5:
				tv.setText(info.getRegno());
				break;
			}
			i += 2;
		}
		// Editable fields are direct children of lvg1: phone at 8, email at 11 and the website
		// spinner at 14.
		EditText et = (EditText) vg1.getChildAt(8);
		et.setText(info.getTel());

		et = (EditText) vg1.getChildAt(11);
		et.setText(info.getEmail());

		AgSpinner netSpinner = (AgSpinner) vg1.getChildAt(14);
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
		// callback that passes true when index 1 is picked.
		getHA().hiddenWebsite(!"0".equals(info.getHaswebsite()));

		// i steps 1, 4, 7, 10, so the four count fields are every third child of lvg3, starting at
		// 1.
		i = 1;
		while (i <= 10) {
			et = (EditText) vg3.getChildAt(i);
			switch (i) {
			case 1:
				et.setText(info.getMemnum());
				break;
			case 4:
				et.setText(info.getFarnum());
				break;
			case 7:
				et.setText(info.getAnnnewmemnum());
				break;
			case 10:
				et.setText(info.getAnnredmemnum());
				break;
			}
			i += 3;
		}
	}

	/**
	 * Checks fields in screen order and stops at the first failure: it marks the field through
	 * show, calls cantSave and returns, so later fields are not yet copied into info. Each field's
	 * error is cleared first, so a corrected field loses its old mark.
	 */
	public void getValueFromRes() {
		ViewGroup vg1 = (ViewGroup) mView.findViewById(R.id.lvg1);
		ViewGroup vg3 = (ViewGroup) mView.findViewById(R.id.lvg3);
		EditText et = (EditText) vg1.getChildAt(8);
		info.setTel(et.getText().toString());
		et.setError(null);
		// The value is trimmed first, so a value of only spaces counts as empty.
		if (info.getTel().trim().length() < 1) {
			show("联系电话不能为空", et);
			cantSave();
			return;
		}
		et = (EditText) vg1.getChildAt(11);
		info.setEmail(et.getText().toString());
		et.setError(null);
		if (info.getEmail().trim().length() < 1) {
			show("电子邮箱不能为空", et);
			cantSave();
			return;
		}
		AgSpinner netSpinner = (AgSpinner) vg1.getChildAt(14);
		netSpinner.setItemClickListener(new AgSpinner.ItemClickCallBack() {
			@Override
			public void callback(AgSpinner spinner, CharSequence item,
					int position) {
				getHA().hiddenWebsite(position == 1);

			}
		});
		// A negative index is treated as no choice made; after a choice the stored flag becomes
		// "0" or "1".
		if (netSpinner.getSelectIndex()<0){
            show("请选择是否有网站或网店",netSpinner);
            cantSave();
            return;
        }
        info.setHaswebsite(String.valueOf(netSpinner.getSelectIndex()));
        getHA().hiddenWebsite(!"0".equals(info.getHaswebsite()));
		
		int i = 1;

		while (i <= 10) {
			et = (EditText) vg3.getChildAt(i);
			et.setError(null);
			String val = et.getText().toString();
			switch (i) {
			case 1:
				info.setMemnum(val);
				if (info.getMemnum().trim().length() < 1) {
					show("总计人数不能为空", et);
					cantSave();
					return;
				}
				break;
			case 4:
				info.setFarnum(val);
				if (info.getFarnum().trim().length() < 1) {
					show("其中农民人数不能为空", et);
					cantSave();
					return;
				}else{
					// The farmer count may not exceed the total; for example, total 10 with
					// farmers 12 is refused. If either value is not a plain int, parseInt throws,
					// the exception is swallowed and this check is skipped.
					try{
						int all=Integer.parseInt(info.getMemnum());
						int farm=Integer.parseInt(info.getFarnum());
						if(all<farm){
							show("农民人数不能大于总人数",et);
							cantSave();
							return;
						}
					}catch(Exception e){
						//no care
					}
				}
				break;
			case 7:
				info.setAnnnewmemnum(val);
				if (info.getAnnnewmemnum().trim().length() < 1) {
					show("本年度新增人数不能为空", et);
					cantSave();
					return;
				}
				break;
			case 10:
				info.setAnnredmemnum(val);
				if (info.getAnnredmemnum().trim().length() < 1) {
					show("退出人数不能为空", et);
					cantSave();
					return;
				}

				break;
			}
			i += 3;
		}

	}

	/**
	 * True only for the exact string "1"; null or "0" gives false.
	 */
	public boolean isPublish(String yes) {
		return "1".equals(yes);
	}
}
