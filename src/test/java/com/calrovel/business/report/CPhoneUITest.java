/*
 * Robolectric tests of CPhoneUI, the screen that changes a contact's phone, run against the local
 * server started once for the class. Leaving the number field runs a look-up that fills the
 * enterprise and the masked phone, and only then attaches the submit listener. Submit checks the
 * local fields first and then has the server verify both SMS codes. The tests read those codes
 * from the server's console through ReportTesting.
 */
package com.calrovel.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CPhoneUITest {

    @BeforeClass
    public static void server() {
        ReportTesting.startServer();
    }

    private static EditText field(CPhoneUI ui, int id) {
        return (EditText) ui.findViewById(id);
    }

    private static String sms(String phone) {
        // Asks the server for a code directly, not through the screen, then reads the last code
        // printed for that phone.
        ReportTesting.post("sendsmsg", Collections.singletonMap("phonenum", phone));
        return ReportTesting.smsCode(phone);
    }

    @Test
    public void lookUpShowsTheEnterpriseAndTheMaskedPhone() {
        CPhoneUI ui = Robolectric.setupActivity(CPhoneUI.class);
        // Submit has no listener until a look-up succeeds.
        assertFalse(ui.findViewById(R.id.login).hasOnClickListeners());
        ReportTesting.leave(field(ui, R.id.ucode), "500000000000002");
        ReportTesting.waitFor(() -> ui.findViewById(R.id.login).hasOnClickListeners());
        assertEquals("示例农民专业合作社2", field(ui, R.id.empname).getText().toString());
        assertEquals("138****0002", field(ui, R.id.phone1).getText().toString());
    }

    @Test
    public void submitChecksTheFieldsAndBothCodesThenChangesThePhone() throws Exception {
        Map<String, String> p = ReportTesting.login("500000000000001");
        CPhoneUI ui = Robolectric.setupActivity(CPhoneUI.class);
        ReportTesting.leave(field(ui, R.id.ucode), p.get("regno"));
        ReportTesting.waitFor(() -> ui.findViewById(R.id.login).hasOnClickListeners());
        field(ui, R.id.name1).setText(p.get("linkman"));
        field(ui, R.id.idcard).setText(p.get("idcard"));
        field(ui, R.id.phone2).setText("13900000001");
        ui.findViewById(R.id.login).performClick();
        // The fields pass, so the missing codes are the first refusal.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        String oldCode = sms("13800000001");
        field(ui, R.id.phone1code).setText(oldCode);
        // The new-phone code is set to a value chosen to differ from the old phone's code, before
        // the new phone's code has even been sent.
        field(ui, R.id.phone2code).setText("000000".equals(oldCode) ? "111111" : "000000");
        sms("13900000001");
        Thread.sleep(700); // CPhoneUI ignores clicks within 600 ms of the last one
        ui.findViewById(R.id.login).performClick();
        // The server checks the new code and refuses it, and the screen stays open.
        ReportTesting.waitFor(() -> "新手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.isFinishing());

        field(ui, R.id.phone2code).setText(ReportTesting.smsCode("13900000001"));
        Thread.sleep(700);
        ui.findViewById(R.id.login).performClick();
        ReportTesting.waitFor(() -> "手机号码变更成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ui.isFinishing());
        // The server now reports the new mobile for this contact, and other tests sharing the
        // server in this JVM see that change.
        assertTrue(ReportTesting.post("getloginuserinfo", p).contains("\"mobile\":\"13900000001\""));
    }

    @Test
    public void closeAndBackAskFirst() {
        CPhoneUI ui = Robolectric.setupActivity(CPhoneUI.class);
        ui.findViewById(R.id.back).performClick();
        // The back button asks to close and the system back asks to return; neither closes the
        // screen on its own.
        assertEquals("确认关闭？\n关闭将清空当前输入!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ui.onBackPressed();
        assertEquals("确认返回？\n返回将清空当前输入!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(ui.isFinishing());
    }
}
