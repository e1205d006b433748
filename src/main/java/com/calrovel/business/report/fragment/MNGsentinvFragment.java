/*
 * Edits a variable-length list of shareholder rows, one inflated row per MNGsentinv, each holding
 * a name, subscribed and paid amounts with dates, and up to four checked forms per contribution. A
 * background thread started in onViewCreated reads the report from HomeActivity, builds a row per
 * saved entry through addItem (which posts the attach to mainHandler), then wires the buttons. The
 * add button appends an empty row and each row's close icon removes it. Both save buttons run
 * deal, which rebuilds and validates the whole list from the rows on screen and stores it before
 * savenext or saveclose runs with "32".
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.MNGsentinv;
import com.calrovel.business.report.model.MNGsentinvaccon;
import com.calrovel.business.report.model.MNGsentinvsubcon;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.view.AgDate;
import com.calrovel.framework.net.InputWather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MNGsentinvFragment extends ReportBaseFragment implements View.OnClickListener {
    private View mRoot;
    private Button btnAdd;
    private Button btnSaveNext;
    private Button btnSaveClose;
    private LayoutInflater mInflater;
    /**
     * Container from R.id.root holding one child per shareholder row; deal and the close handler
     * both treat its children as exactly those rows.
     */
    private ViewGroup mLists;
    /**
     * Report fetched from HomeActivity on the loading thread; deal writes the rebuilt list into it
     * and into the activity's current report.
     */
    ReportInfo<Object> reportInfo;
    /**
     * Text read from the auth info under "regcaocru" and spliced into both amount labels by
     * addItem, so it must be set before any row is built.
     */
    private String unit;

    @Override
    public String getTitle() {
        return "股东及出资信息 ▬";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_website, container, false);
        initView(mRoot);
        // Kept for addItem, which inflates rows into mLists both from the loading thread and from
        // the add button.
        mInflater = inflater;
        mLists = (ViewGroup) mRoot.findViewById(R.id.root);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDTitle.setVisibility(View.GONE);
        // Loading runs off the main thread; addItem only posts each attach through mainHandler, so
        // rows appear in the order of the saved list because posted runnables run in the order
        // posted.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Read first because every label addItem builds below uses unit.
                unit = getHA().getBaseAuthInfo().get("regcaocru");
                reportInfo = ((HomeActivity) getActivity()).getReportInfo();
                List<MNGsentinv> gsentinvs = reportInfo.getMNGsentinv();
                // A null list leaves the container empty; the user then adds rows with btnAdd.
                if (gsentinvs != null) {
                    for (MNGsentinv gsentinv : gsentinvs
                            ) {
                        addItem(gsentinv);
                    }
                }
                // Buttons are wired only after the loop has queued every saved row.
                init();
            }
        }.start();
    }

    void init() {
        btnAdd = (Button) mRoot.findViewById(R.id.btnAdd);
        btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
        btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
        btnAdd.setOnClickListener(this);
        btnSaveNext.setOnClickListener(this);
        btnSaveClose.setOnClickListener(this);
    }

    /**
     * Builds one row; null gives an empty row for the add button, otherwise the row is filled from
     * the entry and its subscribed (MNGsentinvsubcon) and paid (MNGsentinvaccon) parts, either of
     * which may be null and then leaves its fields blank.
     */
    void addItem(MNGsentinv gsentinv) {
        final ViewGroup childs = (ViewGroup) mInflater
                .inflate(R.layout.item_info_mng_gsentinv, mLists, false);
        EditText t1 = (EditText) childs.findViewById(R.id.t1);
        EditText t3 = (EditText) childs.findViewById(R.id.t3);
        TextView u1 = (TextView) childs.findViewById(R.id.unit_1);
        TextView u2 = (TextView) childs.findViewById(R.id.unit_2);
        u1.setText("认缴出资额（万" + unit + "）");
        u2.setText("实缴出资额（万" + unit + "）");
        // Both amount fields get the same _1_7 watcher, attached before setText below so the
        // filled-in values pass through it too.
        t1.addTextChangedListener(new InputWather(t1, _1_7));
        t3.addTextChangedListener(new InputWather(t3, _1_7));
        if (gsentinv != null) {
            EditText t0 = (EditText) childs.findViewById(R.id.t0);
            AgDate t2 = (AgDate) childs.findViewById(R.id.t2);
            AgDate t4 = (AgDate) childs.findViewById(R.id.t4);
            // The comparekey rides on the name field's tag so deal can copy it onto the rebuilt
            // entry; a row added empty carries a null tag.
            t0.setTag(gsentinv.getComparekey());
            ViewGroup cbs1 = (ViewGroup) childs.findViewById(R.id.cbs1);
            ViewGroup cbs2 = (ViewGroup) childs.findViewById(R.id.cbs2);
            MNGsentinvsubcon mnGsentinvsubcon = gsentinv.getMNGsentinvsubcon();
            MNGsentinvaccon mnGsentinvaccon = gsentinv.getMNGsentinvaccon();
            t0.setText(gsentinv.getInv());
            if (mnGsentinvsubcon != null) {
                t1.setText(mnGsentinvsubcon.getSubconam());
                t2.setText(mnGsentinvsubcon.getCondate());
                if (mnGsentinvsubcon.getConform() != null) {
                    // The stored form string is comma-separated and each piece is trimmed before
                    // comparing with a checkbox's text, so "A, B" splits into "A" and " B" and
                    // checks the boxes labelled A and B. Only the first four children of cbs1 are
                    // examined, and each must be a CheckBox.
                    List<String> conform = Arrays.asList(mnGsentinvsubcon.getConform().split(","));
                    for (int a = 0; a < 4; a++) {
                        CheckBox checkBox = (CheckBox) cbs1.getChildAt(a);
                        String form = checkBox.getText().toString();
                        for (String s : conform
                                ) {
                            if (form.equals(s.trim())) {
                                checkBox.setChecked(true);
                                // One match is enough to check this box; the scan moves on to the
                                // next box.
                                break;
                            }
                        }
                    }
                }
            }
            if (mnGsentinvaccon != null) {
                t3.setText(mnGsentinvaccon.getAcconam());
                t4.setText(mnGsentinvaccon.getAccondate());
                if (mnGsentinvaccon.getAcconform() != null) {
                    // Same matching as above, applied to the paid-contribution boxes in cbs2.
                    List<String> acconform = Arrays.asList(mnGsentinvaccon.getAcconform().split(","));
                    for (int a = 0; a < 4; a++) {
                        CheckBox checkBox = (CheckBox) cbs2.getChildAt(a);
                        String form = checkBox.getText().toString();
                        for (String s : acconform
                                ) {
                            if (form.equals(s.trim())) {
                                checkBox.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
        ImageButton close = (ImageButton) childs.findViewById(R.id.close);
        close.setTag(gsentinv);
        close.setOnClickListener(this);
        // Attaching is posted to the main thread because addItem is also called from the loading
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mLists.addView(childs);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                addItem(null);
                break;
            case R.id.btn1:
                deal();
                // deal runs first so the report holds the rows on screen; savenext is then called
                // even when deal has flagged an error through cantSave.
                savenext("32");
                break;
            case R.id.btn2:
                deal();
                saveclose("32");
                break;
            case R.id.close:
                // The close icon sits three levels below the row root; the loop removes the first
                // child of mLists identical to that ancestor and removes nothing if none matches.
                View vv = (View) v.getParent().getParent().getParent();
                int j = mLists.getChildCount();
                for (int i = 0; i < j; i++) {
                    if (mLists.getChildAt(i) == vv) {
                        mLists.removeViewAt(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the full list from the rows in mLists. canSave resets the flag first, each failed
     * check calls cantSave, and the list is stored only when canbeSave still holds at the end.
     */
    private void deal() {
        canSave();
        List<MNGsentinv> mnGsentinvs = new ArrayList<MNGsentinv>();
        int j = mLists.getChildCount();
        for (int i = 0; i < j; i++) {
            View childs = mLists.getChildAt(i);
            EditText t0 = (EditText) childs.findViewById(R.id.t0);
            EditText t1 = (EditText) childs.findViewById(R.id.t1);
            AgDate t2 = (AgDate) childs.findViewById(R.id.t2);
            EditText t3 = (EditText) childs.findViewById(R.id.t3);
            AgDate t4 = (AgDate) childs.findViewById(R.id.t4);
            ViewGroup cbs1 = (ViewGroup) childs.findViewById(R.id.cbs1);
            ViewGroup cbs2 = (ViewGroup) childs.findViewById(R.id.cbs2);
            MNGsentinv mnGsentinv = new MNGsentinv();
            mnGsentinv.setComparekey((String) t0.getTag());
            // The entry takes the report base before its fields are set, and both contribution
            // parts below are initialized from this entry, so this call must come first.
            mnGsentinv.init((ReportBase) reportInfo.getBase());
            mnGsentinv.setInv(t0.getText().toString());//股东
            // A blank shareholder name stops the whole scan, so no row is stored, including
            // earlier valid ones.
            if (mnGsentinv.getInv().length() < 1) {
                show("股东不能为空", t0);
                cantSave();
                return;
            }
            List<String> conform = new ArrayList<String>();
            int a;
            for (a = 0; a < 4; a++) {
                CheckBox checkBox = (CheckBox) cbs1.getChildAt(a);
                if (checkBox.isChecked()) {
                    conform.add(checkBox.getText().toString());
                }
            }
            MNGsentinvsubcon mnGsentinvsubcon = new MNGsentinvsubcon();
            mnGsentinvsubcon.init(mnGsentinv);
            mnGsentinvsubcon.setSubconam(t1.getText().toString());//认缴出资额
            mnGsentinvsubcon.setCondate(t2.getText().toString());//认缴出资时间
            // List.toString gives "[A, B]"; stripping the brackets leaves "A, B", the form addItem
            // splits and trims when the row is rebuilt. With no box checked an empty string is
            // stored rather than null.
            if (conform.size() > 0) {
                mnGsentinvsubcon.setConform(conform.toString().substring(1, conform.toString().length() - 1));//认缴出资方式
            } else {
                mnGsentinvsubcon.setConform("");//认缴出资方式
            }
            mnGsentinv.setMNGsentinvsubcon(mnGsentinvsubcon);
            List<String> acconForm = new ArrayList<String>();
            for (a = 0; a < 4; a++) {
                CheckBox checkBox = (CheckBox) cbs2.getChildAt(a);
                if (checkBox.isChecked()) {
                    acconForm.add(checkBox.getText().toString());
                }
            }
            MNGsentinvaccon mnGsentinvaccon = new MNGsentinvaccon();
            mnGsentinvaccon.init(mnGsentinv);
            mnGsentinvaccon.setAcconam(t3.getText().toString());//实缴出资额
            mnGsentinvaccon.setAccondate(t4.getText().toString());//实缴出资时间
            if (acconForm.size() > 0) {
                mnGsentinvaccon.setAcconform(acconForm.toString().substring(1, acconForm.toString().length() - 1));//实缴出资方式
            } else {
                mnGsentinvaccon.setAcconform("");//实缴出资方式
            }
            mnGsentinv.setMNGsentinvaccon(mnGsentinvaccon);
            mnGsentinvs.add(mnGsentinv);
        }
        // An empty container yields an empty list, which is refused with a message instead of
        // being stored.
        if (mnGsentinvs.size() < 1) {
            show("股东及出资信息，请至少填写一组数据");
            cantSave();
        } else {
            if (canbeSave()) {
                // The list goes into both the fragment's reportInfo and the report the activity
                // returns now, which is then set back on the activity.
                reportInfo.setMNGsentinv(mnGsentinvs);
                ReportInfo<Object> reportInfo = getHA().getReportInfo();
                reportInfo.setMNGsentinv(mnGsentinvs);
                getHA().setReportInfo(reportInfo);
            }
        }
    }
}
