/*
 * Edits the report's list of DwdbInfo records, one item_info_dwdb row per record inside R.id.root.
 * A worker thread reads the stored list from the activity's ReportInfo and inflates and fills a
 * row for each. It posts the rows to mainHandler to be attached, then wires the add and save
 * buttons. Close clicks remove a row. Save clicks run deal(), which rebuilds every record from its
 * row in order and stops at the first failed check. deal() turns spinner choices into 1-based
 * strings and the scope checkboxes into a comma-joined string. It stores the list in both the
 * cached and the activity's ReportInfo only when no check failed.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrovel.business.report.R;
import com.calrovel.business.report.model.DwdbInfo;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgDate;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.InputWather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DwdbFragment extends ReportBaseFragment implements View.OnClickListener {
	
//	dwdb:担保债权信息
//
//	more:债权人姓名
//	mortgagor:债务人姓名
//	priclaseckind:主要债权种类
//	priclasecam:债权数额
//	pefperform:债务履行期限 起
//	pefperto：债务履行期限 止
//	rage:约定担保范围
//	guaranperiod:担保期
//	gatype:担保类型
	
	
	
	private Button btnSaveNext, btnSaveClose, btnAdd;
	private View mRoot;
	private ViewGroup mLists;
	private LayoutInflater mInflater;
	/**
	 * Assigned on the worker thread before init() wires the buttons, so deal() can rely on it when
	 * a click arrives.
	 */
	ReportInfo<Object> reportInfo;
	@Override
	public String getTitle() {
		return "对外担保信息 ▬ ";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Supplies the R.id.root row container and the btnAdd, btn1 and btn2 buttons used by
		// init().
		mRoot = inflater.inflate(R.layout.fragment_website, container, false);
		initView(mRoot);
		mInflater = inflater;
		mLists = (ViewGroup) mRoot.findViewById(R.id.root);
		return mRoot;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Model reads and row inflation happen off the UI thread; addDwdb only hands the finished
		// row to mainHandler to attach.
		new Thread(){
			@Override
			public void run() {
				super.run();
				reportInfo = getHA().getReportInfo();
				List<DwdbInfo> dwdbInfos = reportInfo.getDwdbinfo();
				if(dwdbInfos != null){
					for(DwdbInfo it:dwdbInfos){
						addDwdb(it);
					}
				}
				// Buttons are wired only after every stored row has been queued, so no click can
				// reach deal() before reportInfo is assigned.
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
	void addDwdb(DwdbInfo dwdbInfo){
		final ViewGroup child = (ViewGroup) mInflater.inflate(R.layout.item_info_dwdb, mLists,false);
		AgSpinner t0 = (AgSpinner) child.findViewById(R.id.t0),
		t1 = (AgSpinner) child.findViewById(R.id.t1);
		// Items are set on every row, new or loaded. deal() saves the selected index plus one, so
		// the first entry is stored as "1".
		t0.setItems(new String[]{"期限","约定"});
		t1.setItems(new String[]{"一般保证","连带保证","未约定"});
		AgSpinner db03 = (AgSpinner) child.findViewById(R.id.db03);
		db03.setItems(new String[]{"合同","其他"});
		final EditText db04 = (EditText) child.findViewById(R.id.db04);
		// The watcher is attached before the stored amount is set below, so loaded text passes
		// through it as well as typed text.
		db04.addTextChangedListener(new InputWather(db04, _1_12));
		
		if(dwdbInfo!=null){
			RadioGroup rg = (RadioGroup) child.findViewById(R.id.ispub) ;
			EditText db01=(EditText) child.findViewById(R.id.db01),
					db02=(EditText) child.findViewById(R.id.db02);

			AgDate db041=(AgDate) child.findViewById(R.id.db041), 
					db042=(AgDate) child.findViewById(R.id.db042); 
			initRg(dwdbInfo.getIspublish(), rg);
			
			db03.setSelectIndex2Int(dwdbInfo.getPriclaseckind(),-1);
			// The compare key rides on the creditor field's tag so deal() can carry it into the
			// rebuilt record; new rows have a null tag.
			db01.setTag(dwdbInfo.getComparekey());
			db01.setText(dwdbInfo.getMore());
			db02.setText(dwdbInfo.getMortgagor());
			db04.setText(dwdbInfo.getPriclasecam());
			db041.setText(dwdbInfo.getPefperform());
			db042.setText(dwdbInfo.getPefperto());
			t0.setSelectIndex2Int(dwdbInfo.getGuaranperiod(),-1);
			t1.setSelectIndex2Int(dwdbInfo.getGatype(),-1);
			
			
			/**  主债权；利息；违约金；损害赔偿金；实现债权的费用；其他约定  */
			CheckBox cb1 = (CheckBox) child.findViewById(R.id.cb1),
					cb2 = (CheckBox) child.findViewById(R.id.cb2),
					cb3 = (CheckBox) child.findViewById(R.id.cb3),
					cb4 = (CheckBox) child.findViewById(R.id.cb4),
					cb5 = (CheckBox) child.findViewById(R.id.cb5),
					cb6 = (CheckBox) child.findViewById(R.id.cb6);
			
			// The stored scope is split on commas and each trimmed token ticks the matching box.
			// Unknown tokens are ignored, and a null scope leaves all six clear. Example: a value
			// naming the second and third labels, separated by ", ", checks cb2 and cb3.
			String srage = dwdbInfo.getRage();
			if(srage!=null){
				for(String s:Arrays.asList(srage.split(","))){
					s=s.trim();
					if("主债权".equals(s)){
						cb1.setChecked(true);
					}else if("利息".equals(s)){
						cb2.setChecked(true);
					}else if("违约金".equals(s)){
						cb3.setChecked(true);
					}else if("损害赔偿金".equals(s)){
						cb4.setChecked(true);
					}else if("实现债权的费用".equals(s)){
						cb5.setChecked(true);
					}else if("其他约定".equals(s)){
						cb6.setChecked(true);
					} 
				}
			}
			
		}

		ImageButton close =(ImageButton) child.findViewById(R.id.close);// del
		close.setTag(dwdbInfo);
		close.setOnClickListener(this);
		// Only attaching the row is posted, because addDwdb also runs on the worker thread.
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
			addDwdb(null);
			break;
		case R.id.close:
			// The close button sits three levels below the row root, so its great-grandparent is
			// matched by identity against mLists' children.
			View vv = (View) v.getParent().getParent().getParent();
			for(int i=0,j=mLists.getChildCount();i<j;i++){
				if(mLists.getChildAt(i) == vv){
					mLists.removeViewAt(i);
					break;
				}
			}
			break;
		case R.id.btn1:
			// deal() runs first so the rebuilt list is in the activity's ReportInfo before
			// savenext is called.
			deal();
			savenext("1024");
			break;
		case R.id.btn2:
			deal();
			saveclose("1024");
			break;
		}
	}
	public boolean isPublish(String str){
		return "1".equals(str);
	}
	/**
	 * canSave() resets the save flag. Each row is then checked in display order: publish radio,
	 * creditor, debtor, claim kind, amount, both dates, and date order. The first failure shows
	 * its message, calls cantSave() and returns, so no part of the list is written.
	 */
	private void deal(){

		List<DwdbInfo> dwdbInfos = new ArrayList<DwdbInfo>();
		canSave();
		
		View v;
		DwdbInfo it;
		EditText db01,db02,db04;
		AgDate db041,db042;
		AgSpinner db03,t0,t1;
		RadioGroup rg ;
		
		CheckBox cb1,cb2,cb3,cb4,cb5,cb6;
		
		for(int i=0,j = mLists.getChildCount();i<j;i++){
			v = mLists.getChildAt(i);
			it = new DwdbInfo();
			
			db01=(EditText) v.findViewById(R.id.db01);
			db02=(EditText) v.findViewById(R.id.db02);
			db03=(AgSpinner) v.findViewById(R.id.db03);
			db04=(EditText) v.findViewById(R.id.db04);
			db041=(AgDate) v.findViewById(R.id.db041);
			db042=(AgDate) v.findViewById(R.id.db042);
			t0 = (AgSpinner) v.findViewById(R.id.t0); 
			t1 = (AgSpinner) v.findViewById(R.id.t1); 
			rg = (RadioGroup) v.findViewById(R.id.ispub) ;
			
			cb1 = (CheckBox) v.findViewById(R.id.cb1);
			cb2 = (CheckBox) v.findViewById(R.id.cb2);
			cb3 = (CheckBox) v.findViewById(R.id.cb3);
			cb4 = (CheckBox) v.findViewById(R.id.cb4);
			cb5 = (CheckBox) v.findViewById(R.id.cb5);
			cb6 = (CheckBox) v.findViewById(R.id.cb6);
			
			it.setComparekey((String) db01.getTag());
			it.init((ReportBase) reportInfo.getBase());

			
			// The first radio button means "1" and the second means "0"; if neither is checked the
			// row is rejected.
			if(((RadioButton)rg.getChildAt(0)).isChecked()){
				it.setIspublish("1");
			}else if(((RadioButton)rg.getChildAt(1)).isChecked()){
				it.setIspublish("0");
			}else{
				show("有是否公示选项未选!");
				cantSave();
				return;
			}
			
			// These two spinners are not validated; with no choice the index is -1, so "0" is
			// stored.
			it.setGuaranperiod(String.valueOf(t0.getSelectIndex()+1));
			it.setGatype(String.valueOf(t1.getSelectIndex()+1));
			
			
			it.setMore(db01.getText().toString());
			
			if(it.getMore().trim().length() < 1){
				show("债权人不能为空", db01);
				cantSave();
				return;
			}
			
			it.setMortgagor(db02.getText().toString());
			if(it.getMortgagor().trim().length() < 1){
				show("债务人不能为空", db02);
				cantSave();
				return;
			}
			
			if(db03.getSelectIndex() < 0){
				show("请选择主要债权种类", db03);
				cantSave();
				return;
			}
			it.setPriclaseckind(String.valueOf(db03.getSelectIndex()+1));
			
			it.setPriclasecam(db04.getText().toString());
			
			if(it.getPriclasecam().trim().length() < 1){
				show("主债券数额不能为空", db04);
				cantSave();
				return;
			}
			
			// The dates are only checked for emptiness, without trimming, and are not required to
			// parse.
			it.setPefperform(db041.getText().toString());
			it.setPefperto(db042.getText().toString());
			
			if(it.getPefperform().length() < 1){
				show("履行债务日期不能为空", db041);
				cantSave();
				return;
			}
			if(it.getPefperto().length() < 1){
				show("履行债务日期不能为空", db042);
				cantSave();
				return;
			}
			// A start later than the end is rejected. If either text fails to parse with SDF, the
			// exception is swallowed and the order check is skipped.
			if(it.getPefperform().length()>1 && it.getPefperto().length()>1){
				try {
					if(SDF.parse(it.getPefperform()).after(SDF.parse(it.getPefperto()))){
						show("日期必须小于结束日期", db041);
						cantSave();
						return;
					}
				} catch (Exception e) {
				}
			}
			
			
			
			List<String> rages = new ArrayList<String>();
			
			if(cb1.isChecked())  rages.add("主债权");	
			if(cb2.isChecked())  rages.add("利息");	
			if(cb3.isChecked())  rages.add("违约金");	
			if(cb4.isChecked())  rages.add("损害赔偿金");	
			if(cb5.isChecked())  rages.add("实现债权的费用");	
			if(cb6.isChecked())  rages.add("其他约定");	
			if(rages.size()<1){
				it.setRage("");
			}else{
				// The list's toString gives "[a, b]", and stripping the first and last characters
				// leaves "a, b". That is the comma form the load loop splits and trims.
				it.setRage(rages.toString().substring(1, rages.toString().length()-1));
			}
			
			dwdbInfos.add(it);
		}
		
		if(canbeSave()){
			reportInfo.setDwdbinfo(dwdbInfos);
			ReportInfo<Object> reportInfo1 = getHA().getReportInfo();
			reportInfo1.setDwdbinfo(dwdbInfos);
			getHA().setReportInfo(reportInfo1);
		} 
	} 

	/**
	 * Shared static pattern, used only from deal(), which runs in click handlers.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
}
