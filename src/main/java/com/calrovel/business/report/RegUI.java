/*
 * A registration screen that gathers company and contact details, checks them locally, and posts
 * them to a registration URL. When the registration-number field loses focus, a handler starts a
 * lookup task that fills in the company name and legal-person fields and decides whether the login
 * button is enabled. The SMS code and registration requests each run on their own AsyncTask. All
 * three tasks share the Gson instance and the progress dialog, and each posts form parameters and
 * parses the JSON reply into a ReportDef.
 */
package com.calrovel.business.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.HttpSubmitHelper;
import com.testin.agent.TestinAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class RegUI extends Activity implements View.OnClickListener {
    /**
     * Sent by the focus listener, but the handler ignores the message code and always runs the
     * lookup.
     */
    static final private int DO_GETINFO = 4;

    Gson mGson = new Gson();
    private EditText 	fId;
    private EditText 	uCode,uName,uId,uPhone,mCode,uPass,uPass2;
    private AgSpinner      uIdType;
    private TextView    cName,fName;
    /**
     * Shown before the lookup and registration requests and cancelled in every task's
     * onPostExecute.
     */
    ProgressDialog pd;

    /**
     * The ID document types offered by uIdType; the chosen label text is sent as idcardtype.
     */
    private String[] TYPES = new String[]{"中华人民共和国居民身份证","中华人民共和国军官证","中华人民共和国警官证","外国（地区）护照","香港特别行政区护照","香港（永久性）居民身份证","澳门特别行政区护照","澳门（永久性）居民身份证","港澳居民来往内地通行证","台湾居民身份证","台湾居民来往大陆通行证","户口薄","其他有效身份证件"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestinAgent.init(this);
        pd = new ProgressDialog(this);
        setContentView(R.layout.ui_reg);

        // Runs on the main thread, so it can read uCode and show the dialog before starting the
        // background lookup; an empty registration number triggers no request.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String regno = uCode.getText().toString();
                if (regno.length() >= 1) {
                    pd.setMessage("获取单位信息中");
                    pd.show();
                    new GetLoginInfoTask().execute(regno);
                }
            }
        };
        // R.id.login is not wired here; it gets its click listener only after a lookup returns
        // code 0.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.gcode).setOnClickListener(this);

        ((TextView) findViewById(R.id.ti)).setText("注册");
        findViewById(R.id.left).setVisibility(View.INVISIBLE);
        findViewById(R.id.right).setVisibility(View.INVISIBLE);

        uCode = ((EditText) findViewById(R.id.ucode));
        cName = ((TextView) findViewById(R.id.cname));
        fName = ((TextView) findViewById(R.id.fname));
        fId = ((EditText) findViewById(R.id.fid));

        uName = ((EditText) findViewById(R.id.uname));
        uId = ((EditText) findViewById(R.id.uid));
        uIdType = ((AgSpinner) findViewById(R.id.uidtype));
        uIdType.setItems(TYPES);
        uIdType.setSelectIndex(0);
        uPhone = ((EditText) findViewById(R.id.uphone));
        mCode = ((EditText) findViewById(R.id.mcode));
        uPass = ((EditText) findViewById(R.id.upass));
        uPass2 = ((EditText) findViewById(R.id.upass2));

        // Losing focus is the only trigger for the company lookup, so the user must leave the
        // field before the name fields are filled.
        uCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mHandler.sendEmptyMessage(DO_GETINFO);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // 忽略600毫秒内的重复点击
        long now = System.currentTimeMillis();
        // Clicks within 600 ms of the last accepted click are dropped without updating
        // lastClickTime: clicks at 1000, 1400 and 1650 ms accept the first and third, because 1650
        // - 1000 = 650.
        if( now - lastClickTime < 600)
            return;
        lastClickTime = now;
        switch (v.getId()) {
            case R.id.login:
                doReg();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.gcode:
                doGetCode();
                break;
        }
    }

    long lastClickTime=0;
    /**
     * Sends the SMS code request only for a non-empty phone number of exactly 11 characters;
     * otherwise it marks the field with an error.
     */
    void doGetCode(){
        String num = uPhone.getText().toString();
        if( num.length()<1){
            uPhone.setError("不能为空");
            return;
        }

        if( num.length()!=11){
            uPhone.setError("手机号为11位");
            return;
        }
        new GetCodeTask().execute(num);
    }
    /**
     * Validates the fields in form order and stops at the first failure, setting an error on that
     * field. The dialog is shown and RegTask started only when every check passes.
     */
    void doReg(){
        Map<String,String >params = new HashMap<String, String>();

        String t = uCode.getText().toString();
        if (t.length() < 1) {
            uCode.setError("不能为空!");
            return;
        }
        params.put("regno", t);

        // cName is filled only by the lookup, so an empty name means no lookup succeeded; the
        // error is put on uCode because the user can edit that field.
        t = cName.getText().toString();
        if (t.length() < 1) {
            uCode.setError("请根据营业执照注册号获取单位名称!");
            return;
        }
        params.put("name", t);

        // The legal person value is sent even when empty; it has no check.
        t = fName.getText().toString();
        params.put("legalPerson", t);

        t = fId.getText().toString();
        if (t.length() < 1) {
            fId.setError("不能为空!");
            return;
        }
        params.put("legalPersonIdcard", t);

        t = uName.getText().toString();
        if (t.length() < 1) {
            uName.setError("不能为空!");
            return;
        }
        params.put("linkman", t);

        t = uId.getText().toString();
        if (t.length() < 1) {
            uId.setError("不能为空!");
            return;
        }
        params.put("idcard", t);

        t = uPhone.getText().toString();
        if (t.length() < 1) {
            uPhone.setError("不能为空!");
            return;
        }
        params.put("phone", t);

        t = mCode.getText().toString();
        if (t.length() < 1) {
            mCode.setError("不能为空!");
            return;
        }
        params.put("phonecaptcha", t);

        t = uPass.getText().toString();
        if (t.length() < 1) {
            uPass.setError("不能为空!");
            return;
        }
        params.put("password", t);
        // The password is put before the length check, but a short one such as "abc12" (5
        // characters) still returns before any request is sent.
        if (t.length() < 6) {
            uPass.setError("密码至少6位!");
            return;
        }

        // Compared against the password already stored in params, so this check relies on the
        // earlier put.
        t = uPass2.getText().toString();
        if (!t.equals(params.get("password"))) {
            uPass2.setError("两次输入的密码不一致");
            return;
        }
        params.put("surepassword", t);

        t = uIdType.getText().toString();
        params.put("idcardtype", t);

        // doReg is reached only from the login button, so the dialog stays up until RegTask
        // finishes.
        pd.show();
        new RegTask(params).execute();
    }
    Handler mHandler;
    /**
     * Requests an SMS code for the number in params[0]; the reply's msg is shown as a toast.
     */
    class GetCodeTask extends  AsyncTask<String, Void, ReportDef> {

        @Override
        protected ReportDef doInBackground(String... params) {
            Map<String,String > reqt = new HashMap<String, String>();
            reqt.put("phonenum",params[0]);
            ReportDef msg=null;
            try {
                String response = HttpSubmitHelper.POST(Conts.Url.SENDSMSG, reqt);
                msg = mGson.fromJson(response, ReportDef.class);
            }catch(Exception e){
                // A network or parse failure becomes a ReportDef that carries only a retry
                // message, so the user still gets feedback.
                msg = new ReportDef();
                msg.setMsg("请求失败，请检查网络后重试");
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ReportDef result) {
            super.onPostExecute(result);
            if( result!=null ){
                if( result.msg!=null ){
                    Toast.makeText(RegUI.this,""+result.msg, Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(RegUI.this,"请求失败", Toast.LENGTH_SHORT).show();
            }
            pd.cancel();
        }
    }
    /**
     * Posts the map built by doReg and ignores its own execute arguments.
     */
    class RegTask extends  AsyncTask<String, Void, ReportDef> {
        Map<String,String >params;

        public RegTask(Map<String, String > params) {
            this.params = params;
        }

        @Override
        protected ReportDef doInBackground(String... v) {
            ReportDef msg=null;
            try {
                String response = HttpSubmitHelper.POST(Conts.Url.INSERTUSER, params);
                msg = mGson.fromJson(response, ReportDef.class);
            }catch(Exception e){
                // On failure the empty ReportDef leads to no toast unless its default fields
                // happen to match.
                msg = new ReportDef();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ReportDef result) {
            super.onPostExecute(result);
            if( result!=null ){
                // Code 0 means success and closes the screen; a non-null msg is still shown as a
                // toast afterwards.
                if( result.code == 0 )
                    finish();

                if( result.msg!=null ){
                    Toast.makeText(RegUI.this,""+result.msg, Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(RegUI.this,"请求失败", Toast.LENGTH_SHORT).show();
            }
            pd.cancel();
        }
    }


    /**
     * Looks up the company by registration number, fills the read-only name fields, and turns the
     * login button on or off from the reply code.
     */
    class GetLoginInfoTask extends  AsyncTask<String, Void, ReportDef> {

        @Override
        protected ReportDef doInBackground(String... params) {
            Map<String,String > reqt = new HashMap<String, String>();
            reqt.put("regno",params[0]);
            ReportDef detail=null;
            try {
                String response = HttpSubmitHelper.POST(Conts.Url.GET_PUBLIC_ENTERPRISE, reqt);
                detail = mGson.fromJson(response, ReportDef.class);
            }catch(Exception e){
                detail = new ReportDef();
            }
            return detail;
        }

        @Override
        protected void onPostExecute(ReportDef detail) {
            super.onPostExecute(detail);
            // Cancelled first because the -2 branch below returns early.
            pd.cancel();
            if( detail!=null ){
                // Any negative code disables login. A non-empty msg is shown, and the fields are
                // still filled from the reply.
                if( detail.code < 0 ){
                    if( detail.msg!=null && detail.msg.trim().length()>0 ){
                        Toast.makeText(RegUI.this,""+detail.msg, Toast.LENGTH_SHORT).show();
                    }else
                    if( detail.code == -2){
                        Toast.makeText(RegUI.this,"获取数据失败，请检查网络后和重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    findViewById(R.id.login).setOnClickListener(null);
                }else if( detail.code == 0 ){
                    // Codes above 0 leave the login listener unchanged.
                    findViewById(R.id.login).setOnClickListener(RegUI.this);
                }
                fName.setText(detail.lerep);
                cName.setText(detail.name);
                // The fallback label is used in both hints below.
                if( detail.titleName == null )
                    detail.titleName = "法定代表人";
                fName.setHint(detail.titleName+"（无需录入）");

                String text = detail.lerep;
                if( text==null )
                    fId.setHint(detail.titleName+"身份证号");
                else{
                    // A legal person name that contains either company word makes the hint ask for
                    // a business licence number, for example a name ending in 公司; any other name
                    // asks for an ID number.
                    int i = text.indexOf("企业");
                    int j = text.indexOf("公司");
                    fId.setHint(detail.titleName+(i>-1||j>-1?"营业执照号":"身份证号"));
                }
            }
        }
    }
    /**
     * The agent start and stop calls are paired with the activity's visible lifetime.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TestinAgent.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }
}
