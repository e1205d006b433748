/*
 * Base fragment for report form pages: it holds title texts, a save gate, a UI Handler that drives
 * a progress dialog and alert dialogs, and an AsyncTask that posts the host activity's report to
 * the save endpoint. A subclass sets its titles before calling initView, calls canSave once its
 * input is acceptable, then calls savenext or saveclose. The task runs off the main thread, and
 * its result code is turned into messages for mHandler. onViewCreated must run before any save or
 * show call, because it creates both handlers and the dialog. The host activity must be a
 * HomeActivity, since every report and auth lookup casts to it.
 */
package com.calrovel.business.report.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.framework.net.HttpSubmitHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportBaseFragment extends Fragment {

	protected TextView mSTitle;
	protected TextView mDTitle;

	/**
	 * These are the "what" codes that mHandler understands. Every message first cancels the
	 * progress dialog, so SHOW_PD is the only code that leaves it visible.
	 */
	protected final static int SHOW_PD = 0;
	protected final static int HIDDEN_PD = 1;
	protected final static int SHOW_MESSAGE = 2;
	protected final static int SHOW_MESSAGECLOSE = 3;
	protected final static int SHOW_MSG = 4;

	/**
	 * mHandler runs the dialog codes above; mainHandler only schedules the delayed clearing of
	 * field errors in show(String, TextView).
	 */
	protected Handler mHandler;
	protected Handler mainHandler;

	ProgressDialog pd;
	/**
	 * This flag is read only in onViewCreated, so hiddenSaveNext() must be called before the view
	 * is created for btn1 to be hidden.
	 */
	private boolean hiddenSaveNext = false;

	/**
	 * Gates savenext and saveclose; it stays false until a subclass calls canSave.
	 */
	private boolean cansave = false;

	public void hiddenSaveNext() {
		hiddenSaveNext = true;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Both handlers are created here on the main thread, so show, savenext and saveclose need
		// this method to have run first.
		mainHandler = new Handler();
		super.onViewCreated(view, savedInstanceState);
		pd = new ProgressDialog(getActivity());
		pd.setMessage("提交数据中");
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Cancelling up front means each new message replaces whatever dialog state came
				// before it.
				pd.cancel();
				switch (msg.what) {
				case SHOW_PD:
					pd.show();
					break;
				case HIDDEN_PD:
					pd.cancel();
					break;
				case SHOW_MESSAGE:
					pd.cancel();
					// The confirm button finishes the host activity; the neutral button only
					// dismisses the alert.
					new AlertDialog.Builder(getActivity()).setTitle("系统提示")
							.setMessage("" + msg.obj)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getActivity().finish();
								}
							}).setNeutralButton("返回", null).create().show();
					break;
				case SHOW_MESSAGECLOSE:
					pd.cancel();
					new AlertDialog.Builder(getActivity()).setTitle("系统提示")
							.setMessage("" + msg.obj)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getActivity().finish();
								}
							}).setNeutralButton("取消", null).create().show();
					break;
				case SHOW_MSG:
					pd.cancel();
					// Unlike the two cases above, this alert has a single button and never
					// finishes the activity.
					new AlertDialog.Builder(getActivity()).setTitle("系统提示")
							.setMessage("" + msg.obj)
							.setPositiveButton("确定", null).create().show();
					break;
				}
			}
		};
		// btn1 is optional in layouts, hence the null check before hiding it.
		if (hiddenSaveNext) {
			if (view.findViewById(R.id.btn1) != null) {
				view.findViewById(R.id.btn1).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Drops any pending error-clearing runnables from show, so they do not touch views after
		// those views are gone.
		mainHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 小箭头字
	 */
	private CharSequence sSTitle;
	/**
	 * 大标题字
	 */
	private CharSequence sDTitle;

	/**
	 * Needs f_sinfo in the layout. f_dinfo is only looked up and made visible when setDTitle
	 * supplied text, so a layout without f_dinfo works as long as the big title stays unset.
	 */
	public void initView(View v) {
		mSTitle = (TextView) v.findViewById(R.id.f_sinfo);
		mSTitle.setText(sSTitle);
		if (sDTitle != null) {
			mDTitle = (TextView) v.findViewById(R.id.f_dinfo);
			mDTitle.setVisibility(View.VISIBLE);
			mDTitle.setText(sDTitle);
		}
	}
	
	public void print(ReportInfo<Object> reportInfo){}

	/**
	 * "0" checks the second child and "1" checks the first; any other value, including null,
	 * leaves the group as it is. Both children are cast to RadioButton.
	 */
	public void initRg(String value, RadioGroup rg) {
		if ("0".equals(value)) {
			((RadioButton) rg.getChildAt(1)).setChecked(true);
		} else if ("1".equals(value)) {
			((RadioButton) rg.getChildAt(0)).setChecked(true);
		}
	}

	public void canSave() {
		cansave = true;
	}

	public void cantSave() {
		cansave = false;
	}

	public boolean canbeSave() {
		return cansave;
	}

	/**
	 * The toast always shows. When tv is given, its error marker is also set and then cleared 2000
	 * ms later through mainHandler.
	 */
	public void show(String mess, final TextView tv) {
		Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
		if (tv != null) {
			tv.setError(mess);
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (tv != null) {
						tv.setError(null);
					}
				}
			}, 2000);
		}
	}
	
	public void show(String mess) {
		show(mess, null);
	}

	public void onClick(View v) {}

	/**
	 * Type 0 makes a successful save advance the host activity with setNext, while saveclose uses
	 * type 1, which asks to exit instead. Nothing happens while cansave is false.
	 */
	public void savenext(String parts) {
		if (cansave) {
			mHandler.sendEmptyMessage(SHOW_PD);
			new PostReportTask(0).execute(parts);
		}
	}

	public void saveclose(String parts) {
		if (cansave) {
			mHandler.sendEmptyMessage(SHOW_PD);
			new PostReportTask(1).execute(parts);
		}
	}

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitleStr(String str) {
		title = str;
	}

	/**
	 * Decimal patterns allowing up to N integer digits and up to six decimals; for example, _1_12
	 * takes "123.45" but not a 13-digit integer. _1_8, _1_7 and _10000000 also allow exactly
	 * 100000000 or 10000000, and _100 allows 100 or up to two integer digits with up to two
	 * decimals.
	 */
	public static final String _1_18 = "\\d{1,18}([.]\\d{0,6})?";
	public static final String _1_12 = "\\d{1,12}([.]\\d{0,6})?";
	public static final String _1_8 = "(10{8})|(\\d{1,8}([.]\\d{0,6})?)";
	public static final String _1_7 = "(10{7})|(\\d{1,7}([.]\\d{0,6})?)";
	public static final String _10000000 = "(10{7})|(\\d{1,7}([.]\\d{0,6})?)";
	public static final String _5000000 = "(50{6})|([0-4]?\\d{0,6}([.]\\d{0,6})?)";
	public static final String _100 = "(10{2})|(\\d{1,2}([.]\\d{0,2})?)";

	/**
	 * Signed forms with an optional leading minus. The whole number part is also optional, so an
	 * empty string or a lone "-" matches too.
	 */
	public static final String __1_18 = "[-]?(\\d{1,18}([.]\\d{0,6})?)?";
	public static final String __1_12 = "[-]?(\\d{1,12}([.]\\d{0,6})?)?";
	public static final String __1_8 = "[-]?((10{8})|(\\d{1,8}([.]\\d{0,6})?))?";
	public static final String __1_7 = "[-]?((10{7})|(\\d{1,7}([.]\\d{0,6})?))?";
	public static final String __10000000 = "[-]?((10{7})|(\\d{1,7}([.]\\d{0,6})?))?";
	public static final String __5000000 = "[-]?((50{6})|([0-4]?\\d{0,6}([.]\\d{0,6})?))?";

	/**
	 * Runs the save request off the main thread; type selects the success action in onPostExecute.
	 */
	class PostReportTask extends AsyncTask<String, Void, ReportDef> {
		public int type = 0;

		public PostReportTask(int type) {
			this.type = type;
		}

		@Override
		protected ReportDef doInBackground(String... values) {
			ReportDef reportDef = null;
			ReportInfo<Object> ri = ((HomeActivity) getActivity())
					.getReportInfo();
			// Only fields marked with Gson's Expose annotation go into the JSON.
			String reportJSON = new GsonBuilder()
					.excludeFieldsWithoutExposeAnnotation().create()
					.toJson(ri);
			Map<String, String> params = new HashMap<String, String>();
			// The auth entries are copied first, so the "parts" and "report" values written after
			// them win if the auth map holds the same keys.
			params.putAll(((HomeActivity) getActivity()).getBaseAuthInfo());
			params.put("parts", values[0]);
			params.put("report", reportJSON);
			try {
				String result = HttpSubmitHelper
						.POST(Conts.Url.RPSAVE, params);

				Gson mGson = new Gson();
				reportDef = mGson.fromJson(result, ReportDef.class);
			} catch (Exception e) {
				reportDef = new ReportDef();
			}
			return reportDef != null ? reportDef : new ReportDef();
		}

		@Override
		protected void onPostExecute(ReportDef reportDef) {
			super.onPostExecute(reportDef);
			// Runs on the main thread. Each listed server error code shows an alert whose confirm
			// button closes the activity; codes not listed here change nothing.
			switch (reportDef.code) {
			case 501:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "error token"));
				break;
			case 500:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "鉴权失败"));
				break;
			case 404:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "登录失效"));
				break;
			case 0:
				// Called directly, because onPostExecute already runs on the main thread.
				pd.cancel();
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
				if (type == 0) {
					((HomeActivity) getActivity()).setNext();
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(
							ReportBaseFragment.SHOW_MESSAGECLOSE, "确认退出？"));
				}
				break;

			case 1:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "用户状态异常"));
				break;
			case 2:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "超过年报截止时间"));
				break;
			case -1:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "所有未知异常"));
				break;
			case -2:
				mHandler.sendMessage(mHandler.obtainMessage(
						ReportBaseFragment.SHOW_MESSAGE, "请检查网络后重试"));
				break;
			}
		}
	}

	/**
	 * Casts the host to HomeActivity, so this throws ClassCastException under any other activity;
	 * getHA below does the same.
	 */
	public ReportInfo<Object> getReportInfo() {
		return ((HomeActivity) getActivity()).getReportInfo();
	}

	public HomeActivity getHA() {
		return (HomeActivity) getActivity();
	}

	/**
	 * replaceAll treats wcolor as a regular expression and wraps every match in an orange font
	 * tag. For example, str "ABC" with wcolor "B" returns "A<font color=\"#f55e2f\">B</font>C",
	 * and the parsed Spanned form is kept in sTitle.
	 */
	public String setTitle(String str, String wcolor) {
		String text = str.replaceAll(wcolor, "<font color=\"#f55e2f\">"
				+ wcolor + "</font>");
		sTitle = Html.fromHtml(text);
		return text;
	}

	private CharSequence sTitle;

	/**
	 * setSTitle and setDTitle affect the view only if they are called before initView reads these
	 * fields.
	 */
	public void setSTitle(CharSequence c) {
		sSTitle = c;
	}

	public void setDTitle(CharSequence c) {
		sDTitle = c;
	}
}
