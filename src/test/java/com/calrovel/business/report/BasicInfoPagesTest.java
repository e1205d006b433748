/*
 * Robolectric tests of the first report page for several enterprise types, driven through
 * ReportTesting against the local server. Each test logs in, takes the first fragment's view and
 * fills its rows by child index. It then taps a save button and checks either the toast a refused
 * check shows or what the server keeps under the report's base. HomeActivityTest also uses these
 * static helpers. The indexes they take address children of the page's layout groups, so a layout
 * change shifts them.
 */
package com.calrovel.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoPagesTest {

    /** Lets the pages' 600 ms delayed loading run. */
    static void settle() {
        // idleFor advances the looper's clock by 700 ms and runs every task due by then, leaving a
        // 100 ms margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    static void type(ViewGroup group, int child, String text) {
        ((EditText) group.getChildAt(child)).setText(text);
    }

    static ViewGroup row(ViewGroup group, int child) {
        return (ViewGroup) group.getChildAt(child);
    }

    static JsonObject saved(String regno) {
        // Reads back through the server rather than the page, so it shows only what a save really
        // posted.
        return ReportTesting.saved(regno).getAsJsonObject("base");
    }

    static String field(JsonObject base, String name) {
        JsonElement e = base.get(name);
        // A missing member gives null, which the tests use to mean the field was never saved.
        return e == null ? null : e.getAsString();
    }

    /** Taps a save button: a refused check toasts its message at once and nothing is posted. */
    static void refused(View page, int button, String message) {
        page.findViewById(button).performClick();
        // idle runs only tasks already due, so the toast checked is the one the click itself
        // raised.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the dialog that shows this message. */
    static AlertDialog dialog(String message) {
        // Matching the message, not just any dialog, skips an older dialog that is still reported
        // as the latest.
        ReportTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void saves(View page, int button) {
        page.findViewById(button).performClick();
        // The toast comes after the server answers, so this waits in real time instead of idling
        // once.
        ReportTesting.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gtPageShowsChecksAndSavesThenMovesOn() {
        String regno = "500000000000011";
        HomeActivity home = ReportTesting.openReport(regno);
        settle();
        View page = home.adapter.getItem(0).getView();
        assertEquals("示例个体户11\n注册号：" + regno, ((TextView) page.findViewById(R.id.f_sinfo)).getText().toString());
        ViewGroup lvg1 = page.findViewById(R.id.lvg1);
        ViewGroup lvg3 = page.findViewById(R.id.lvg3);
        // With no year chosen at login, the page shows last year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(year, ((TextView) row(lvg1, 1).getChildAt(2)).getText().toString());
        assertEquals("张11", ((TextView) row(lvg1, 5).getChildAt(2)).getText().toString());

        // Nothing is filled yet, so the first check to fail is the phone.
        refused(page, R.id.btn1, "联系电话不能为空");
        type(lvg1, 10, "023-61234567");
        ReportTesting.choose(lvg1.getChildAt(13), 0);
        type(row(lvg1, 15), 1, "-12.5");
        type(row(lvg3, 1), 0, "3");
        type(row(lvg3, 4), 1, "2");
        type(row(lvg3, 16), 4, "2");
        // With 3 employed, the values 2 and 2 are refused here, while 2 and 1 pass below. The
        // check therefore refuses a total above the employed count.
        refused(page, R.id.btn1, "经营者,雇工总人数不能大于从业人数");
        type(row(lvg3, 16), 4, "99999999999");
        // An 11-digit count, beyond int range, is refused with a different message.
        refused(page, R.id.btn1, "人数填写有误");
        // Refused saves post nothing, so the server still has no phone.
        assertNull(field(saved(regno), "tel"));

        type(row(lvg3, 16), 4, "1");
        saves(page, R.id.btn1);
        // A successful save moves the pager on to the second page.
        assertEquals(1, home.mViewPager.getCurrentItem());
        JsonObject base = saved(regno);
        assertEquals("023-61234567", field(base, "tel"));
        assertEquals("0", field(base, "haswebsite"));
        // A negative amount is kept exactly as typed.
        assertEquals("-12.5", field(base, "fundam"));
        assertEquals("3", field(base, "empnum"));
        assertEquals("1", field(base, "uneempnum"));
    }

    @Test
    public void spePagesShowTheirRowsPerTypeAndSave() {
        // Spe1Frament, Spe2Frament, Spe3Frament; children 24 (hasbrothers), 27 (istransfer),
        // 33 (membershipfun) and 37 (party rows) shown or not
        String[] regnos = {"500000000000003", "500000000000006", "500000000000007"};
        // Rows follow the order of regnos and columns follow children.
        boolean[][] shown = {{true, true, false, false}, {true, false, false, true}, {false, false, true, true}};
        int[] children = {24, 27, 33, 37};
        for (int t = 0; t < 3; t++) {
            String regno = regnos[t];
            HomeActivity home = ReportTesting.openReport(regno);
            settle();
            View page = home.adapter.getItem(0).getView();
            ViewGroup ps = page.findViewById(R.id.ps);
            assertEquals(regno, ((TextView) row(ps, 6).getChildAt(2)).getText().toString());
            for (int i = 0; i < 4; i++) {
                // The message names the enterprise and the child, so a failure shows which type
                // and row differ.
                assertEquals(regno + " child " + children[i], shown[t][i], ps.getChildAt(children[i]).getVisibility() == View.VISIBLE);
            }

            type(ps, 9, "023-61234567");
            type(ps, 12, "重庆市渝中区");
            type(ps, 15, "400010");
            type(ps, 18, "a@b.cn");
            // Only visible yes/no rows are chosen; item 1 is saved as 1 below.
            for (int i = 21; i <= 27; i += 3) {
                if (ps.getChildAt(i).getVisibility() == View.VISIBLE) {
                    ReportTesting.choose(ps.getChildAt(i), 1);
                }
            }
            ReportTesting.choose(ps.getChildAt(30), 1);
            type(ps, 33, "12");
            type(row(row(ps, 36), 0), 0, "5");
            // Party rows are typed even where hidden; the asserts below show that hidden values
            // are not saved.
            type(row(row(ps, 37), 2), 1, "2");
            type(row(row(ps, 37), 11), 3, "3");
            // Every other field is filled, so the unchosen publish choice in row 36 is what
            // refuses.
            refused(page, R.id.btn1, "请选择从业人数是否公示!");
            ((RadioGroup) row(ps, 36).getChildAt(1)).getChildAt(1).performClick();
            type(row(row(ps, 36), 0), 0, "99999999999");
            refused(page, R.id.btn1, "人数填写有误");
            type(row(row(ps, 36), 0), 0, "5");
            saves(page, R.id.btn1);
            assertEquals(1, home.mViewPager.getCurrentItem());

            JsonObject base = saved(regno);
            assertEquals("a@b.cn", field(base, "email"));
            assertEquals("1", field(base, "haswebsite"));
            // Item 1 of child 30 is saved as 2.
            assertEquals("2", field(base, "opstate"));
            assertEquals("0", field(base, "empnumispublish"));
            // Hidden rows are left out of the saved base, so each of these fields is null unless
            // its row was shown.
            assertEquals(shown[t][0] ? "1" : null, field(base, "hasbrothers"));
            assertEquals(shown[t][1] ? "1" : null, field(base, "istransfer"));
            assertEquals(shown[t][2] ? "12" : null, field(base, "membershipfun"));
            assertEquals(shown[t][3] ? "3" : null, field(base, "uneemplnum"));
        }
    }

    @Test
    public void aPageNotYetFilledSavesNothingAndLeavingCancelsItsFilling() {
        String regno = "500000000000006";
        // There is no settle here, so the page's delayed loading has not run when the phone is
        // typed and save is tapped.
        View page = ReportTesting.openReport(regno).adapter.getItem(0).getView();
        type(page.findViewById(R.id.ps), 9, "023-61234567");
        page.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is destroyed before the delay ends. Settling afterwards runs whatever was
        // still due, and the test fails if that throws or saves.
        ReportTesting.homeController.pause().stop().destroy();
        settle();
        // The early tap saved nothing.
        assertNull(field(saved(regno), "tel"));
        // Repeats the open, destroy and settle round with another enterprise; only an exception
        // would fail it.
        ReportTesting.openReport("500000000000000");
        ReportTesting.homeController.pause().stop().destroy();
        settle();
    }

    @Test
    public void entLmNotesToggleAndCountsAreCheckedBeforeSaveAndClose() {
        String regno = "500000000000002";
        HomeActivity home = ReportTesting.openReport(regno);
        View page = home.adapter.getItem(0).getView();
        ViewGroup lvg1 = page.findViewById(R.id.lvg1);
        ViewGroup lvg3 = page.findViewById(R.id.lvg3);
        assertEquals("示例农民专业合作社2", ((TextView) row(lvg1, 3).getChildAt(2)).getText().toString());
        // Child 7 toggles child 9 between shown and gone.
        lvg1.getChildAt(7).performClick();
        assertEquals(View.VISIBLE, lvg1.getChildAt(9).getVisibility());
        lvg1.getChildAt(7).performClick();
        assertEquals(View.GONE, lvg1.getChildAt(9).getVisibility());
        // The first tap on child 3 of lvg3 shows child 5.
        lvg3.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, lvg3.getChildAt(5).getVisibility());

        type(lvg1, 8, "023-61234567");
        type(lvg1, 11, "a@b.cn");
        ReportTesting.choose(lvg1.getChildAt(14), 1);
        type(lvg3, 1, "10");
        type(lvg3, 4, "12");
        type(lvg3, 7, "2");
        type(lvg3, 10, "0");
        // 12 farmers against a total of 10 is refused before anything is posted.
        refused(page, R.id.btn2, "农民人数不能大于总人数");
        assertNull(field(saved(regno), "tel"));

        type(lvg3, 4, "8");
        saves(page, R.id.btn2);
        // btn2 saves and then asks whether to close, and the save is already on the server while
        // the question is open.
        AlertDialog dialog = dialog("确认退出？");
        JsonObject base = saved(regno);
        assertEquals("1", field(base, "haswebsite"));
        assertEquals("8", field(base, "farnum"));
        assertEquals("0", field(base, "annredmemnum"));
        // Confirming finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReportTesting.waitFor(home::isFinishing);
    }

    @Test
    public void aSaveTheServerRefusesShowsItsMessage() {
        String regno = "500000000000004";
        HomeActivity home = ReportTesting.openReport(regno);
        settle();
        // A wrong password in the auth map that the activity posts with makes the server refuse
        // the save.
        home.getBaseAuthInfo().put("password", "654321");
        View page = home.adapter.getItem(0).getView();
        ViewGroup ps = page.findViewById(R.id.ps);
        for (int i = 9; i <= 18; i += 3) {
            type(ps, i, "1");
        }
        ReportTesting.choose(ps.getChildAt(21), 1);
        ReportTesting.choose(ps.getChildAt(30), 0);
        ((RadioGroup) row(ps, 36).getChildAt(1)).getChildAt(0).performClick();
        type(row(row(ps, 36), 0), 0, "1");
        page.findViewById(R.id.btn1).performClick();
        // The server's refusal comes back in a dialog, and the page neither moves on, saves nor
        // closes.
        dialog("鉴权失败");
        assertEquals(0, home.mViewPager.getCurrentItem());
        assertNull(field(saved(regno), "tel"));
        assertFalse(home.isFinishing());
    }
}
