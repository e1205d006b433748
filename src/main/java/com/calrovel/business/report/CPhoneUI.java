/*
 * Lets the user replace the contact mobile on record for a registered unit. When the
 * registration-number field loses focus, a handler message starts a background lookup. If the JSON
 * reply contains an "oid", it is kept in info, fills the unit name and the masked old mobile, and
 * enables the submit button. Submitting checks the form fields, merges them into a copy of info,
 * posts the result as JSON under "data", and closes the screen when the reply code is 0. info is
 * the shared state: it is cleared when the number field regains focus or a lookup fails, and
 * submission refuses to run while it is null.
 */
package com.calrovel.business.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.framework.net.HttpSubmitHelper;

import java.util.HashMap;
import java.util.Map;

public class CPhoneUI extends Activity implements View.OnClickListener {
	
	Gson mGson= new Gson();
	private EditText uCode, empname, phone1, phone1code, name1, idcard, phone2, phone2code;
	ProgressDialog pd;
	
	private final static int DO_GETINFO = 4;
	private Handler mHandler;
	/**
	 * Parsed lookup reply for the current registration number; null means no valid unit is loaded.
	 */
	private Map<String, String> info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(this);
		setContentView(R.layout.ui_changephone);
		uCode = (EditText) findViewById(R.id.ucode);
		empname = (EditText) findViewById(R.id.empname);
		phone1 = (EditText) findViewById(R.id.phone1);
		phone1code = (EditText) findViewById(R.id.phone1code);
		name1 = (EditText) findViewById(R.id.name1);
		idcard = (EditText) findViewById(R.id.idcard);
		phone2 = (EditText) findViewById(R.id.phone2);
		phone2code = (EditText) findViewById(R.id.phone2code);
		
