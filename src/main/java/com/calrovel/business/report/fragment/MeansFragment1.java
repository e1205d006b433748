/*
 * A five-row variant of the financial form covering the assgro, totequ, vendinc, maibusinc and
 * progro fields, each with a publish flag. onViewCreated wires both buttons, attaches input
 * watchers and fills the rows at once from the activity's Means. A click runs deal(), which calls
 * canSave() and reads and checks all rows through getValueFromRes. If canbeSave() allows it,
 * deal() stores the Means on the fragment's report info and on the activity's, and the click then
 * makes the save call with "4".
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
public class MeansFragment1 extends ReportBaseFragment implements View.OnClickListener {
    private View mRoot;
    private ViewGroup mVg;
    private Button btnSaveNext;
    private Button btnSaveClose;
    int vgs;
    Means means;
    ReportInfo<Object> reportInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_means1, container, false);
        initView(mRoot);
        // Only odd children 1 to 9 are read as rows: label at child 0, EditText at 1, RadioGroup
        // at 3.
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
        means = reportInfo.getMeans();
        // Steps 1, 3, 5, 7, 9: five rows, each mapped to the same Means field here and in
        // getValueFromRes.
        for (int i = 1; i <= 9; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);
            EditText et = ((EditText) vg.getChildAt(1));
            // Row 1 passes _5000000 to its InputWather and every other row passes __1_18.
            if (i == 1) {
                et.addTextChangedListener(new InputWather(et, _5000000));
            } else {
                et.addTextChangedListener(new InputWather(et, __1_18));
            }

            // Without a stored Means the rows keep their layout defaults.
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
                }
            }
        }
    }


    /**
     * Null or any text other than "1" gives false.
     */
    public boolean isPublish(String str) {
        return "1".equals(str);
    }

    /**
     * Unlike in MeansFragment0, a new Means here is not filled from the report base. Rows are read
     * in order and written only after passing their checks. The first failure shows a message and
     * calls cantSave(), leaving rows before it already written and rows after it unread.
     */
    public void getValueFromRes() {

        if (means == null) {
            means = new Means();
        }

        for (int i = 1; i <= 9; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);

            EditText et = ((EditText) vg.getChildAt(1));
            String val = et.getText().toString();
            // Label without line breaks or colons, e.g. "Total\nequity:" becomes "Totalequity";
            // used only in the radio message.
            String lbl = ((TextView) vg.getChildAt(0)).getText().toString().replaceAll("\n", "").replaceAll("：", "").replaceAll(":", "");
            // Empty text and a lone "-" both get the same prompt; break ends the loop and with it
            // the method.
            if (val.length() < 1) {
                show("请至少输入一个数字", et);
                cantSave();
                break;
            }
            if ("-".equals(val)) {
                show("请至少输入一个数字", et);
                cantSave();
                break;
            }

            String ispub = "0";
            RadioButton rb0 = (RadioButton) rg.getChildAt(0);
            RadioButton rb1 = (RadioButton) rg.getChildAt(1);
            // The first radio gives "1" and the second "0"; with neither checked the method
            // returns.
            if (rb0.isChecked()) {
                ispub = "1";
            } else if (rb1.isChecked()) {
                ispub = "0";
            } else {
                show("请选择" + lbl + "是否公示!");
                cantSave();
                return;
            }

            // No cross-field check here, so maibusinc may exceed vendinc, unlike in MeansFragment.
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
                    break;
                case 9:
                    means.setProgro(val);
                    means.setProgroispublish(ispub);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons run deal() and then save with "4", whichever way the checks went.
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
     * canSave() precedes the read; after a passing read, setReportInfo hands back the activity's
     * report info once its Means is replaced.
     */
    private void deal() {
        canSave();
        getValueFromRes();
        if (canbeSave()) {
            reportInfo.setMeans(means);
            ReportInfo<Object> reportInfo1 = getHA().getReportInfo();
            reportInfo1.setMeans(means);
            getHA().setReportInfo(reportInfo1);
        }
    }
}
