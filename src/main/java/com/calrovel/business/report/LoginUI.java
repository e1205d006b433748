/*
 * Drives the login screen: it validates the form, runs three network steps in the background and
 * opens HomeActivity with the downloaded report. Every step goes through mHandler on the main
 * thread. Losing focus on the registration-number field sends DO_GETINFO, and GetLoginInfoTask
 * then fills the company name, the linkman and regcaocru. Tapping login sends DO_LOGIN, which runs
 * LoginTask; on code 0 it sends DO_REPORT, which runs GetReportTask; on code 0 that sends
 * DO_GOMAIN, which passes mReport and the form values on. The shared ProgressDialog pd is
 * cancelled whenever a message arrives and shown again by the next step.
 */
package com.calrovel.business.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calrovel.business.report.model.EntGTInfo;
import com.calrovel.business.report.model.EntLMInfo;
import com.calrovel.business.report.model.FGSEntInfo;
import com.calrovel.business.report.model.FZEntInfo;
import com.calrovel.business.report.model.GSEntInfo;
import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.HttpSubmitHelper;
import com.testin.agent.TestinAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginUI extends Activity implements View.OnClickListener {

	private Button mBtnLeft;
	private Button mBtnRight;
    private Button mBtnClose;
    
	private Button mLogin;
	private EditText mRegno;
	private TextView mEntname;
	private TextView mLinkman;
	private EditText mIdcard;
	private EditText mPassword;
	/**
	 * Supplies the selected year, sent as the "year" parameter to both login and report requests.
	 */
	AgSpinner spinnerYear;

	/**
	 * One dialog shared by all steps; handleMessage cancels it first, so each step's message
	 * replaces the last one's.
	 */
	ProgressDialog pd;
	
	private Handler mHandler;
	Gson mGson = new Gson();

	/**
	 * Message codes for mHandler.what; validation can rewrite DO_LOGIN or DO_REPORT into
	 * SHOW_MESSAGE before dispatch.
	 */
	private static final int DO_LOGIN = 0;
	private static final int DO_REPORT = 1;
	private static final int SHOW_MESSAGE = 2;
	private static final int DO_GOMAIN = 3;
	private static final int DO_GETINFO = 4;
	/**
	 * Set at construction, so clicks in the first 600 ms after the activity is created are also
	 * ignored.
	 */
	private long lastClickTime = System.currentTimeMillis();

	/**
	 * Typed report from the last GetReportTask; it is null until a fetch succeeds, and DO_GOMAIN
	 * refuses to continue while it is null.
	 */
	ReportDef<ReportInfo<Object>> mReport;
	/**
	 * Written on GetLoginInfoTask's background thread and later forwarded by DO_GOMAIN; it falls
	 * back to "人民币" whenever the lookup fails.
	 */
	private String regcaocru;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TestinAgent.init(this);
		
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs for every message, including results posted back by the tasks, so a
				// finished step's progress dialog always closes before the next one may reopen it.
				pd.cancel();
				
				// Field values are read when the message is handled, not when it was sent, so
				// edits made during a request are what the next step uses.
				String regno = mRegno.getText().toString();
				String linkman = mLinkman.getText().toString();
				String idcard = mIdcard.getText().toString();
				String password = mPassword.getText().toString();
				String year = spinnerYear.getText().toString();

				// This check applies to every message kind, so losing focus with an empty number
				// shows the dialog instead of sending a lookup request.
				if (regno.length() < 1) {
					msg.what = SHOW_MESSAGE;
					msg.obj = "注册号不能为空";
				}
				
				switch (msg.what) {
				case DO_LOGIN:
				case DO_REPORT:
					// Only login and report requests need the full form; a failed check turns the
					// message into SHOW_MESSAGE, so the switch below shows a dialog instead.
					msg = deal(msg);
					break;
				}

				switch (msg.what) {
				case DO_LOGIN:
					//登录
					pd.setMessage("登录验证中");
					pd.show();
					// The tasks read their arguments by position: s[0]..s[4] must stay regno,
					// linkman, idcard, password, year.
					new LoginTask().execute(regno, linkman, idcard, password,
							year);
					break;
				case DO_GETINFO:
					//获取登录用户信息
					pd.setMessage("获取企业信息中");
					pd.show();
					new GetLoginInfoTask().execute(regno);
					break;
				case DO_REPORT:
					//获取年报
					pd.setMessage("获取年报中");
					pd.show();
					new GetReportTask().execute(regno, linkman, idcard,
							password, year);
					break;
				case DO_GOMAIN:
					if (mReport == null) {
						Toast.makeText(LoginUI.this, "操作失败", Toast.LENGTH_SHORT).show();
						break;
					}
					// Same keys as the task requests, plus regcaocru from the info lookup.
					Map<String, String> params = new HashMap<String, String>();
					params.put("regno", regno);
					params.put("linkman", linkman);
					params.put("idcard", idcard);
					params.put("password", password);
					params.put("regcaocru", regcaocru);
					params.put("year", year);
					Intent it = new Intent(LoginUI.this, HomeActivity.class);
					it.putExtra("data.obj", mReport);
					it.putExtra("data.params", (Serializable) params);
					startActivity(it);
					break;
				case SHOW_MESSAGE:
					new AlertDialog.Builder(LoginUI.this)
							.setTitle("系统提示")
							.setMessage(msg.obj + "")
							.setPositiveButton("确定", null)
							.create()
							.show();
					break;
				}
			}

			// The checks run in order and each failure overwrites the last, so only the last
			// failing message is shown: with idcard and password both empty, the password message
			// wins. If every check passes, msg keeps its original what.
			Message deal(Message msg) {
				String regno = mRegno.getText().toString();
				String linkman = mLinkman.getText().toString();
				String idcard = mIdcard.getText().toString();
				String password = mPassword.getText().toString();

				if (regno.length() < 1) {
					msg.what = SHOW_MESSAGE;
					msg.obj = "注册号不能为空";
				}

				// The linkman view is filled only by GetLoginInfoTask, so an empty value means no
				// successful lookup for this number yet.
				if (linkman.length() < 1) {
					msg.what = SHOW_MESSAGE;
					msg.obj = "请先使用正确的注册号获取联络员名称";
				}

				if (idcard.length() < 1) {
					msg.what = SHOW_MESSAGE;
					msg.obj = "身份证号不能为空";
				}

				if (password.length() < 1) {
					msg.what = SHOW_MESSAGE;
					msg.obj = "密码不能为空";
				}
				return msg;
			}
		};
		pd = new ProgressDialog(this);
		setContentView(R.layout.ui_login);

		mBtnLeft = (Button) findViewById(R.id.left);
		mBtnRight = (Button) findViewById(R.id.right);
        mBtnClose = (Button) findViewById(R.id.back);
        mBtnClose.setOnClickListener(this);
		mBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		mBtnRight.setText("变更联络员信息");
		mBtnLeft.setText("联络员注册");
		//变更联络员信息
		mBtnRight.setVisibility(View.INVISIBLE);
		mBtnLeft.setOnClickListener(this);
	    
		TextView ti = (TextView) findViewById(R.id.ti);
		ti.setText("登录");
	    
		mBtnRight.setOnClickListener(this);

		mLogin = (Button) findViewById(R.id.login);
		mLogin.setOnClickListener(this);

		mRegno = (EditText) findViewById(R.id.ucode);
		mEntname = (TextView) findViewById(R.id.markname);
		mLinkman = (TextView) findViewById(R.id.uname);
		mIdcard = (EditText) findViewById(R.id.uid);
		mPassword = (EditText) findViewById(R.id.mcode);
		mRegno.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// The lookup fires on every loss of focus, so leaving the field again repeats
					// the request.
					mHandler.sendEmptyMessage(DO_GETINFO);
				}
			}
		});
		
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int thisYear = c.get(Calendar.YEAR);// 得到的年份是基于当前语言环境的格里高利历
		// One entry per year from 2013 up to last year: with thisYear 2025 the array has 12 slots,
		// and 2025 - 12 + i gives 2013 to 2024.
		String[] items = new String[thisYear - 2013];
		int j = items.length;
		for (int i = 0; i < j; i++) {
			items[i] = String.valueOf((thisYear - j + i));
		}

		spinnerYear = (AgSpinner) findViewById(R.id.spinner);
		spinnerYear.setItems(items);
		// Preselects the last entry, the most recent year offered.
		spinnerYear.setSelectIndex(items.length - 1);
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// Taps less than 600 ms after the previous accepted tap are dropped, which keeps a double
		// tap from starting two requests.
		if (now - lastClickTime < 600) {
			return;
		}
		lastClickTime = now;
		switch (v.getId()) {
		case R.id.left:
			//注册
			Intent it = new Intent(this, RegUI.class);
			startActivity(it);
			break;
		case R.id.right:
			//变更联络员信息
			Intent pit = new Intent(this, CPhoneUI.class);
			startActivity(pit);
			break;
		case R.id.login:
			mHandler.sendEmptyMessage(DO_LOGIN);
			break;
		case R.id.back:
            new AlertDialog.Builder(this)
            .setTitle("系统提示")
            .setMessage("确认关闭？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	finish();
                }
            })
           .setNeutralButton("取消", null)
           .create()
           .show();
            break;
		}
	}
    @Override  
    public void onBackPressed() {  
        new AlertDialog.Builder(this)
        .setTitle("系统提示")
        .setMessage("确认退出？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	finish();
            }
        })
        .setNeutralButton("取消", null)
        .create()
        .show();
    }  

	/**
	 * Downloads the report; the raw response is parsed twice, first untyped to read code and
	 * reportType, then with the concrete generic type for that reportType.
	 */
	class GetReportTask extends AsyncTask<String, Void, ReportDef> {

		@Override
		protected ReportDef doInBackground(String... s) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("regno", s[0]);
			params.put("linkman", s[1]);
			params.put("idcard", s[2]);
			params.put("password", s[3]);
			params.put("year", s[4]);
			// Cleared before the request, so any failure below leaves null and DO_GOMAIN shows the
			// failure toast.
			mReport = null;
			try {
				String json = HttpSubmitHelper.POST(Conts.Url.REPORT, params);
				ReportDef rdf = mGson.fromJson(json, ReportDef.class);
				// If fromJson returns null, reading rdf.code throws, and the catch falls through
				// to a fresh ReportDef.
				if (rdf.code == 0) {
					Type type = null;
					// This second parser reads only fields carrying @Expose, unlike mGson used for
					// the first pass.
					Gson gson = new GsonBuilder()
							.excludeFieldsWithoutExposeAnnotation().create();
					// 按年报类型选择对应的企业信息类型
					switch (rdf.reportType) {
					case 0:
						type = new TypeToken<ReportDef<ReportInfo<EntGTInfo>>>() {
						}.getType();
						break;
					case 1:
					case 6:
						type = new TypeToken<ReportDef<ReportInfo<FGSEntInfo>>>() {
						}.getType();
						break;
					case 2:
						type = new TypeToken<ReportDef<ReportInfo<EntLMInfo>>>() {
						}.getType();
						break;
					case 3:
					case 5:
						type = new TypeToken<ReportDef<ReportInfo<GSEntInfo>>>() {
						}.getType();
						break;
					case 4:
					case 7:
						type = new TypeToken<ReportDef<ReportInfo<FZEntInfo>>>() {
						}.getType();
						break;
					default:
						// An unrecognised reportType returns a fresh ReportDef in place of the
						// server's code, and mReport stays null because type is never set.
						rdf = new ReportDef();
					}
					if (type != null){
						mReport = gson.fromJson(json, type);
					}
				}
				return rdf;
			} catch (Exception e) {

			}
			return new ReportDef();
		}

		@Override
		protected void onPostExecute(ReportDef result) {
			super.onPostExecute(result);
			// Maps the code from the first parse to a fixed message; unlike LoginTask, the
			// server's msg is never shown here.
			switch (result.code) {
			case 0:
				mHandler.sendEmptyMessage(DO_GOMAIN);
				break;

			case 1:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"验证码不正确"));
				break;

			case 2:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"登录失败次数过多"));
				break;

			case 4:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"手机验证码过期"));
				break;

			case 3:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"手机验证码不正确"));
				break;

			case -1:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"提交失败，请检查年报数据是否填写完整！"));
				break;

			case 5:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"账号错误"));
				break;

			case -2:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"未知错误"));
				break;

			default:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"获取失败"));
				break;
			}
		}
	}

	/**
	 * Checks the credentials; a null parse result or any exception becomes a fresh ReportDef, so
	 * onPostExecute always gets a non-null result.
	 */
	class LoginTask extends AsyncTask<String, Void, ReportDef> {

		@Override
		protected ReportDef doInBackground(String... s) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("regno", s[0]);
			params.put("linkman", s[1]);
			params.put("idcard", s[2]);
			params.put("password", s[3]);
			params.put("year", s[4]);

			try {
				String json = HttpSubmitHelper.POST(Conts.Url.LOGIN,
						params);
				ReportDef rdf = mGson.fromJson(json, ReportDef.class);
				return rdf != null ? rdf : new ReportDef();
			} catch (Exception e) {

			}
			return new ReportDef();
		}

		@Override
		protected void onPostExecute(ReportDef result) {
			super.onPostExecute(result);
			switch (result.code) {
			case 0:
				// A successful login goes through the handler, so DO_REPORT re-reads and
				// re-validates the form before the report request.
				mHandler.sendEmptyMessage(DO_REPORT);
				break;

			case 1:
				// The server's msg is preferred; the fixed text is used only when it is null or
				// empty. The default branch always uses its fixed text.
				if(result.msg == null || "".equals(result.msg))result.msg = "验证码不正确";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case 2:
				if(result.msg == null || "".equals(result.msg))result.msg = "登录失败次数过多";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case 404:
				if(result.msg == null || "".equals(result.msg))result.msg = "登录失败";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;
			case 4:
				if(result.msg == null || "".equals(result.msg))result.msg = "手机验证码过期";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case 3:
				if(result.msg == null || "".equals(result.msg))result.msg = "手机验证码不正确";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case -2:
				if(result.msg == null || "".equals(result.msg))result.msg = "未知错误";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case 5:
				if(result.msg == null || "".equals(result.msg))result.msg = "账号错误";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			case -1:
				if(result.msg == null || "".equals(result.msg))result.msg = "未知异常";
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						result.msg));
				break;

			default:
				mHandler.sendMessage(mHandler.obtainMessage(SHOW_MESSAGE,
						"登录失败"));
				break;
			}
		}
	}

	/**
	 * Looks up the registration number, then, on code 0, makes a second request that sets
	 * regcaocru. On any failure regcaocru becomes "人民币" and the name and linkman views are
	 * cleared.
	 */
	class GetLoginInfoTask extends AsyncTask<String, Void, ReportDef> {

		@Override
		protected ReportDef doInBackground(String... s) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("regno", s[0]);
            ReportDef rdf = null;
			try {
				String json = HttpSubmitHelper.POST(
						Conts.Url.GET_LOGIN_INFO, params);
				rdf = mGson.fromJson(json, ReportDef.class);
			} catch (Exception e) {
				rdf = new ReportDef();
				// The exception text is stored in msg, but onPostExecute never reads msg.
				rdf.msg = e.getLocalizedMessage();
			}
			if (rdf != null && rdf.code == 0) {
				// The same map is reused, so the second request sends regno together with these
				// two values from the first response.
				params.put("enttypeno", rdf.enttypeno);
				params.put("pripid", rdf.pripid);
				try {
					String json = HttpSubmitHelper.POST(
							Conts.Url.GETREGCAPCUR, params);
					ReportDef r2 = mGson.fromJson(json, ReportDef.class);
					// A null r2 throws here and is caught, which gives the same fallback currency
					// as a failed request.
					regcaocru = r2.regcaocru;
				} catch (Exception e) {
					regcaocru = "人民币";
				}
			} else {
				regcaocru = "人民币";
			}
			return rdf;
		}

		@Override
		protected void onPostExecute(ReportDef result) {
			super.onPostExecute(result);
			// A null result occurs only when the first response parsed to null; the views are
			// cleared without a toast.
			if (result != null) {
				if (result.code == 0) {
					mEntname.setText(result.entyname);
					mLinkman.setText(result.linkman);
				} else if (result.code == -2) {
					mEntname.setText("");
					mLinkman.setText("");
					Toast.makeText(LoginUI.this, "获取数据失败，请检查网络后和重试", Toast.LENGTH_SHORT)
							.show();
				} else {
					mEntname.setText("");
					mLinkman.setText("");
					Toast.makeText(LoginUI.this,
							"该市场主体尚未联络员注册，请点击左上角联络员注册按钮进行注册", Toast.LENGTH_SHORT).show();
				}
			} else {
				mEntname.setText("");
				mLinkman.setText("");
			}
			// The handler never sees this task's result, so the progress dialog shown for
			// DO_GETINFO must be closed here.
			pd.cancel();
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop are passed on to TestinAgent as well, matching its init call in
        // onCreate.
        TestinAgent.onStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }
}