		// Created on the main thread, so handleMessage runs on the UI thread; it ignores msg.what
		// and always looks up whatever the number field currently holds.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String regno = uCode.getText().toString();
				pd.setMessage("获取单位信息中");
				pd.show();
				new GetLoginInfoTask().execute(regno);
			}
		};
		
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.ti)).setText("更换手机号码");
		findViewById(R.id.right).setVisibility(View.INVISIBLE);
		
		// Focusing the field drops the old unit so a stale lookup cannot be submitted; leaving it
		// triggers a fresh lookup.
		uCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					info = null;
				}else{
					mHandler.sendEmptyMessage(DO_GETINFO);
				}
			}
		});		
	}
	
	long lastClickTime = 0L;
	@Override
	public void onClick(View v) {
		
		// ignore clicks within 600 ms of the last accepted one
		long now = System.currentTimeMillis();
		// Example: an accepted click at 1000 ms followed by one at 1400 ms gives 400 < 600, so it
		// is dropped; lastClickTime stays 1000, so a click at 1650 ms is accepted.
		if(now - lastClickTime < 600){
			return;
		}
		lastClickTime = now;
		
		
		// Only the login view submits; every other view wired to this listener asks whether to
		// close the screen.
		if(R.id.login == v.getId()){
			
				if(info == null){
					Toast.makeText(this, "请输入正确的注册号", Toast.LENGTH_SHORT).show();
					uCode.setError("请输入正确的注册号");
					empname.setText("");
					phone1.setText("");
					return;
				}

			String name  = name1.getText().toString();
			if(name.trim().length() <1){
				Toast.makeText(CPhoneUI.this, "请输入联络员姓名", Toast.LENGTH_SHORT).show();
				name1.setError("请输入联络员姓名");
				return;				
			}
			String id  = idcard.getText().toString();
			if(id.trim().length() <1){
				Toast.makeText(CPhoneUI.this, "请输入联络员身份证号", Toast.LENGTH_SHORT).show();
				idcard.setError("请输入联络员身份证号");
				return;				
			}
			String phone = phone2.getText().toString();
			if(phone.trim().length() <1){
				Toast.makeText(CPhoneUI.this, "请输入联络员手机号", Toast.LENGTH_SHORT).show();
				phone2.setError("请输入联络员手机号");
				return;				
			}
			
            String code1 = phone1code.getText().toString();
			if(code1.trim().length() <1){
				Toast.makeText(CPhoneUI.this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
				phone1code.setError("请输入手机验证码");
				return;				
			}
			
            String code2 = phone2code.getText().toString();
			if(code2.trim().length() <1){
				Toast.makeText(CPhoneUI.this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
				phone2code.setError("请输入手机验证码");
				return;				
			}
			
			pd.show();
			// Argument order must match the ps indices read in ChangeTask.doInBackground.
			new ChangeTask().execute(name, id, phone, code1, code2);
			
		}else {
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确认关闭？\n关闭将清空当前输入!")
			.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
				@Override
		    	public void onClick(DialogInterface dialog, int which) {
					finish();
		    	}
		    }).setNeutralButton("取消", null).create().show();				
		}
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确认返回？\n返回将清空当前输入!")
		.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
			@Override
	    	public void onClick(DialogInterface dialog, int which) {
				finish();
	    	}
	    }).setNeutralButton("取消", null).create().show();		
	}

	class ChangeTask extends AsyncTask<String, Void, ReportDef<String>>{

		@Override
		protected ReportDef<String> doInBackground(String... ps) {
			// Works on a copy so the form values are never written into the shared lookup map.
			Map<String, String> info = new HashMap<String, String>();
			info.putAll(CPhoneUI.this.info);
			info.put("linkman", ps[0]);
			info.put("idcard", ps[1]);
			info.put("mobile", ps[2]);
			info.put("phone1code", ps[3]);
			info.put("phone2code", ps[4]);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("data", mGson.toJson(info));
			ReportDef<String> rd = null;
			try{
				String msg = HttpSubmitHelper.POST(Conts.Url.SAVEUSERMDI, params);
		        rd = mGson.fromJson(msg, ReportDef.class);	
			}catch(Exception e){
				rd = new ReportDef<String>();
			}
			return rd;
		}

		@Override
		protected void onPostExecute(ReportDef<String> result) {
			super.onPostExecute(result);
			if(result != null){
				if(result.msg != null && result.msg.trim().length() > 0){
					Toast.makeText(CPhoneUI.this, result.msg, Toast.LENGTH_SHORT).show();
				}
				// Code 0 means the change was accepted and the screen closes; any other code
				// leaves the form open for correction.
				if(result.code == 0){
					finish();
				}
			}
			pd.cancel();
		}

	}

	class GetLoginInfoTask extends AsyncTask<String, Void, ReportDef<String>>{

		@Override
		protected ReportDef<String> doInBackground(String... ps) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("regno", ps[0]);

			ReportDef<String> rd = null;
			try{
				String msg = HttpSubmitHelper.POST(Conts.Url.GET_LOGIN_INFO, params);
		        rd = mGson.fromJson(msg, ReportDef.class);	
		        // A reply carrying entyname is treated as success: the raw JSON is kept in report
		        // and code forced to 0, so onPostExecute re-parses it as a map.
		        if(rd.entyname != null){
		        	rd.report = msg;
		        	rd.code = 0;
		        }
			}catch(Exception e){
				rd = new ReportDef<String>();
			}
			return rd;
		}

		@Override
		protected void onPostExecute(ReportDef<String> result) {
			super.onPostExecute(result);
			if(result != null){
				// A negative code detaches the submit listener, so submit clicks do nothing until
				// a later lookup succeeds and reattaches it.
				if(result.code < 0){
					if(result.msg != null && result.msg.trim().length() > 0){
						Toast.makeText(CPhoneUI.this, result.msg, Toast.LENGTH_SHORT).show();
					}
					findViewById(R.id.login).setOnClickListener(null);
					info = null;
				}else{
					if(result.report != null){
						Map<String, String> info = mGson.fromJson(result.report, Map.class);
						// The unit is accepted only if the reply includes an "oid"; otherwise info
						// keeps its previous value.
						if(info.get("oid") != null){
							CPhoneUI.this.info = info;
							empname.setText(info.get("entname"));
							String m1 = info.get("mobile");
							if(m1 != null){
								// show the registered number masked
								phone1.setText(m1.substring(0, 3) + "****" + m1.substring(7));
							}
							findViewById(R.id.login).setOnClickListener(CPhoneUI.this);
						}
					}
				}
			}
			// Runs on every path, so the progress dialog never stays open after a lookup.
			pd.cancel();
		}

	}

}
