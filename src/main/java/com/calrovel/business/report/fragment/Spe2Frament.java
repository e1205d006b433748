/*
 * Shows a report page for one FGSEntInfo record. It works like the GSEntInfo page but has no
 * share-transfer question. initData runs 600 ms after the view is created, fills fields by fixed
 * child positions in mVg, wires the website and investment spinners to HomeActivity, and hides
 * children 25 to 27. On a button click, deal resets the save flag, runs getValueFromRes to
 * validate and copy the page into info, and refuses on a number-parsing failure. If saving is
 * still allowed, it writes info back to the activity before savenext or saveclose is called.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.FGSEntInfo;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgSpinner;

public class Spe2Frament extends SpeBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData is deferred 600 ms on mainHandler. Until it runs, info is null and onClick
        // returns at once.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },600);
    }

    /**
     * Set by initData and used by getValueFromRes and deal. The base must be an FGSEntInfo or the
     * cast throws.
     */
    ReportInfo<Object> reportInfo;
    FGSEntInfo info;

    void initData() {
        reportInfo = ((HomeActivity) getActivity()).getReportInfo();
        info = (FGSEntInfo) reportInfo.getBase();

        // Rows 2, 4 and 6 show year, name and registration number in their third child. They are
        // display only.
        for (int p = 2; p <=6; p+=2) {
            ViewGroup vg = (ViewGroup) mVg.getChildAt(p);
            TextView tv = (TextView) vg.getChildAt(2);
            switch (p){
                case 2:
                    tv.setText(info.getAncheyear());
                    break;
                case 4:
                    tv.setText(info.getEntname());
                    break;
                case 6:
                    tv.setText(info.getRegno());
            }
        }

        /**
         * 联系方式
         */
        for (int p = 9; p <=18; p+=3) {
            // The contact EditTexts at 9, 12, 15 and 18 must stay in the order getValueFromRes
            // reads them.
            EditText et = (EditText) mVg.getChildAt(p);
            switch (p) {
                case 9:
                    et.setText(info.getTel());
                    break;
                case 12:
                    et.setText(info.getAddr());
                    break;
                case 15:
                    et.setText(info.getPostalcode());
                    break;
                case 18:
                    et.setText(info.getEmail());
            }
        }

        /**
         * 企业信息
         */
        for (int p = 21; p <=30; p+=3) {
            // Child 27 is still cast to AgSpinner on each pass but is left unset. hideTransferItem
            // hides it afterwards.
            AgSpinner vg = (AgSpinner) mVg.getChildAt(p);

            switch (p) {
                case 21:
                    vg.setItems(ISNOITEMS);
                    vg.setItemClickListener(new AgSpinner.ItemClickCallBack() {
                        @Override
                        public void callback(AgSpinner spinner, CharSequence text, int position) {
                            getHA().hiddenWebsite(position==1);
                        }
                    });
                    vg.setSelectIndex2Int(info.getHaswebsite());
                    // The flag is false only for the stored string "0", matching position 1
                    // meaning true in the listener.
                    getHA().hiddenWebsite(!"0".equals(info.getHaswebsite()));
                    break;
                case 24:
                    vg.setItems(ISHAVEITEMS);
                    vg.setItemClickListener(new AgSpinner.ItemClickCallBack() {
                        @Override
                        public void callback(AgSpinner spinner, CharSequence text, int position) {
                            getHA().hiddenBrothers(position==1);
                        }
                    });
                    vg.setSelectIndex2Int(info.getHasbrothers());
                    getHA().hiddenBrothers(!"0".equals(info.getHasbrothers()));
                    break;

                case 30:
                    vg.setItems(OPSTATEITEMS);
                    // On save, the operating state is stored as the selected index plus one.
                    vg.setSelectIndex2Int(info.getOpstate(),-1);
                    break;

            }
        }



        // Runs after the spinner loop, so the transfer rows are hidden no matter what the loop
        // did.
        hideTransferItem();

        ViewGroup vg = (ViewGroup) mVg.getChildAt(36);//从业人数部分
        RadioGroup rg = (RadioGroup) vg.getChildAt(1);

        initRg(info.getEmpnumispublish(),rg);

        ViewGroup vg2 = (ViewGroup) vg.getChildAt(0);
        EditText et2 = (EditText) vg2.getChildAt(0);
        et2.setText(info.getEmpnum());

        if(reportInfo.getDjinfo()!=null){
            /**
             * 按个体户的不同,分别初始化数据
             */
            ViewGroup vg1 = (ViewGroup) mVg.getChildAt(37);
            vg1.setVisibility(View.VISIBLE);

            int l = vg1.getChildCount();
            for (int i = 2;i<=l;i+=3){

                ViewGroup childAt = (ViewGroup) vg1.getChildAt(i);

                EditText et = (EditText) childAt.getChildAt(1);
                EditText et1 = (EditText) childAt.getChildAt(3);
                switch (i){
                    case 2:
                        et.setText(info.getColgranum());
                        et1.setText(info.getColemplnum());
                        break;
                    case 5:
                        et.setText(info.getRetsolnum());
                        et1.setText(info.getRetemplnum());
                        break;
                    case 8:
                        et.setText(info.getDispernum());
                        et1.setText(info.getDisemplnum());
                        break;
                    case 11:
                        et.setText(info.getUnenum());
                        et1.setText(info.getUneemplnum());
                        break;
                }

            }
        }
    }

    // 隐藏股权转让一项
    private void hideTransferItem() {
        // Hides the three consecutive children 25, 26 and 27, ending at the spinner position that
        // the GSEntInfo page uses for the transfer question.
        mVg.getChildAt(25).setVisibility(View.GONE);
        mVg.getChildAt(26).setVisibility(View.GONE);
        mVg.getChildAt(27).setVisibility(View.GONE);
    }

    /**
     * Reads the page back in display order and stops at the first empty contact field or
     * unselected spinner, calling cantSave. Fields copied before that point stay in info.
     */
    public void getValueFromRes() {
        /**
         * 联系方式
         */
        for (int p = 9; p <=18; p+=3) {
            EditText et = (EditText) mVg.getChildAt(p);
            // Clears an earlier error before the value is checked.
            et.setError(null);
            String val = et.getText().toString();
            switch (p) {
                case 9:
                    if(val.length()<1){
                        show("企业联系电话不能为空", et);
                        cantSave();
                        return;
                    }
                    info.setTel(val);
                    break;
                case 12:
                    if(val.length()<1){
                        show("企业通信地址不能为空", et);
                        cantSave();
                        return;
                    }
                    info.setAddr(val);
                    break;
                case 15:
                    if(val.length()<1){
                        show("邮政编码不能为空", et);
                        cantSave();
                        return;
                    }
                    info.setPostalcode(val);
                    break;
                case 18:
                    if(val.length()<1){
                        show("电子邮箱不能为空", et);
                        cantSave();
                        return;
                    }
                    info.setEmail(val);
                    break;
            }
        }

        /**
         * 企业信息
         */
        for (int p = 21; p <=30; p+=3) {
            AgSpinner vg = (AgSpinner) mVg.getChildAt(p);

            switch (p) {
                case 21:
                    if(vg.getSelectIndex()<0){
                        show("请选择是否有网站或网店");
                        cantSave();
                        return;
                    }
                    // Stored as the index string, for example "1" for position 1.
                    info.setHaswebsite(String.valueOf(vg.getSelectIndex()));

                    break;
                case 24:
                    if(vg.getSelectIndex()<0){
                        show("请选择企业是否有投资信息或购买其他公司股权");
                        cantSave();
                        return;
                    }
                    info.setHasbrothers(String.valueOf(vg.getSelectIndex()));
                    break;

                case 30:
                    if(vg.getSelectIndex()<0){
                        show("请选择企业经营状态");
                        cantSave();
                        return;
                    }
                    // Index 0 is saved as "1", index 1 as "2", and so on.
                    info.setOpstate(String.valueOf(vg.getSelectIndex()+1));
                    break;

            }
        }
        ViewGroup vg = (ViewGroup) mVg.getChildAt(36);//从业人数部分
        RadioGroup rg = (RadioGroup) vg.getChildAt(1);

        String empnumispublish = null;
        // The first radio button means "1" and the second means "0". With neither checked, the
        // method refuses and returns.
        if(((RadioButton)rg.getChildAt(0)).isChecked()){
            empnumispublish="1";
        }else if(((RadioButton)rg.getChildAt(1)).isChecked()){
            empnumispublish="0";
        }else {
            show("请选择从业人数是否公示!");
            cantSave();
            return;
        }
        info.setEmpnumispublish(empnumispublish);

        ViewGroup vg2 = (ViewGroup) vg.getChildAt(0);
        EditText et2 = (EditText) vg2.getChildAt(0);
        // Stored before validation, so even a blank or non-numeric count reaches info.
        info.setEmpnum(et2.getText().toString());
        et2.setError(null);
        if(info.getEmpnum().trim().length()<1){
            show("从业人数不能为空",et2);
            cantSave();
        }else {

            // Adds every non-empty breakdown entry. Non-numeric text throws NumberFormatException,
            // which deal handles.
            int count = 0;//比较各类值之和

            if(reportInfo.getDjinfo()!=null){
                ViewGroup vg1 = (ViewGroup) mVg.getChildAt(37);
                vg1.setVisibility(View.VISIBLE);

                int l = vg1.getChildCount();
                for (int i = 2;i<=l;i+=3){

                    ViewGroup childAt = (ViewGroup) vg1.getChildAt(i);

                    EditText et = (EditText) childAt.getChildAt(1);
                    EditText et1 = (EditText) childAt.getChildAt(3);

                    String val = et.getText().toString();
                    String val1 = et1.getText().toString();
                    // Entries must be decimal integers within int, since Integer.parseInt throws
                    // NumberFormatException on anything else, which deal() refuses.
                    if(val.length()>0)
                        count+=Integer.parseInt(val);

                    if(val1.length()>0)
                        count+=Integer.parseInt(val1);


                    switch (i){
                        case 2:
                            info.setColgranum(val);
                            info.setColemplnum(val1);
                            break;
                        case 5:
                            info.setRetsolnum(val);
                            info.setRetemplnum(val1);
                            break;
                        case 8:
                            info.setDispernum(val);
                            info.setDisemplnum(val1);
                            break;
                        case 11:
                            info.setUnenum(val);
                            info.setUneemplnum(val1);
                            break;
                    }

                }
            }


            // For example, a count of "4" with entries 3 and 2 gives 5 > 4 and refuses. A
            // non-numeric count throws here instead.
            if(count>Integer.parseInt(info.getEmpnum())){
                cantSave();
                show("经营者,雇工总人数不能大于从业人数",et2);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Nothing is read or saved until initData has filled the page.
        if (info == null) return;
        // deal runs before savenext or saveclose for both buttons, and the save call happens even
        // when deal refused.
        switch (view.getId()){
            case R.id.btn1:
                deal();
                savenext("1");
                break;
            case R.id.btn2:
                deal();
                saveclose("1");
                break;
        }
    }

    private void deal() {
        // Resets the flag so only failures from this attempt block the save.
        canSave();
        try {
            getValueFromRes();
        } catch (NumberFormatException e) {
            cantSave();
            show("人数填写有误");
        }
        if(canbeSave()){
            // Updates both this fragment's ReportInfo and the activity's copy. The local variable
            // hides the field.
            reportInfo.setBase(info);

            ReportInfo<Object> reportInfo = getHA().getReportInfo();
            reportInfo.setBase(info);
            getHA().setReportInfo(reportInfo);
        }
    }

}
