/*
 * Publishes reports through the last tab and checks both the dialog the app shows and what the
 * server printed. A report for a year before the company was founded is refused with the same
 * message that the server's checkUserEstdate returns, and nothing is published. A normal report is
 * posted whole, and the app closes once the final dialog is confirmed.
 */
package com.calrovel.business.report.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.ReportTesting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The submit page checks the year with the server, then publishes the whole report. */
@RunWith(RobolectricTestRunner.class)
public class RepublishFragmentTest {

    @BeforeClass
    public static void server() {
        ReportTesting.startServer();
    }

    /** What the server printed for that report's publication, or null. */
    static String published(String regno, String year) {
        // The server's output is collected in the report.console property, which this reads whole
        // on each call.
        String console = System.getProperties().get("report.console").toString();
        int at = console.lastIndexOf("Published " + regno + " " + year + ": ");
        // Takes the last matching line and returns what follows "Published <regno> <year>: " up to
        // the newline, so the JSON must sit on one line.
        return at < 0 ? null : console.substring(console.indexOf(": ", at) + 2, console.indexOf('\n', at));
    }

    /** Taps 提交并公示 on the last page and waits for the dialog that answers it. */
    static AlertDialog publish(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The submit page is always the last page of the pager.
        RepublishFragment page = FiguresPagesTest.openPage(home, pager.getAdapter().getCount() - 1);
        page.getView().findViewById(R.id.btn1).performClick();
        // A progress dialog shows while the request runs; the answer is the dialog that replaces
        // it.
        ReportTesting.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void publishingChecksTheFoundingYearThenPostsTheWholeReport() {
        // 500000000000011 was founded after 2019: no report is due for that year.
        HomeActivity early = ReportTesting.openReport("500000000000011", "2019");
        Map<String, String> p = ReportTesting.login("500000000000011");
        p.put("year", "2019");
        // Asks the server directly, so the test does not hard-code the refusal text.
        String refusal = JsonParser.parseString(ReportTesting.post("checkUserEstdate", p)).getAsJsonObject().get("msg").getAsString();
        AlertDialog dialog = publish(early);
        assertEquals("2019", ((TextView) early.findViewById(R.id.spinner)).getText().toString());
        assertEquals(refusal, shadowOf(dialog).getMessage().toString());
        assertEquals(null, published("500000000000011", "2019"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a refusal leaves the report open.
        assertFalse(early.isFinishing());

        HomeActivity home = ReportTesting.openReport("500000000000002");
        // The year that login picks by default is the year the report is published under.
        String year = ReportTesting.login("500000000000002").get("year");
        dialog = publish(home);
        assertEquals("已公示完成，确认退出？", shadowOf(dialog).getMessage().toString());
        JsonObject report = JsonParser.parseString(published("500000000000002", year)).getAsJsonObject();
        assertEquals("500000000000002", report.getAsJsonObject("base").get("regno").getAsString());
        assertTrue(report.has("permits") && report.has("webSites") && report.has("brunchs") && report.has("means"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the finish that the confirm button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
