/*
 * Edits the eight figure rows of a report's financial section held by HomeActivity; each row is a
 * value field plus a publish or don't-publish radio pair. onCreateView inflates the layout and
 * keeps the row container. onViewCreated schedules initData, which wires the buttons, attaches
 * input watchers and fills the rows from the stored Means. A button click runs deal(), which reads
 * and checks every row into the shared Means through getValueFromRes. When canbeSave() allows it,
 * deal() stores that Means back on the activity's report info, and the click then makes the save
 * call with "4".
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.Means;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.framework.net.InputWather;

//主财务数据
public class MeansFragment extends ReportBaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initData looks the buttons up in it.
     */
    private View mRoot;
    /**
     * Container of the rows; only its odd-indexed children 1 to 15 are read, each a ViewGroup
     * whose child 0 is the label, child 1 the EditText and child 3 the RadioGroup.
     */
    private ViewGroup mVg;
    private Button btnSaveNext;
    private Button btnSaveClose;
    int vgs;
    /**
     * Figures for the form; null until initData copies it from the report info, and created empty
     * in getValueFromRes if still null.
     */
    Means means;
    ReportInfo<Object> reportInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_means, container, false);
        initView(mRoot);
        mVg = mRoot.findViewById(R.id.ps);
        vgs = mVg.getChildCount();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs 600 ms after the view exists, so a click before then finds no listener on
        // either button.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 600);

    }

    void initData() {
        // A "data.type" of 1 hides every row's radio group; a missing key gives 0.
        final int type = getArguments().getInt("data.type", 0);
        btnSaveNext = mRoot.findViewById(R.id.btn1);
        btnSaveClose = mRoot.findViewById(R.id.btn2);
        btnSaveNext.setOnClickListener(this);
        btnSaveClose.setOnClickListener(this);
        reportInfo = ((HomeActivity) getActivity()).getReportInfo();
        means = reportInfo.getMeans();
        // Steps 1, 3, ..., 15, so eight rows are visited.
        for (int i = 1; i <= 15; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);

            if (type == 1) {
                rg.setVisibility(View.GONE);
            }

            EditText et = ((EditText) vg.getChildAt(1));
            // Row 1 passes __1_8 to its InputWather, rows 5 and 7 pass __1_7, and the remaining
            // rows pass __1_18.
            if (i == 1) {
                et.addTextChangedListener(new InputWather(et, __1_8));
            } else if (i == 5 || i == 7) {
                et.addTextChangedListener(new InputWather(et, __1_7));
            } else {
                et.addTextChangedListener(new InputWather(et, __1_18));
            }

            // With no stored Means the rows keep their layout defaults; otherwise each row index
            // maps to one Means field and its publish flag, in the same order getValueFromRes
            // writes them.
            if (means != null) {
                switch (i) {
                    case 1:
                        et.setText(means.getAssgro());
                        initRg(means.getAssgroispublish(), rg);
                        break;
                    case 3:
                        et.setText(means.getTotequ());
                        initRg(means.getTotequispublish(), rg);
                        break;
                    case 5:
                        et.setText(means.getVendinc());
                        initRg(means.getVendincispublish(), rg);
                        break;
                    case 7:
                        et.setText(means.getMaibusinc());
                        initRg(means.getMaibusincispublish(), rg);
                        break;
                    case 9:
                        et.setText(means.getProgro());
                        initRg(means.getProgroispublish(), rg);
                        break;
                    case 11:
                        et.setText(means.getNetinc());
                        initRg(means.getNetincispublish(), rg);
                        break;
                    case 13:
                        et.setText(means.getRatgro());
                        initRg(means.getRatgroispublish(), rg);
                        break;
                    case 15:
                        et.setText(means.getLiagro());
                        initRg(means.getLiagroispublish(), rg);
                        break;
                }
            }
        }
    }


    /**
     * Null-safe because the literal is the receiver: null or any text other than "1" gives false.
     */
    public boolean isPublish(String str) {
        return "1".equals(str);
    }

    /**
     * Reads rows in order and writes each into means. It stops at the first row whose value is
     * empty or "-", or whose radio pair has nothing checked, showing a message and calling
     * cantSave(). Later rows are left unread, and earlier rows are already written.
     */
    public void getValueFromRes() {

        if (means == null) {
            means = new Means();
        }

        // canSave() runs before any check in this pass; each failing check below calls cantSave()
        // before leaving.
        canSave();

        for (int i = 1; i <= 15; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);

            EditText et = ((EditText) vg.getChildAt(1));
            String val = et.getText().toString();
            // Label text with line breaks and both full-width and ASCII colons removed, used in
            // messages; e.g. "Net\nprofit:" becomes "Netprofit".
            String lbl = ((TextView) vg.getChildAt(0)).getText().toString().replaceAll("\n", "").replaceAll("：", "").replaceAll(":", "");

            if (val.length() < 1 || "-".equals(val)) {
                show(lbl + "不能为空", et);
                cantSave();
                // break leaves the loop and so ends the method, just as the return does for a
                // missing radio choice.
                break;
            } else {
                et.setError(null);
            }

            String ispub = "0";
            RadioButton rb0 = (RadioButton) rg.getChildAt(0);
            RadioButton rb1 = (RadioButton) rg.getChildAt(1);
            // The first radio gives "1" and the second "0"; neither checked is an error.
            if (rb0.isChecked()) {
                ispub = "1";
            } else if (rb1.isChecked()) {
                ispub = "0";
            } else {
                show("请选择" + lbl + "是否公示!");
                cantSave();
                return;
            }

            switch (i) {
                case 1:
                    means.setAssgro(val);
                    means.setAssgroispublish(ispub);
                    break;
                case 3:
                    means.setTotequ(val);
                    means.setTotequispublish(ispub);
                    break;
                case 5:
                    means.setVendinc(val);
                    means.setVendincispublish(ispub);
                    break;
                case 7:
                    means.setMaibusinc(val);
                    means.setMaibusincispublish(ispub);
                    // Row 5 set vendinc earlier in this same pass, so the comparison uses the
                    // just-entered value: vendinc "100" with maibusinc "150" fails since 100 <
                    // 150, while "150" and "100" pass.
                    try {
                        //主营业务收入不能大于营业总收入
                        if (means.getVendinc().length() > 0 && means.getMaibusinc().length() > 0 && Double.parseDouble(means.getVendinc()) < Double.parseDouble(means.getMaibusinc())) {
                            show("主营业务收入不能大于营业总收入", et);
                            cantSave();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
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

    @Override
    public void onClick(View v) {
        // Both buttons run deal() first and then call the base save with "4", whether or not the
        // checks passed.
        switch (v.getId()) {
            case R.id.btn1:
                deal();
                savenext("4");
                break;
            case R.id.btn2:
                deal();
                saveclose("4");
                break;
        }
    }

    /**
     * Updates both the fragment's reportInfo and the one returned by getHA(), then hands the
     * latter back with setReportInfo. Nothing is stored when canbeSave() is false, though means
     * may already hold rows from the failed pass.
     */
    private void deal() {
        getValueFromRes();
        if (canbeSave()) {
            reportInfo.setMeans(means);
            ReportInfo<Object> reportInfo1 = getHA().getReportInfo();
            reportInfo1.setMeans(means);
            getHA().setReportInfo(reportInfo1);
        }
    }

}
