/*
 * Drives the figures and party pages of HomeActivity against the local server. Each test checks
 * the page's validation toasts, what the server then holds, and where the app goes after a save.
 * Reports are seeded through presave or read back through ReportTesting.saved, so each test starts
 * from known server data keyed by registration number. Helpers find fields by child position in
 * each page's ps layout, so reordering that layout breaks them before the assertions do.
 */
package com.calrovel.business.report.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.ReportTesting;
import com.calrovel.business.report.view.AgSpinner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The assets and production figures pages and the party page, run through the report as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FiguresPagesTest {

    @BeforeClass
    public static void server() {
        // One server serves every test in the class; the tests keep apart by using different
        // registration numbers.
        ReportTesting.startServer();
    }

    /** Taps the page's tab and returns its fragment once its view is there. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openPage(HomeActivity home, int index) {
        ((RadioGroup) home.findViewById(R.id.radioGroup)).getChildAt(index).performClick();
        // The fragment is looked up by the tab's index, so this assumes the tab order and the
        // pager's page order match.
        final Fragment page = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getItem(index);
        // The view is only created after the click is processed, so this polls until getView is
        // non-null instead of reading it at once.
        ReportTesting.waitFor(() -> page.getView() != null);
        return (T) page;
    }

    /** Saves sections of a report on the server, as an earlier session of the app would have. */
    static void presave(String regno, String parts, JsonObject report) {
        // login supplies the session parameters; parts names the report sections being saved, and
        // report carries them as JSON text.
        Map<String, String> p = ReportTesting.login(regno);
        p.put("parts", parts);
        p.put("report", report.toString());
        ReportTesting.post("rpsave", p);
    }

    /** Types a figure into row i of the page and, unless publish is null, picks its publish choice. */
    static void figure(ViewGroup ps, int i, String value, Boolean publish) {
        // Each row holds its EditText at child 1 and its publish RadioGroup at child 3, where
        // button 0 means publish and button 1 means not.
        ViewGroup row = (ViewGroup) ps.getChildAt(i);
        ((EditText) row.getChildAt(1)).setText(value);
        if (publish != null) {
            ((RadioButton) ((RadioGroup) row.getChildAt(3)).getChildAt(publish ? 0 : 1)).setChecked(true);
        }
    }

    static String toast() {
        // Idling the main looper first lets a toast posted by the click show before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void saveDone() {
        // The save does not finish inside the click, so this waits for the success toast, then
        // idles to run whatever the page does after saving.
        ReportTesting.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productionPageLoadsChecksAndSaves() {
        JsonObject earlier = new JsonObject();
        JsonObject pro = new JsonObject();
        pro.addProperty("vendinc", "12");
        pro.addProperty("vendincispublish", "0");
        earlier.add("mNFzentproinfo", pro);
        // Seeds section 16 with vendinc 12 marked not published ("0"), so the page must show both
        // values when it loads.
        presave("500000000000004", "16", earlier);
        HomeActivity home = ReportTesting.openReport("500000000000004");
        Means3Fragment page = openPage(home, 2);
        ViewGroup ps = page.getView().findViewById(R.id.ps);
        ViewGroup row = (ViewGroup) ps.getChildAt(2);
        assertEquals("12", ((EditText) row.getChildAt(1)).getText().toString());
        // A stored publish value of "0" shows as the second button, not the first.
        assertTrue(((RadioButton) ((RadioGroup) row.getChildAt(3)).getChildAt(1)).isChecked());

        page.getView().findViewById(R.id.btn1).performClick();
        // With every figure empty, the first check to fail is the missing amount.
        assertEquals("请输入金额", toast());
        figure(ps, 4, "5.5", null);
        // Row 4 gets a figure but no publish choice, so the next click is refused for that row,
        // and its figure never reaches the server.
        figure(ps, 6, "-3", true);
        page.getView().findViewById(R.id.btn1).performClick();
        assertEquals("请选择主营业务收入增长率（%）是否公示!", toast());
        assertEquals(null, ReportTesting.saved("500000000000004").getAsJsonObject("mNFzentproinfo").get("ratgro"));

        figure(ps, 4, "5.5", false);
        page.getView().findViewById(R.id.btn1).performClick();
        saveDone();
        // A successful save on this page moves the pager on to the next tab, index 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        JsonObject got = ReportTesting.saved("500000000000004").getAsJsonObject("mNFzentproinfo");
        assertEquals("12", got.get("vendinc").getAsString());
        assertEquals("5.5", got.get("ratgro").getAsString());
        // A false publish choice is stored as "0"; a true one, as on netinc, is stored as "1".
        assertEquals("0", got.get("ratgroispublish").getAsString());
        assertEquals("-3", got.get("netinc").getAsString());
        assertEquals("1", got.get("netincispublish").getAsString());
    }

    @Test
    public void mainIncomeMayNotExceedTotalIncome() {
        HomeActivity home = ReportTesting.openReport("500000000000001");
        MeansFragment page = openPage(home, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the page binds 600 ms after it opens
        ViewGroup ps = page.getView().findViewById(R.id.ps);
        // Fills the odd rows 1 to 15 with the same 100, so that only row 7 differs in the next
        // step.
        for (int i = 1; i <= 15; i += 2) {
            figure(ps, i, "100", true);
        }
        // Row 7 at 100.5, above the 100 of the other rows, is refused, and the means section keeps
        // no maibusinc.
        figure(ps, 7, "100.5", true);
        page.getView().findViewById(R.id.btn2).performClick();
        assertEquals("主营业务收入不能大于营业总收入", toast());
        assertEquals(null, ReportTesting.saved("500000000000001").getAsJsonObject("means").get("maibusinc"));

        figure(ps, 7, "100", true);
        page.getView().findViewById(R.id.btn2).performClick();
        saveDone();
        // On this page btn2 saves and then asks whether to leave, rather than moving on to the
        // next tab.
        assertEquals("确认退出？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("100", ReportTesting.saved("500000000000001").getAsJsonObject("means").get("maibusinc").getAsString());
    }

    @Test
    public void partyPageRefusesEmptyOrTooManyMembersAndSaves() {
        // Starts from the report as the server holds it and changes only base.empnum, setting it
        // to 3, the limit the party-member count is checked against.
        JsonObject earlier = ReportTesting.saved("500000000000007");
        earlier.getAsJsonObject("base").addProperty("empnum", "3");
        presave("500000000000007", "1", earlier);
        HomeActivity home = ReportTesting.openReport("500000000000007");
        DjinfoFragment page = openPage(home, 4);
        View v = page.getView();
        assertEquals("负责人是否为党员", ((TextView) v.findViewById(R.id.lable1)).getText().toString());
        ViewGroup ps = v.findViewById(R.id.ps);
        // Child 3 of ps is the party-member count.
        EditText count = (EditText) ps.getChildAt(3);

        v.findViewById(R.id.btn2).performClick();
        assertEquals("不能为空", toast());
        count.setText("4");
        v.findViewById(R.id.btn2).performClick();
        assertEquals("不能大于“基本信息”页面中所填从业人数", toast());
        // Neither refused click saved anything, so djinfo is still an empty object.
        assertEquals(0, ReportTesting.saved("500000000000007").getAsJsonObject("djinfo").size());

        // Spinner index 2 saves as parlns "3"; the checkbox in row 8 sets resparmsign to "1",
        // while resparsecsign stays "0".
        count.setText("3");
        ((AgSpinner) ps.getChildAt(6)).setSelectIndex(2);
        ((CheckBox) ((ViewGroup) ps.getChildAt(8)).getChildAt(1)).setChecked(true);
        v.findViewById(R.id.btn2).performClick();
        saveDone();
        JsonObject got = ReportTesting.saved("500000000000007").getAsJsonObject("djinfo");
        assertEquals("3", got.get("numparm").getAsString());
        assertEquals("3", got.get("parlns").getAsString());
        assertEquals("1", got.get("resparmsign").getAsString());
        assertEquals("0", got.get("resparsecsign").getAsString());
    }

    @Test
    public void pageSavesIntoTheYearChosenAtLogin() {
        // Snapshot of the default year's report, compared at the end to show that it was not
        // touched.
        JsonObject lastYear = ReportTesting.saved("500000000000011");
        // Opens the report for 2021 instead of the default year.
        HomeActivity home = ReportTesting.openReport("500000000000011", "2021");
        DjinfoFragment page = openPage(home, 4);
        ViewGroup ps = page.getView().findViewById(R.id.ps);
        ((EditText) ps.getChildAt(3)).setText("2");
        ((AgSpinner) ps.getChildAt(6)).setSelectIndex(1);
        page.getView().findViewById(R.id.btn1).performClick();
        saveDone();
        // Fetches the 2021 report straight from the server, because saved returns the default
        // year's report.
        Map<String, String> p = ReportTesting.login("500000000000011");
        p.put("year", "2021");
        JsonObject got = JsonParser.parseString(ReportTesting.post("report", p)).getAsJsonObject().getAsJsonObject("report");
        assertEquals("2", got.getAsJsonObject("djinfo").get("numparm").getAsString());
        assertEquals(lastYear, ReportTesting.saved("500000000000011"));
    }
}
