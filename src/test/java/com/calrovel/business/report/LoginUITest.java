package com.calrovel.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.calrovel.business.report.view.AgSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUITest {

    @Test
    public void startShowsTitleAndYearsUpToLastYear() {
        LoginUI ui = Robolectric.setupActivity(LoginUI.class);
        assertEquals("登录", ((TextView) ui.findViewById(R.id.ti)).getText().toString());
        AgSpinner years = ui.findViewById(R.id.spinner);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(String.valueOf(lastYear), years.getText().toString());
        assertEquals(lastYear - 2013, years.getSelectIndex());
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
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(ui.isFinishing());

        ui.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ui.isFinishing());
    }
}
