/*
 * Edits three figures of MNFzentproinfo, each on a row of the R.id.ps container with a label, an
 * amount field and a two-button publish choice. onViewCreated fills the rows from the activity's
 * report and attaches input limits; getValueFromRes validates each row and writes it back. deal
 * wraps that between canSave and canbeSave and stores the object into both the fragment's and the
 * activity's report. Both buttons run deal and then savenext or saveclose with "16".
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
import com.calrovel.business.report.model.MNFzentproinfo;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.framework.net.InputWather;

public class Means3Fragment extends ReportBaseFragment implements View.OnClickListener {
    private View mRoot;
    private ViewGroup mVg;
    private Button btnSaveNext;
    private Button btnSaveClose;
    ReportInfo<Object> reportInfo;
    MNFzentproinfo mnFzentproinfo;
    int vgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_means3, container, false);
        initView(mRoot);
        mVg = (ViewGroup) mRoot.findViewById(R.id.ps);
        vgs = mVg.getChildCount();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
        btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
        btnSaveNext.setOnClickListener(this);
        btnSaveClose.setOnClickListener(this);
        // The object is used below without a null check, so the report must already hold one.
        reportInfo = ((HomeActivity) getActivity()).getReportInfo();
        mnFzentproinfo = reportInfo.getMNFzentproinfo();
        // Rows sit at children 2, 4 and 6 of mVg, each with the amount EditText at child 1 and the
        // RadioGroup at child 3; 2 is vendinc, 4 ratgro and 6 netinc.
        for (int i = 2; i <= 6; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);
            EditText et = (EditText) vg.getChildAt(1);
            switch (i) {
                case 2:
                    // The income field takes the __5000000 watcher and the other two __1_18, each
                    // attached before setText fills in the stored value.
                    et.addTextChangedListener(new InputWather(et, __5000000));
                    et.setText(mnFzentproinfo.getVendinc());
                    initRg(mnFzentproinfo.getVendincispublish(), rg);
                    break;
                case 4:
                    et.addTextChangedListener(new InputWather(et, __1_18));
                    et.setText(mnFzentproinfo.getRatgro());
                    initRg(mnFzentproinfo.getRatgroispublish(), rg);
                    break;
                case 6:
                    et.addTextChangedListener(new InputWather(et, __1_18));
                    et.setText(mnFzentproinfo.getNetinc());
                    initRg(mnFzentproinfo.getNetincispublish(), rg);
                    break;
            }
        }
    }

    public boolean isPublish(String value) {
        // Only the exact string "1" counts as published; null or anything else gives false.
        return "1".equals(value);
    }

    public void getValueFromRes() {
        for (int i = 2; i <= 6; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            // Label with line breaks and both full-width and ASCII colons removed, used only in
            // the missing-choice message; for example "Label：\n" becomes "Label".
            String lbl = ((TextView) vg.getChildAt(0)).getText().toString().replaceAll("\n", "").replaceAll("：", "").replaceAll(":", "");
            EditText et = (EditText) vg.getChildAt(1);
            String val = et.getText().toString();
            // An empty field or a lone minus sign stops the loop at that row: rows before it are
            // already written into mnFzentproinfo, later rows keep their old values, and cantSave
            // marks the page as not savable.
            if (val.length() < 1) {
                show("请输入金额", et);
                cantSave();
                break;
            } else if ("-".equals(val)) {
                show("至少输入一个数字", et);
                cantSave();
                break;
            }
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);
            String ispub;
            // The first radio button maps to "1" and the second to "0"; with neither checked the
            // row is not written and the loop stops.
            if (((RadioButton) rg.getChildAt(0)).isChecked()) {
                // 公示
                ispub = "1";
            } else if (((RadioButton) rg.getChildAt(1)).isChecked()) {
                // 不公示
                ispub = "0";
            } else {
                // 未选
                show("请选择" + lbl + "是否公示!");
                cantSave();
                break;
            }
            switch (i) {

                // 当年主营业务收入
                case 2:
                    mnFzentproinfo.setVendinc(val);//当年主营业务收入
                    mnFzentproinfo.setVendincispublish(ispub);//当年主营业务收入是否公示
                    break;
                // 主营业务收入增长率
                case 4:
                    mnFzentproinfo.setRatgro(val);//主营业务收入增长率
                    mnFzentproinfo.setRatgroispublish(ispub);//主营业务收入增长率是否公示
                    break;
                // 当年净利润
                case 6:
                    mnFzentproinfo.setNetinc(val);//当年净利润
                    mnFzentproinfo.setNetincispublish(ispub);//当年净利润是否公示
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                deal();
                savenext("16");
                break;
            case R.id.btn2:
                deal();
                saveclose("16");
                break;
        }
    }
    /**
     * canSave resets the flag before getValueFromRes can clear it; the object reaches both report
     * references only when no check failed.
     */
    private void deal(){
        canSave();
        getValueFromRes();
        if(canbeSave()){
            reportInfo.setMNFzentproinfo(mnFzentproinfo);
            ReportInfo<Object> reportInfo = getHA().getReportInfo();
            reportInfo.setMNFzentproinfo(mnFzentproinfo);
            getHA().setReportInfo(reportInfo);
        }
    }
}
