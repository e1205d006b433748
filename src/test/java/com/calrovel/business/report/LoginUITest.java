/*
 * Robolectric tests of LoginUI. They cover the year spinner, the enterprise look-up run when the
 * number field loses focus, the field checks on login, the HomeActivity intent a good login
 * starts, and the questions asked before closing. Most tests reach the local server through
 * ReportTesting.fillLogin, which starts it. Clicks are spaced 700 ms apart in real time because
 * the screen ignores clicks within 600 ms.
 */
package com.calrovel.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.view.AgSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginUITest {

    @Test
    public void startShowsTitleAndYearsUpToLastYear() {
        LoginUI ui = Robolectric.setupActivity(LoginUI.class);
        assertEquals("登录", ((TextView) ui.findViewById(R.id.ti)).getText().toString());
        AgSpinner years = ui.findViewById(R.id.spinner);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(String.valueOf(lastYear), years.getText().toString());
        // Index 0 is 2013, so the selected index counts the years since then.
        assertEquals(lastYear - 2013, years.getSelectIndex());
    }

    @Test
    public void leavingTheNumberLooksUpTheEnterprise() {
        // fillLogin has already waited for the look-up to fill the contact's name.
        LoginUI ui = ReportTesting.fillLogin("500000000000003");
        assertEquals("示例有限责任公司3", ((TextView) ui.findViewById(R.id.markname)).getText().toString());

        // This enterprise has no registered contact, so the name is cleared and a toast points to
        // registration.
        ReportTesting.leave((EditText) ui.findViewById(R.id.ucode), "500000000000012");
        ReportTesting.waitFor(() -> ((TextView) ui.findViewById(R.id.uname)).getText().length() == 0);
        assertEquals("", ((TextView) ui.findViewById(R.id.markname)).getText().toString());
        assertEquals("该市场主体尚未联络员注册，请点击左上角联络员注册按钮进行注册", ShadowToast.getTextOfLatestToast());

        // An empty number is refused locally with a dialog rather than a toast.
        ReportTesting.leave((EditText) ui.findViewById(R.id.ucode), "");
        ReportTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("注册号不能为空", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void loginChecksFieldsThenOpensTheReport() throws Exception {
        LoginUI ui = ReportTesting.fillLogin("500000000000005");
        // Read from the data file to know the right password.
        Map<String, String> p = ReportTesting.login("500000000000005");
        ((EditText) ui.findViewById(R.id.mcode)).setText("");
        // Each sleep keeps the next click past the 600 ms guard so that it is not ignored.
        Thread.sleep(700);
        ui.findViewById(R.id.login).performClick();
        ReportTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("密码不能为空", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        ((EditText) ui.findViewById(R.id.mcode)).setText("wrong1");
        Thread.sleep(700);
        ui.findViewById(R.id.login).performClick();
        // Waits for the second attempt's dialog, whose message differs from the first one's.
        ReportTesting.waitFor(() -> shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("错误"));
        assertEquals("身份证号或密码错误", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        ((EditText) ui.findViewById(R.id.mcode)).setText(p.get("password"));
        Thread.sleep(700);
        ui.findViewById(R.id.login).performClick();
        // A good login starts HomeActivity; the intent is only inspected, never run.
        ReportTesting.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent it = shadowOf(ui).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), it.getComponent().getClassName());
        // The report type and the params map travel as serializable extras, and the params carry
        // more than the typed fields, such as regcaocru.
        assertEquals(5, ((ReportDef<?>) it.getSerializableExtra("data.obj")).reportType);
        assertEquals("人民币", ((Map<?, ?>) it.getSerializableExtra("data.params")).get("regcaocru"));
    }

    @Test
    public void closeAndBackAskBeforeClosing() throws Exception {
        ActivityController<LoginUI> c = Robolectric.buildActivity(LoginUI.class).setup();
        LoginUI ui = c.get();
        Thread.sleep(700); // LoginUI ignores clicks within 600 ms of its start
        ui.findViewById(R.id.back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认关闭？", shadowOf(dialog).getMessage().toString());
        assertFalse(ui.isFinishing());
        // The neutral button dismisses the dialog without closing the screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(ui.isFinishing());

        ui.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", shadowOf(dialog).getMessage().toString());
        // Confirming exit finishes the screen once the main looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ui.isFinishing());
    }
}
