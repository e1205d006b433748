/*
 * Robolectric tests of HomeActivity's tab bar and pager. They cover which tabs a report type gets,
 * how the back arrow steps to the previous shown tab, and when the activity closes itself. Reports
 * are opened through ReportTesting, except one that is built by hand with the same intent extras
 * LoginUI sends.
 */
package com.calrovel.business.report;

import static com.calrovel.business.report.BasicInfoPagesTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calrovel.business.report.fragment.RepublishFragment;
import com.calrovel.business.report.model.EntGTInfo;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.model.ReportInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static List<String> tabs(HomeActivity home, boolean shownOnly) {
        List<String> titles = new ArrayList<String>();
        for (RadioButton b : home.radioButtons) {
            // With shownOnly false, every tab is listed, hidden ones included, in pager order.
            if (!shownOnly || b.getVisibility() == View.VISIBLE) {
                titles.add(b.getText().toString());
            }
        }
        return titles;
    }

    static void back(HomeActivity home, int expected) {
        // The left arrow steps back, and both the pager and the checked tab must land on expected.
        home.findViewById(R.id.left).performClick();
        ReportTesting.waitFor(() -> home.mViewPager.getCurrentItem() == expected);
        assertTrue(home.radioButtons.get(expected).isChecked());
    }

    @Test
    public void tabsFollowTheReportTypeAndTheScreenStepsAndCloses() {
        HomeActivity home = ReportTesting.openReport("500000000000005");
        assertEquals(Arrays.asList("基本信息", "网站或网店信息", "股东及出资信息", "对外投资信息", "资产状况信息",
                "股权变更信息", "对外担保信息", "党建信息", "提交并公示"), tabs(home, false));
        // There is one page per tab, and the last page is the submit page.
        assertEquals(9, home.adapter.getCount());
        assertTrue(home.adapter.getItem(8) instanceof RepublishFragment);
        // On the first page the left arrow is hidden, since there is nothing to step back to.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.left).getVisibility());

        home.radioButtons.get(4).performClick();
        // Waits until the fifth page has a view before checking the pager.
        ReportTesting.waitFor(() -> home.adapter.getItem(4).getView() != null);
        assertEquals(4, home.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.left).getVisibility());
        // When no tab is hidden, going back from page 4 lands on 3.
        back(home, 3);

        home.findViewById(R.id.right).performClick();
        // The right button asks whether to exit, and confirming finishes the activity.
        BasicInfoPagesTest.dialog("确认退出？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReportTesting.waitFor(home::isFinishing);
    }

    @Test
    public void aReportOfAnUnknownTypeCloses() {
        ReportDef<ReportInfo<Object>> report = new ReportDef<ReportInfo<Object>>();
        // HomeActivity does not handle type 9 and finishes itself.
        report.reportType = 9;
        report.report = new ReportInfo<Object>();
        report.report.setBase(new EntGTInfo());
        Intent it = new Intent().putExtra("data.obj", report)
                .putExtra("data.params", new HashMap<String, String>(ReportTesting.login("500000000000000")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, it).setup().get();
        ReportTesting.waitFor(home::isFinishing);
    }

    @Test
    public void noAnswersHideTheirTabsAndStepsBackSkipThem() {
        HomeActivity home = ReportTesting.openReport("500000000000003");
        settle();
        ViewGroup ps = home.adapter.getItem(0).getView().findViewById(R.id.ps);
        // Answering item 0 at these three rows hides the tabs they govern.
        for (int i : new int[] {21, 24, 27}) {
            ReportTesting.choose(ps.getChildAt(i), 0);
        }
        assertEquals(Arrays.asList("基本信息", "股东及出资信息", "资产状况信息", "对外担保信息", "提交并公示"),
                tabs(home, true));

        home.radioButtons.get(4).performClick();
        ReportTesting.waitFor(() -> home.mViewPager.getCurrentItem() == 4);
        // Hidden tabs keep their indexes: going back from 4 skips 3 and 1, landing on 2 and then
        // 0.
        back(home, 2);
        back(home, 0);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.left).getVisibility());

        // Answering item 1 again shows tab 1 once more.
        ReportTesting.choose(ps.getChildAt(21), 1);
        assertEquals(View.VISIBLE, home.radioButtons.get(1).getVisibility());
    }
}
