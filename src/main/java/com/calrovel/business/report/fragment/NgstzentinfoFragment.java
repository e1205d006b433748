/*
 * Edits a variable-length list of entries in the shared report, each holding entname and tzregno
 * text. onViewCreated loads the saved entries on a worker thread, inflating one row per entry and
 * posting each addView to mainHandler, and only then wires the add, save-next and save-close
 * buttons in init. Rows are added and removed in place. deal later rebuilds the whole list from
 * the rows on screen, checks it, and writes it to both this fragment's report and the activity's.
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
import com.calrovel.business.report.model.Ngstzentinfo;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class NgstzentinfoFragment extends ReportBaseFragment implements View.OnClickListener{
	private View mRoot;
	private Button btnSaveNext, btnSaveClose;
	private Button btnAdd;
	private LayoutInflater mInflater;
	private ViewGroup mLists;
	ReportInfo<Object> reportInfo;

	@Override
	public String getTitle() {
		return "对外投资信息 ▬ ";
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
				super.run();
				// Rows are inflated off the main thread. Only the addView calls are posted to
				// mainHandler, so rows are attached in load order.
				reportInfo = ((HomeActivity) getActivity()).getReportInfo();
				List<Ngstzentinfo> ngstzentinfos = reportInfo.getNgstzentinfos();
				if(ngstzentinfos != null){
					for (Ngstzentinfo ngstzentinfo :ngstzentinfos) {
						addNgstzentinfo(ngstzentinfo);
					}
				}
				// The buttons are wired after every saved row has been posted.
				init();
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
	
	/**
	 * Builds one row. With null it is a blank row whose name field has no tag, so deal gives that
	 * entry a null comparekey.
	 */
	void addNgstzentinfo( Ngstzentinfo ngstzentinfo){
		final ViewGroup child = (ViewGroup) mInflater.inflate(R.layout.item_info_ngstzentinfo, mLists, false);
		ViewGroup childs = (ViewGroup) child.getChildAt(0);
		if (ngstzentinfo != null) {
			EditText mName = (EditText) childs.getChildAt(2);
			// The comparekey rides on the name field's tag so deal can copy it into the rebuilt
			// object.
			mName.setTag(ngstzentinfo.getComparekey());
			EditText mRegno = (EditText) childs.getChildAt(4);
			mName.setText(ngstzentinfo.getEntname());
			mRegno.setText(ngstzentinfo.getTzregno());
		}
		ImageButton close = (ImageButton) childs.findViewById(R.id.close);
		close.setTag(ngstzentinfo);
		close.setOnClickListener(this);
		// Only the attach step is posted, because this method is also called from the loader
		// thread.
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
			addNgstzentinfo(null);
			break;
		case R.id.btn1:
			// savenext and saveclose are called after deal whether or not deal found a blank
			// field.
			deal();
			savenext("64");
			break;
		case R.id.btn2:
			deal();
			saveclose("64");
			break;
		case R.id.close:
			// The close button sits two levels inside its row, so its grandparent is the row; the
			// first matching child of mLists is removed.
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
	 * Builds fresh objects from the current rows in screen order, each initialised from the report
	 * base and carrying its row's comparekey. The first row with a name or registration number
	 * that is blank after trim calls cantSave, shows a message on that field and returns with
	 * nothing stored. A list with no rows is rejected the same way.
	 */
	private void deal() {
		List<Ngstzentinfo> ngstzentinfos = new ArrayList<Ngstzentinfo>();
		canSave();
		int j = mLists.getChildCount();
		for (int i = 0; i < j; i++) {
			View vv = mLists.getChildAt(i);
			Ngstzentinfo ngstzentinfo = new Ngstzentinfo();
			EditText mName = (EditText) vv.findViewById(R.id.name);
			EditText mRegno = (EditText) vv.findViewById(R.id.content);
			ngstzentinfo.setComparekey((String) mName.getTag());
			ngstzentinfo.init((ReportBase)reportInfo.getBase());
			ngstzentinfo.setEntname(mName.getText().toString());
			if (ngstzentinfo.getEntname().trim().length()<1) {
				cantSave();
				show("投资设立企业或购买股权企业名称不能为空", mName);
				return;
			}
			ngstzentinfo.setTzregno(mRegno.getText().toString());
			if (ngstzentinfo.getTzregno().trim().length()<1) {
				cantSave();
				show("注册号不能为空", mRegno);
				return;
			}
			ngstzentinfos.add(ngstzentinfo);
		}
		if(ngstzentinfos.size() < 1){
			cantSave();
			show("基本信息页中选择有对外投资，请至少填写一组数据");
			return;
		}
		// Reached only when every row passed. The same list is set on this fragment's report and
		// on the activity's report, which is then set back on the activity.
		if (canbeSave()) {
			reportInfo.setNgstzentinfos(ngstzentinfos);
			ReportInfo<Object> reportInfo2 = getHA().getReportInfo();
			reportInfo2.setNgstzentinfos(ngstzentinfos);
			getHA().setReportInfo(reportInfo2);
		}
	}
}
