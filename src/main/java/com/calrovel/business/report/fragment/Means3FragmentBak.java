/*
 * Edits MNFzentproinfo through four figure rows with publish checkboxes plus a guarantee section,
 * using fragment_means3 with the rows at odd children of R.id.ps and the guarantee block at child
 * 9. onViewCreated copies the object into the views and getValueFromRes copies every view back
 * without any check. Publish flags are stored as "1" for checked and "0" otherwise, the inverse of
 * isPublish on load. onClick stores the result in both the fragment's and the activity's report
 * before moving on or closing.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.MNFzentproinfo;
import com.calrovel.business.report.model.ReportInfo;

public class Means3FragmentBak extends ReportBaseFragment implements View.OnClickListener {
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
        reportInfo = ((HomeActivity) getActivity()).getReportInfo();
        mnFzentproinfo = reportInfo.getMNFzentproinfo();
        // Rows at children 1, 3, 5 and 7 each hold the value EditText at child 1 and a publish
        // CheckBox at child 3; 1 is jobsnum, 3 vendinc, 5 ratgro and 7 netinc.
        for (int i = 1; i <= 7; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            CheckBox cb = (CheckBox) vg.getChildAt(3);
            EditText et = (EditText) vg.getChildAt(1);
            switch (i) {
                // 从业人员
                case 1:
                    et.setText(mnFzentproinfo.getJobsnum());
                    cb.setChecked(isPublish(mnFzentproinfo.getJobsnumispublish()));
                    break;
                // 当年主营业务收入
                case 3:
                    et.setText(mnFzentproinfo.getVendinc());
                    cb.setChecked(isPublish(mnFzentproinfo.getVendincispublish()));
                    break;
                // 主营业务收入增长率
                case 5:
                    et.setText(mnFzentproinfo.getRatgro());
                    cb.setChecked(isPublish(mnFzentproinfo.getRatgroispublish()));
                    break;
                // 当年净利润
                case 7:
                    et.setText(mnFzentproinfo.getNetinc());
                    cb.setChecked(isPublish(mnFzentproinfo.getNetincispublish()));
                    break;
            }
        }
        // The guarantee block at child 9 is reached by ids rather than by child position.
        ViewGroup vg = (ViewGroup) mVg.getChildAt(9);
        CheckBox cbDb010 = (CheckBox) vg.findViewById(R.id.db010);
        CheckBox cbDb020 = (CheckBox) vg.findViewById(R.id.db020);
        CheckBox cbDb030 = (CheckBox) vg.findViewById(R.id.db030);
        CheckBox cbDb040 = (CheckBox) vg.findViewById(R.id.db040);
        EditText etDb01 = (EditText) vg.findViewById(R.id.db01);
        RadioButton rbDb021 = (RadioButton) vg.findViewById(R.id.db021);
        RadioButton rbDb022 = (RadioButton) vg.findViewById(R.id.db022);
        EditText etDb03 = (EditText) vg.findViewById(R.id.db03);
        EditText etDb041 = (EditText) vg.findViewById(R.id.db041);
        EditText etDb042 = (EditText) vg.findViewById(R.id.db042);
        etDb01.setText(mnFzentproinfo.getVouchee());
        cbDb010.setChecked(isPublish(mnFzentproinfo.getVoucheeispublish()));
        cbDb020.setChecked(isPublish(mnFzentproinfo.getModeofguarantyispublish()));
        // Only "1" selects db021; any other value, null included, selects db022, so saving an
        // untouched form writes "0".
        if ("1".equals(mnFzentproinfo.getModeofguaranty())) {
            rbDb021.setChecked(true);
        } else {
            rbDb022.setChecked(true);
        }
        etDb03.setText(mnFzentproinfo.getWarrantycoverage());
        cbDb030.setChecked(isPublish(mnFzentproinfo.getWarrantycoverageispublish()));
        cbDb040.setChecked(isPublish(mnFzentproinfo.getWarrantydateispublish()));
        etDb041.setText(mnFzentproinfo.getWarrantybegindate());
        etDb042.setText(mnFzentproinfo.getWarrantyenddate());
    }

    /**
     * Only the exact string "1" counts as published; null gives false.
     */
    public boolean isPublish(String value) {
        return "1".equals(value);
    }

    public void getValueFromRes() {
        // Copies every row back with no validation, so empty fields are stored as empty strings.
        for (int i = 1; i <= 7; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            CheckBox cb = (CheckBox) vg.getChildAt(3);
            EditText et = (EditText) vg.getChildAt(1);
            String val = et.getText().toString();
            // Checked becomes "1" and unchecked "0", matching what isPublish expects on the next
            // load.
            String ispub = cb.isChecked() ? "1" : "0";
            switch (i) {
                // 从业人员
                case 1:
                    mnFzentproinfo.setJobsnum(val);
                    mnFzentproinfo.setJobsnumispublish(ispub);
                    break;
                // 当年主营业务收入
                case 3:
                    mnFzentproinfo.setVendinc(val);//当年主营业务收入
                    mnFzentproinfo.setVendincispublish(ispub);//当年主营业务收入是否公示
                    break;
                // 主营业务收入增长率
                case 5:
                    mnFzentproinfo.setRatgro(val);//主营业务收入增长率
                    mnFzentproinfo.setRatgroispublish(ispub);//主营业务收入增长率是否公示
                    break;
                // 当年净利润
                case 7:
                    mnFzentproinfo.setNetinc(val);//当年净利润
                    mnFzentproinfo.setNetincispublish(ispub);//当年净利润是否公示
                    break;
            }
        }
        ViewGroup vg = (ViewGroup) mVg.getChildAt(9);
        CheckBox cbDb010 = (CheckBox) vg.findViewById(R.id.db010);
        CheckBox cbDb020 = (CheckBox) vg.findViewById(R.id.db020);
        CheckBox cbDb030 = (CheckBox) vg.findViewById(R.id.db030);
        CheckBox cbDb040 = (CheckBox) vg.findViewById(R.id.db040);
        EditText etDb01 = (EditText) vg.findViewById(R.id.db01);
        RadioButton rbDb021 = (RadioButton) vg.findViewById(R.id.db021);
        EditText etDb03 = (EditText) vg.findViewById(R.id.db03);
        EditText etDb041 = (EditText) vg.findViewById(R.id.db041);
        EditText etDb042 = (EditText) vg.findViewById(R.id.db042);
        mnFzentproinfo.setVouchee(etDb01.getText().toString());//对外提供保证担保信息
        mnFzentproinfo.setVoucheeispublish(cbDb010.isChecked() ? "1" : "0");//对外提供保证担保信息是否公示
        // Only db021 is read: checked writes "1", otherwise "0", the same mapping onViewCreated
        // uses to pick a button.
        mnFzentproinfo.setModeofguaranty(rbDb021.isChecked() ? "1" : "0");//保证方式
        mnFzentproinfo.setModeofguarantyispublish(cbDb020.isChecked() ? "1" : "0");//保证方式是否公示
        mnFzentproinfo.setWarrantycoverage(etDb03.getText().toString());//保证范围
        mnFzentproinfo.setWarrantycoverageispublish(cbDb030.isChecked() ? "1" : "0");//保证范围是否公示
        mnFzentproinfo.setWarrantybegindate(etDb041.getText().toString());//保证的起始日期
        mnFzentproinfo.setWarrantyenddate(etDb042.getText().toString());//保证的截止日期
        mnFzentproinfo.setWarrantydateispublish(cbDb040.isChecked() ? "1" : "0");//保证的期限是否公示
    }

    /**
     * Both buttons store the values into both report references. btn1 then moves to the next page;
     * btn2 saves and asks to close.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // getValueFromRes must run before the object is stored, since it is what copies
                // the views into mnFzentproinfo.
                getValueFromRes();
                reportInfo.setMNFzentproinfo(mnFzentproinfo);
                ((HomeActivity) getActivity()).getReportInfo().setMNFzentproinfo(mnFzentproinfo);
                // Prints the report and moves to the next page through HomeActivity, without
                // canSave or savenext.
                print(reportInfo);
                ((HomeActivity) getActivity()).setNext();
                break;
            case R.id.btn2:
                getValueFromRes();
                reportInfo.setMNFzentproinfo(mnFzentproinfo);
                ((HomeActivity) getActivity()).getReportInfo().setMNFzentproinfo(mnFzentproinfo);
                // No check runs in this class, so canSave is called right before saveclose("16").
                canSave();
                saveclose("16");
                break;
        }
    }
}
