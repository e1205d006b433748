/*
 * Exercises the pages whose content is a list of rows. Each test opens a tab, adds rows with
 * btnAdd, fills them, presses btn2 and waits for the exact toast. It then reopens the tab to check
 * that saved rows come back and that removed rows are dropped on the next save. The page field
 * holds the view of the tab that load opened last, and add and save act on it, so load must come
 * first. Rows are found by id, or, on the share-change page, by position through field.
 */
package com.calrovel.business.report.fragment;

import static com.calrovel.business.report.ReportTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.ReportTesting;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The list pages: saved rows load, rows are added, checked, removed and the list is
 * saved through smart/rpsave. Type 2 (500000000000002) hosts permits and branches, type 3
 * (500000000000003) websites, shareholders, investments, share changes and guarantees.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    /**
     * Registration numbers of a type-2 and a type-3 report; each test relies on its own section
     * holding no saved rows when it starts.
     */
    static final String T2 = "500000000000002", T3 = "500000000000003";

    @Test
    public void permitsNeedADateOrNoExpiry() {
        // Expects no saved permits yet; load waits until the row count matches, so a leftover row
        // stalls it.
        ViewGroup rows = load(T2, "行政许可情况", 0);
        View a = add(rows), b = add(rows);
        // With two empty rows, the first check to fail is the name of row a.
        save("许可文件名称不能为空");
        type(a, R.id.name, "消防许可");
        save("有效期至不能为空");
        CheckBox noExpiry = a.findViewById(R.id.content_cb);
        // Ticking no-expiry on row a satisfies the date check without a date, and valto saves as
        // an empty string.
        noExpiry.performClick();
        type(b, R.id.name, "卫生许可");
        // pick takes months 1-12, so 1 is January and the date saves as 2030-01-31.
        pick(b.findViewById(R.id.content), 2030, 1, 31);
        save("保存成功");
        JsonArray saved = saved(T2, "permits");
        assertEquals(2, saved.size());
        assertEquals("", get(saved, 0, "valto"));
        assertEquals("卫生许可", get(saved, 1, "displaylicname"));
        assertEquals("2030-01-31", get(saved, 1, "valto"));

        // Reopening must show both saved rows, in the order they were saved.
        rows = load(T2, "行政许可情况", 2);
        a = rows.getChildAt(0);
        noExpiry = a.findViewById(R.id.content_cb);
        assertEquals("消防许可", text(a, R.id.name));
        assertTrue(noExpiry.isChecked());
        pick(a.findViewById(R.id.content), 2031, 6, 1);
        // Picking a date clears the no-expiry box, so the two are never set together.
        assertFalse(noExpiry.isChecked());
        // Removing row b and saving leaves one permit, carrying the new date.
        close(rows.getChildAt(1));
        save("保存成功");
        saved = saved(T2, "permits");
        assertEquals(1, saved.size());
        assertEquals("2031-06-01", get(saved, 0, "valto"));
    }

    @Test
    public void branchesMayBeEmpty() {
        ViewGroup rows = load(T2, "分支机构情况", 0);
        View a = add(rows);
        // A blank branch row is still checked, although an empty list saves, as the end of the
        // test shows.
        save("分支机构名称不能为空");
        type(a, R.id.name, "一分社");
        type(a, R.id.content, "500000000000099");
        save("保存成功");
        // The content field of a branch row saves as farspeartregno.
        assertEquals("500000000000099", get(saved(T2, "brunchs"), 0, "farspeartregno"));

        rows = load(T2, "分支机构情况", 1);
        assertEquals("一分社", text(rows.getChildAt(0), R.id.name));
        // Removing the only row and saving stores an empty brunchs array.
        close(rows.getChildAt(0));
        save("保存成功");
        assertEquals(0, saved(T2, "brunchs").size());
    }

    @Test
    public void websites() {
        ViewGroup rows = load(T3, "网站或网店信息", 0);
        // With no rows the save is refused, because the base page declared a website; an empty
        // list is not allowed here.
        save("基本信息页中选择有网站或网店，请至少填写一组数据");
        View a = add(rows), b = add(rows);
        // Entry 1 of the type spinner saves as webtypename 网店 with webtype "2".
        ReportTesting.choose(a.findViewById(R.id.nettype), 1);
        type(a, R.id.name, "旗舰店");
        // Row a has a type and a name but no address, so its address check fails.
        save("网址不能为空");
        type(a, R.id.content, "shop.example.cn");
        ReportTesting.choose(b.findViewById(R.id.nettype), 0);
        type(b, R.id.name, "官网");
        type(b, R.id.content, "www.example.cn");
        save("保存成功");
        JsonArray saved = saved(T3, "webSites");
        assertEquals("网店", get(saved, 0, "webtypename"));
        assertEquals("2", get(saved, 0, "webtype"));

        // Reloaded rows show the type's name and the address as saved.
        rows = load(T3, "网站或网店信息", 2);
        assertEquals("网店", text(rows.getChildAt(0), R.id.nettype));
        assertEquals("shop.example.cn", text(rows.getChildAt(0), R.id.content));
        close(rows.getChildAt(0));
        save("保存成功");
        saved = saved(T3, "webSites");
        assertEquals(1, saved.size());
        assertEquals("官网", get(saved, 0, "websitname"));
    }

    @Test
    public void shareholdersNeedARowAndKeepTheirForms() {
        ViewGroup rows = load(T3, "股东及出资信息", 0);
        // The shareholder list may never be empty, and the refusal does not depend on a base-page
        // choice.
        save("股东及出资信息，请至少填写一组数据");
        View a = add(rows), b = add(rows);
        // A new row labels its amount field in units of ten thousand yuan.
        assertEquals("认缴出资额（万人民币）", text(a, R.id.unit_1));
        type(a, R.id.t0, "张三");
        // Row a has a name but no amount.
        save("股东不能为空");
        type(a, R.id.t1, "100");
        ((ViewGroup) a.findViewById(R.id.cbs1)).getChildAt(0).performClick();
        ((ViewGroup) a.findViewById(R.id.cbs1)).getChildAt(2).performClick();
        ((ViewGroup) a.findViewById(R.id.cbs2)).getChildAt(1).performClick();
        type(b, R.id.t0, "李四");
        // Row b has only a name and still passes; row a's ticked cbs1 boxes 0 and 2 save together
        // as one conform text joined by ", ".
        save("保存成功");
        JsonArray saved = saved(T3, "mNGsentinv");
        // The amount and the forms sit in a nested mNGsentinvsubcon object, not on the row itself.
        JsonObject sub = saved.get(0).getAsJsonObject().getAsJsonObject("mNGsentinvsubcon");
        assertEquals("100", sub.get("subconam").getAsString());
        assertEquals("货币, 知识产权", sub.get("conform").getAsString());

        rows = load(T3, "股东及出资信息", 2);
        a = rows.getChildAt(0);
        assertEquals("张三", text(a, R.id.t0));
        assertEquals("货币, 知识产权", checked((ViewGroup) a.findViewById(R.id.cbs1)));
        // The ticked box of cbs2 also comes back on reload, although only cbs1 was checked in the
        // saved JSON.
        assertEquals("实物", checked((ViewGroup) a.findViewById(R.id.cbs2)));
        close(rows.getChildAt(0));
        save("保存成功");
        saved = saved(T3, "mNGsentinv");
        assertEquals(1, saved.size());
        assertEquals("李四", get(saved, 0, "inv"));
        // rows still belongs to the page from the last load, whose first row is now row b;
        // removing it and saving brings back the empty-list refusal.
        close(rows.getChildAt(0));
        save("股东及出资信息，请至少填写一组数据");
    }

    @Test
    public void investments() {
        ViewGroup rows = load(T3, "对外投资信息", 0);
        // As with websites, the refusal on an empty list follows the base page's choice.
        save("基本信息页中选择有对外投资，请至少填写一组数据");
        View a = add(rows), b = add(rows);
        type(a, R.id.name, "甲公司");
        // A name alone is not enough; content holds the registration number, which saves as
        // tzregno.
        save("注册号不能为空");
        type(a, R.id.content, "500000000000097");
        type(b, R.id.name, "乙公司");
        type(b, R.id.content, "500000000000098");
        save("保存成功");
        assertEquals(2, saved(T3, "ngstzentinfos").size());

        rows = load(T3, "对外投资信息", 2);
        assertEquals("500000000000097", text(rows.getChildAt(0), R.id.content));
        close(rows.getChildAt(0));
        save("保存成功");
        JsonArray saved = saved(T3, "ngstzentinfos");
        assertEquals(1, saved.size());
        assertEquals("乙公司", get(saved, 0, "entname"));
        assertEquals("500000000000098", get(saved, 0, "tzregno"));
    }

    @Test
    public void shareChanges() {
        ViewGroup rows = load(T3, "股权变更信息", 0);
        save("基本信息页中选择有股东股权转让，请至少填写一组数据");
        View a = add(rows), b = add(rows);
        // These fields have no ids: positions 2, 6 and 8 of the row's first child hold the holder,
        // the ratio after the change and the date.
        typeAt(a, 2, "张三");
        typeAt(a, 4, "60");
        // Row a lacks its ratio after the change, at position 6.
        save("变更后股权比例不能为空");
        typeAt(a, 6, "40");
        // The date is optional, since row b saves without one.
        pick(field(a, 8), 2024, 5, 6);
        typeAt(b, 2, "李四");
        typeAt(b, 4, "40");
        typeAt(b, 6, "60");
        save("保存成功");
        // Saved dates take the yyyy-MM-dd form.
        assertEquals("2024-05-06", get(saved(T3, "stocks"), 0, "stockrightchangedate"));

        rows = load(T3, "股权变更信息", 2);
        // Reloaded rows show their figures and date at the same positions.
        assertEquals("60", ((TextView) field(rows.getChildAt(0), 4)).getText().toString());
        assertEquals("2024-05-06", ((TextView) field(rows.getChildAt(0), 8)).getText().toString());
        close(rows.getChildAt(0));
        save("保存成功");
        JsonArray saved = saved(T3, "stocks");
        assertEquals(1, saved.size());
        assertEquals("李四", get(saved, 0, "stockholder"));
        assertEquals("60", get(saved, 0, "stockrightafterbl"));
    }

    @Test
    public void guaranteesCheckTheirDateOrder() throws Exception {
        ViewGroup rows = load(T3, "对外担保信息", 0);
        View a = add(rows);
        // The publish choice is checked before any field, so a row with nothing filled in fails on
        // it first.
        save("有是否公示选项未选!");
        ((RadioButton) ((ViewGroup) a.findViewById(R.id.ispub)).getChildAt(0)).performClick();
        type(a, R.id.db01, "甲银行");
        save("债务人不能为空");
        type(a, R.id.db02, "乙公司");
        // Entry 0 of db03 shows as 合同 after reload.
        ReportTesting.choose(a.findViewById(R.id.db03), 0);
        type(a, R.id.db04, "50");
        pick(a.findViewById(R.id.db041), 2024, 3, 1);
        // Here the end date is before the start date; every other field is filled, so the date
        // order is the only check left to fail.
        pick(a.findViewById(R.id.db042), 2024, 2, 1);
        ReportTesting.choose(a.findViewById(R.id.t1), 1);
        a.findViewById(R.id.cb2).performClick();
        a.findViewById(R.id.cb6).performClick();
        save("日期必须小于结束日期");
        Thread.sleep(1000); // AgDate ignores a second click within a second
        // An end date equal to the start passes, so the check refuses only an end strictly before
        // the start.
        pick(a.findViewById(R.id.db042), 2024, 3, 1);
        save("保存成功");
        JsonArray saved = saved(T3, "dwdbinfo");
        assertEquals("1", get(saved, 0, "ispublish"));
        assertEquals("2", get(saved, 0, "gatype"));
        // cb2 and cb6 save as their texts joined by ", ", and entry 1 of t1 saves as gatype "2".
        assertEquals("利息, 其他约定", get(saved, 0, "rage"));

        rows = load(T3, "对外担保信息", 1);
        a = rows.getChildAt(0);
        assertEquals("甲银行", text(a, R.id.db01));
        assertEquals("合同", text(a, R.id.db03));
        assertEquals("连带保证", text(a, R.id.t1));
        assertTrue(((RadioButton) ((ViewGroup) a.findViewById(R.id.ispub)).getChildAt(0)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cb2)).isChecked() && ((CheckBox) a.findViewById(R.id.cb6)).isChecked());
        // Unticked boxes stay unticked on reload.
        assertFalse(((CheckBox) a.findViewById(R.id.cb1)).isChecked());
        close(a);
        save("保存成功");
        // A list with no rows saves, because guarantees need none.
        assertEquals(0, saved(T3, "dwdbinfo").size());
    }

    /** The page on show. */
    View page;

    /** Logs in, taps the page's tab, waits for its rows and buttons; returns its list of rows. */
    ViewGroup load(String regno, String tab, int n) {
        // Each load opens a fresh report activity, so reloading shows what the server holds, not
        // what the last page left.
        HomeActivity home = ReportTesting.openReport(regno);
        ViewGroup tabs = home.findViewById(R.id.radioGroup);
        int i = 0;
        // Finds the tab by its label; a label that is on no tab runs past the last child, and the
        // loop then fails on a null reference.
        while (!tab.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
            i++;
        }
        tabs.getChildAt(i).performClick();
        // FragmentPagerAdapter tags each page it adds in this form, so the fragment is found by
        // the tab's index.
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        // Waits until btn2 has its listener and the row count equals n, the number of rows
        // expected from earlier saves.
        waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.btn2).hasOnClickListeners()
                && ((ViewGroup) f.getView().findViewById(R.id.root)).getChildCount() == n);
        page = f.getView();
        return page.findViewById(R.id.root);
    }

    View add(ViewGroup rows) {
        // The new row is appended at the end, so the child count before the click is its index.
        int n = rows.getChildCount();
        page.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> rows.getChildCount() == n + 1);
        return rows.getChildAt(n);
    }

    static void close(View row) {
        ViewGroup rows = (ViewGroup) row.getParent();
        // Removal happens within the click, so the row is gone at once without any waiting.
        row.findViewById(R.id.close).performClick();
        assertEquals(-1, rows.indexOfChild(row));
    }

    /** 保存并关闭, then waits for the toast: the check's message or 保存成功. */
    void save(String toast) {
        // Clearing old toasts keeps a message left by an earlier save from matching this one.
        ShadowToast.reset();
        page.findViewById(R.id.btn2).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View field(View row, int index) {
        // Takes the index-th view of the row's first child, for rows whose fields carry no ids.
        return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(index);
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    static void typeAt(View row, int index, String text) {
        ((EditText) field(row, index)).setText(text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a date in the AgDate's dialog (month 1-12). */
    static void pick(View date, int y, int m, int d) {
        // The click opens the AgDate's dialog, which is then the latest dialog shown.
        date.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so m is shifted down: pick(…, 2024, 5, 6) sets
        // month 4, which saves as 2024-05-06.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the date set by the positive button reaches the field before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the checked boxes, as the page stores them. */
    static String checked(ViewGroup boxes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CompoundButton b = (CompoundButton) boxes.getChildAt(i);
            if (b.isChecked()) {
                // The separator goes before every box but the first, so boxes 0 and 2 ticked give
                // "货币, 知识产权", just as the page saves them.
                s.append(s.length() > 0 ? ", " : "").append(b.getText());
            }
        }
        return s.toString();
    }

    static JsonArray saved(String regno, String key) {
        return ReportTesting.saved(regno).getAsJsonArray(key);
    }

    static String get(JsonArray list, int i, String key) {
        // Throws if the row lacks the key, so a missing field fails the test instead of reading as
        // empty.
        return list.get(i).getAsJsonObject().get(key).getAsString();
    }
}
