/*
 * Robolectric tests of RegUI, where an enterprise registers its contact. They cover the look-up on
 * leaving the number, the SMS code request and the checks run before registering. The server runs
 * once for the class. Every click first sleeps 700 ms so RegUI's 600 ms click guard passes, and
 * waits cover the network round trips.
 */
package com.calrovel.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegUITest {

    @BeforeClass
    public static void server() {
        ReportTesting.startServer();
    }

    private static String text(RegUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    private static void set(RegUI ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    private static void click(RegUI ui, int id) throws InterruptedException {
        Thread.sleep(700); // RegUI ignores clicks within 600 ms of the last one
        ui.findViewById(id).performClick();
    }

    @Test
    public void lookUpFillsTheEnterpriseOrToastsTheRefusal() {
        RegUI ui = Robolectric.setupActivity(RegUI.class);
        // This enterprise has no contact yet, so the look-up fills its name and legal
        // representative and enables register.
        ReportTesting.leave((EditText) ui.findViewById(R.id.ucode), "500000000000012");
        ReportTesting.waitFor(() -> text(ui, R.id.cname).length() > 0);
        assertEquals("示例股份有限公司12", text(ui, R.id.cname));
        assertEquals("张12", text(ui, R.id.fname));
        assertEquals("法定代表人身份证号", ((EditText) ui.findViewById(R.id.fid)).getHint().toString());
        assertTrue(ui.findViewById(R.id.login).hasOnClickListeners());

        // An enterprise that already has a contact is refused with a toast, and register loses its
        // listener even after an earlier success.
        ReportTesting.leave((EditText) ui.findViewById(R.id.ucode), "500000000000003");
        ReportTesting.waitFor(() -> "该市场主体已注册联络员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.findViewById(R.id.login).hasOnClickListeners());
    }

    @Test
    public void smsCodeChecksThePhoneThenAsksTheServer() throws Exception {
        RegUI ui = Robolectric.setupActivity(RegUI.class);
        click(ui, R.id.gcode);
        // With an empty phone, the error sits on the field and nothing is sent.
        assertEquals("不能为空", ((EditText) ui.findViewById(R.id.uphone)).getError().toString());
        set(ui, R.id.uphone, "1390000000");
        click(ui, R.id.gcode);
        // Ten digits fail the 11-digit check before the server is asked.
        assertEquals("手机号为11位", ((EditText) ui.findViewById(R.id.uphone)).getError().toString());
        set(ui, R.id.uphone, "13900000099");
        click(ui, R.id.gcode);
        ReportTesting.waitFor(() -> "验证码已发送至13900000099".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server printed has six digits.
        assertEquals(6, ReportTesting.smsCode("13900000099").length());
    }

    @Test
    public void registerChecksEveryFieldThenRegistersTheContact() throws Exception {
        RegUI ui = Robolectric.setupActivity(RegUI.class);
        ReportTesting.leave((EditText) ui.findViewById(R.id.ucode), "500000000000010");
        ReportTesting.waitFor(() -> ui.findViewById(R.id.login).hasOnClickListeners());
        set(ui, R.id.fid, "110101197001010010");
        set(ui, R.id.uname, "新联络员");
        set(ui, R.id.uid, "110101199001010010");
        set(ui, R.id.uphone, "13900000010");
        click(ui, R.id.gcode);
        // Waits until the server has printed the code, so that a wrong code can be picked that
        // surely differs from it.
        ReportTesting.waitFor(() -> ReportTesting.smsCode("13900000010") != null);
        set(ui, R.id.mcode, "000000".equals(ReportTesting.smsCode("13900000010")) ? "111111" : "000000");
        set(ui, R.id.upass, "12345");
        click(ui, R.id.login);
        // Password length is checked first and the match second, each shown as an error on its
        // field.
        assertEquals("密码至少6位!", ((EditText) ui.findViewById(R.id.upass)).getError().toString());
        set(ui, R.id.upass, "123456");
        set(ui, R.id.upass2, "123457");
        click(ui, R.id.login);
        assertEquals("两次输入的密码不一致", ((EditText) ui.findViewById(R.id.upass2)).getError().toString());

        set(ui, R.id.upass2, "123456");
        click(ui, R.id.login);
        // The local checks pass, so the server rejects the code and the screen stays open.
        ReportTesting.waitFor(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.isFinishing());

        set(ui, R.id.mcode, ReportTesting.smsCode("13900000010"));
        click(ui, R.id.login);
        ReportTesting.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The registration succeeded and the screen finishes.
        assertTrue(ui.isFinishing());

        LoginUI login = Robolectric.setupActivity(LoginUI.class);
        ReportTesting.leave((EditText) login.findViewById(R.id.ucode), "500000000000010");
        // LoginUI's look-up now shows the new contact, so the server kept the registration.
        ReportTesting.waitFor(() -> "新联络员".equals(((TextView) login.findViewById(R.id.uname)).getText().toString()));
    }
}
