/*
 * A two-row variant of the financial form: row 1 stores into the assgro field and row 3 into
 * vendinc, each with its own publish flag. onViewCreated wires the buttons, attaches input
 * watchers and fills both rows from the activity's Means without any delay. A click runs deal(),
 * which calls canSave() and reads both rows through getValueFromRes. If canbeSave() allows it,
 * deal() attaches the Means to both report-info references, and the click then makes the save call
 * with "4".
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
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.framework.net.InputWather;

//主财务数据
public class MeansFragment0 extends ReportBaseFragment implements View.OnClickListener {
    private View mRoot;
    private ViewGroup mVg;
    private Button btnSaveNext;
    private Button btnSaveClose;
    int vgs;
    Means means;
    ReportInfo<Object> reportInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_means0, container, false);
        initView(mRoot);
        // Rows are the odd children 1 and 3 of this container; each row holds the label at child
        // 0, the EditText at 1 and the RadioGroup at 3.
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
        // Visits only i = 1 and i = 3.
        for (int i = 1; i <= 3; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);

            EditText et = ((EditText) vg.getChildAt(1));
            RadioGroup rg = (RadioGroup) vg.getChildAt(3);
            switch (i) {

                case 1:
                    // Row 1 passes _5000000 to its InputWather, row 3 passes __1_18.
                    et.addTextChangedListener(new InputWather(et, _5000000));

                    // With no stored Means both rows keep their layout defaults.
                    if (means != null) {
                        et.setText(means.getAssgro());
                        initRg(means.getAssgroispublish(), rg);
                    }
                    break;
                case 3:
                    et.addTextChangedListener(new InputWather(et, __1_18));
                    if (means != null) {
                        et.setText(means.getVendinc());
                        initRg(means.getVendincispublish(), rg);
                    }

                    break;
            }
        }
    }


    /**
     * Null or anything but "1" yields false, since the literal is the receiver.
     */
    public boolean isPublish(String str) {
        return "1".equals(str);
    }

    /**
     * Writes each row's text into means before checking it, so an empty value is stored even when
     * the check then fails; each failure shows a message, calls cantSave() and returns.
     */
    public void getValueFromRes() {

        if (means == null) {
            means = new Means();
            // A new Means is first filled from the report's base through init; this needs
            // reportInfo.getBase() to be a ReportBase, or the cast throws.
            means.init((ReportBase) reportInfo.getBase());
        }

        for (int i = 1; i <= 3; i += 2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(i);

            EditText et = ((EditText) vg.getChildAt(1));

            String val = et.getText().toString();
            // Label text with line breaks and colons removed, used only in the radio messages.
            String lbl = ((TextView) vg.getChildAt(0)).getText().toString().replaceAll("\n", "").replaceAll("：", "").replaceAll(":", "");
            switch (i) {
                case 1:
                    means.setAssgro(val);
                    // Row 1 only rejects empty text; a lone "-" passes here but not in row 3.
                    if (means.getAssgro().length() < 1) {
                        show("营业额或营业收入不能为空", et);
                        cantSave();
                        return;
                    }

                    String ispub = "0";
                    RadioGroup rg = (RadioGroup) vg.getChildAt(3);
                    RadioButton rb0 = (RadioButton) rg.getChildAt(0);
                    RadioButton rb1 = (RadioButton) rg.getChildAt(1);
                    // The first radio gives "1" and the second "0"; neither checked stops the
                    // method.
                    if (rb0.isChecked()) {
                        ispub = "1";
                    } else if (rb1.isChecked()) {
                        ispub = "0";
                    } else {
                        show("请选择" + lbl + "是否公示!");
                        cantSave();
                        return;
                    }
                    means.setAssgroispublish(ispub);

                    break;
                case 3:
                    means.setVendinc(val);
                    if (means.getVendinc().length() < 1 || "-".equals(val)) {
                        show("纳税金额不能为空", et);
                        cantSave();
                        return;
                    }

                    String ispub2 = "0";
                    RadioGroup rg2 = (RadioGroup) vg.getChildAt(3);
                    RadioButton rb02 = (RadioButton) rg2.getChildAt(0);
                    RadioButton rb12 = (RadioButton) rg2.getChildAt(1);
                    if (rb02.isChecked()) {
                        ispub2 = "1";
                    } else if (rb12.isChecked()) {
                        ispub2 = "0";
                    } else {
                        show("请选择" + lbl + "是否公示!");
                        cantSave();
                        return;
                    }
                    means.setVendincispublish(ispub2);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons run deal() and then call the save with "4", regardless of the check
        // outcome.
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
     * Unlike MeansFragment, canSave() is called here rather than inside getValueFromRes. On
     * success both report-info references get the same Means, with no setReportInfo call.
     */
    private void deal() {
        canSave();
        getValueFromRes();
        if (canbeSave()) {
            reportInfo.setMeans(means);
            getHA().getReportInfo().setMeans(means);
        }
    }
}
