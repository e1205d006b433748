/*
 * Republish screen for an already filed report. The year is fixed to the one in the auth info, and
 * the button starts a two-step request chain. A click, debounced to 600 ms, shows the progress
 * dialog and runs CheckUserEstdate for that year. Only a result code of 0 starts this file's
 * PostReportTask with type 1, which posts the current report to the publish endpoint. Replies go
 * through the inherited mHandler codes, so this fragment relies on the base onViewCreated having
 * created the handler and dialog; the inner PostReportTask hides the base class task of the same
 * name.
 */
package com.calrovel.business.report.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.HttpSubmitHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RepublishFragment extends ReportBaseFragment implements View.OnClickListener{

    ReportInfo<Object> reportInfo;
    private AgSpinner spinnerYear;
    /**
     * Starts at zero, so the first click always passes the 600 ms check.
     */
    long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_republish, container, false);
        // initView runs here, before onViewCreated, so the titles must be set on the fragment
        // before its view is created.
        initView(view);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        spinnerYear = (AgSpinner) view.findViewById(R.id.spinner);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // With current year Y, report type 2 gives n = Y-2014 entries and other types give n =
        // Y-2013. Since years[i] = Y - n + i, the list runs oldest first from 2014 (or 2013) up to
        // Y-1.
        final int currentYear = c.get(Calendar.YEAR);
        String[] years;
        if (getHA().getReport().reportType == 2) {
            years = new String[currentYear - 2014];
        } else {
            years = new String[currentYear - 2013];
        }
        for (int i = 0, j = years.length; i < j; i++) {
            years[i] = String.valueOf(currentYear - j + i);
        }
        spinnerYear.setItems(years);
        spinnerYear.setSelectIndex(0);
        // The shown text is overwritten with the year from the auth info, and the spinner is then
        // locked so the user cannot change it. Both requests read the year back from this text.
        spinnerYear.setText(getHA().getBaseAuthInfo().get("year"));
        spinnerYear.setEnabled(false);
        spinnerYear.setOnClickListener(null);
        spinnerYear.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // ignore clicks within 600 ms of the last accepted one
        if (time - lastClickTime >= 600) {
            lastClickTime = time;
            republish();
        }
    }

    /**
     * First step of the chain; the dialog stays up until CheckUserEstdate reports back.
     */
    public void republish() {
        mHandler.sendEmptyMessage(SHOW_PD);
        new CheckUserEstdate().execute("" + spinnerYear.getText().toString());
    }

    class PostReportTask extends AsyncTask<String, Void, ReportDef> {
        public int type = 0;

        public PostReportTask(int type) {
            this.type = type;
        }

        @Override
        protected ReportDef doInBackground(String... values) {
            ReportDef reportDef = null;
            // This is the activity's shared ReportDef. Assigning report attaches the current form
            // data to it before sending.
            ReportDef<ReportInfo<Object>> reportInfo = getHA().getReport();
            ReportInfo<Object> ri = getHA().getReportInfo();
            reportInfo.report = ri;
            // map the report type while serializing, then restore it
            boolean bChangeRt = false;
            // Types 5, 6 and 7 become 3, 1 and 4 only around the toJson call. Because each pair
            // maps one to one, the block below restores the original value; for example, 6 becomes
            // 1 and then 6 again.
            if (reportInfo.reportType == 5) {
                reportInfo.reportType = 3;
                bChangeRt = true;
            } else if (reportInfo.reportType == 6) {
                reportInfo.reportType = 1;
                bChangeRt = true;
            } else if (reportInfo.reportType == 7) {
                reportInfo.reportType = 4;
                bChangeRt = true;
            }
            String reportJSON = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .toJson(ri);
            // The flag keeps an original type 3, 1 or 4 from being turned into 5, 6 or 7.
            if (bChangeRt) {
                if (reportInfo.reportType == 3) {
                    reportInfo.reportType = 5;
                } else if (reportInfo.reportType == 1) {
                    reportInfo.reportType = 6;
                } else if (reportInfo.reportType == 4) {
                    reportInfo.reportType = 7;
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.putAll(((HomeActivity) getActivity()).getBaseAuthInfo());
            // Unlike the base task, no "parts" key is sent; the year comes from the spinner text
            // passed to execute.
            params.put("report", reportJSON);
            params.put("year", values[0]);
            try {
                String result = HttpSubmitHelper
                        .POST(Conts.Url.RPPUBLISH, params);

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
            // Handles the codes the same way as the base task. Since CheckUserEstdate always
            // starts this task with type 1, success shows the exit confirmation rather than
            // calling setNext.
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
                    pd.cancel();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    if (type == 0) {
                        ((HomeActivity) getActivity()).setNext();
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(
                                ReportBaseFragment.SHOW_MESSAGECLOSE, "已公示完成，确认退出？"));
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
                            ReportBaseFragment.SHOW_MESSAGE, "未知错误"));
                    break;
            }
        }
    }

    /**
     * Checks the user for the chosen year before publishing. A failure message goes to a plain OK
     * alert that keeps the activity open.
     */
    class CheckUserEstdate extends AsyncTask<String, Void, ReportDef> {
        @Override
        protected ReportDef doInBackground(String... strings) {
            ReportDef reportDef;
            Gson mGson = new Gson();
            Map<String, String> params = new HashMap<>();
            params.putAll(getHA().getBaseAuthInfo());
            params.put("year", strings[0]);
            try {
                String result = HttpSubmitHelper
                        .POST(Conts.Url.CHECKUSERESTDATE, params);
                reportDef = mGson.fromJson(result, ReportDef.class);
            } catch (Exception e) {
                // The exception's message becomes msg, so the alert shows why the request failed.
                reportDef = new ReportDef();
                reportDef.msg = e.getLocalizedMessage();
            }
            return reportDef;
        }

        @Override
        protected void onPostExecute(ReportDef reportDef) {
            super.onPostExecute(reportDef);
            // The dialog is hidden first and shown again if publishing follows, so it covers both
            // requests.
            mHandler.sendEmptyMessage(HIDDEN_PD);
            // If parsing returned null, nothing more happens after the dialog is hidden.
            if (reportDef != null) {
                if (reportDef.code == 0) {
                    mHandler.sendEmptyMessage(SHOW_PD);
                    new RepublishFragment.PostReportTask(1).execute("" + spinnerYear.getText().toString());
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            ReportBaseFragment.SHOW_MSG, "" + reportDef.msg));
                }
            }
        }
    }
}
