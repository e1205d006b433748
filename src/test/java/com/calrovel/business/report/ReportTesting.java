/*
 * Shared test support that runs the app against the registry server on loopback. startServer must
 * run before Conts is first used. It tees System.out so that SMS codes the server prints can be
 * read back, starts the server on a free port and records its address. Login fields come from the
 * same data file the server is started with. openReport drives LoginUI to a login and builds
 * HomeActivity from the intent it starts. waitFor mixes looper idling with real sleeps so that
 * replies on other threads can arrive.
 */
package com.calrovel.business.report;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.business.report.model.Conts;
import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.framework.net.HttpSubmitHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import registry.RegistryServer;

/**
 * Runs the app against the replacement server (stubs/registry) on loopback, as a user would.
 */
public final class ReportTesting {

    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    static final String DATA = "stubs/registry/data.json";

    private ReportTesting() {
    }

    /** Starts the server once per JVM and points Conts.Url.SERVICE at it; keeps its console. */
    public static synchronized void startServer() {
        // The property doubles as a once-per-JVM flag shared by every test class; synchronized
        // keeps two callers from both starting a server.
        if (System.getProperty("report.service") != null) {
            return;
        }
        final PrintStream out = System.out;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Each byte goes to the old stream and to the buffer. The buffer is locked because smsCode
        // reads it while other threads may write.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
        // A java.* holder, so the console is found from any Robolectric sandbox.
        System.getProperties().put("report.console", console);
        try {
            // Port 0 lets the system pick a free port.
            int port = RegistryServer.start(0, DATA).getAddress().getPort();
            System.setProperty("report.service", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The app takes its address from Conts.Url.SERVICE, so a mismatch stops the run here.
        if (!Conts.Url.SERVICE.equals(System.getProperty("report.service"))) {
            throw new IllegalStateException("Conts was loaded before the server started");
        }
    }

    /** The last SMS code that the server printed for that phone. */
    public static String smsCode(String phone) {
        // The whole console is scanned and the last match kept. After codes 123456 and then 654321
        // for one phone, 654321 is returned; if none was printed, the result is null.
        ByteArrayOutputStream console = (ByteArrayOutputStream) System.getProperties().get("report.console");
        String code = null;
        synchronized (console) {
            Matcher m = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(console.toString());
            while (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** The login fields of that enterprise's registered contact (data file), for last year. */
    public static Map<String, String> login(String regno) {
        // Read or parse errors become IllegalStateException. An unknown regno ends the loop and
        // raises IllegalArgumentException instead.
        try (FileReader in = new FileReader(DATA, java.nio.charset.StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("enterprises")) {
                JsonObject ent = e.getAsJsonObject();
                if (regno.equals(ent.get("regno").getAsString())) {
                    JsonObject c = ent.getAsJsonObject("contact");
                    Map<String, String> p = new HashMap<String, String>();
                    p.put("regno", regno);
                    p.put("linkman", c.get("linkman").getAsString());
                    p.put("idcard", c.get("idcard").getAsString());
                    p.put("password", c.get("password").getAsString());
                    // Last year by the calendar, the same year LoginUI shows by default.
                    p.put("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
                    return p;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(regno);
    }

    /** POSTs to smart/path on the server and returns its JSON. */
    public static String post(String path, Map<String, String> params) {
        try {
            // Non-2xx answers and network errors become IllegalStateException, so the test fails
            // at once.
            return HttpSubmitHelper.POST(Conts.Url.SERVICE + "smart/" + path, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The report that the server keeps for that enterprise and last year. */
    public static JsonObject saved(String regno) {
        // Logs in with the data file's fields on each call and returns only the report member.
        return JsonParser.parseString(post("report", login(regno))).getAsJsonObject().getAsJsonObject("report");
    }

    /** Taps an item of the AgSpinner's drop-down list. */
    public static void choose(View spinner, int item) {
        spinner.performClick();
        // The spinner's list is taken from the latest popup window recorded by the application's
        // shadow.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position and id are both the item index, and the idle runs the selection listener.
        list.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, with short real sleeps, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // Timed in real time because replies come from other threads; idling before each check
        // lets tasks already posted run first.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws and so ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Leaves the field: focus moves to the next field. */
    public static void leave(EditText field, String text) {
        // Focusing first and then moving focus down makes the field lose focus, which is what
        // starts the screens' look-ups.
        field.requestFocus();
        field.setText(text);
        field.focusSearch(View.FOCUS_DOWN).requestFocus();
    }

    /** Fills LoginUI with that enterprise's contact (the look-up fills the name) for last year. */
    public static LoginUI fillLogin(String regno) {
        startServer();
        final Map<String, String> p = login(regno);
        final LoginUI ui = Robolectric.setupActivity(LoginUI.class);
        leave((EditText) ui.findViewById(R.id.ucode), regno);
        // Waits until the look-up has filled the contact's name from the server.
        waitFor(() -> p.get("linkman").equals(((TextView) ui.findViewById(R.id.uname)).getText().toString()));
        ((EditText) ui.findViewById(R.id.uid)).setText(p.get("idcard"));
        ((EditText) ui.findViewById(R.id.mcode)).setText(p.get("password"));
        return ui;
    }

    /** The controller of the HomeActivity that openReport opened last. */
    static ActivityController<HomeActivity> homeController;

    /**
     * The year is last year by default.
     */
    public static HomeActivity openReport(String regno) {
        return openReport(regno, null);
    }

    /**
     * Logs in through LoginUI as that enterprise's contact, for the year given (null: last year),
     * and opens HomeActivity with the intent LoginUI starts, its first page attached.
     */
    public static HomeActivity openReport(String regno, String year) {
        final LoginUI ui = fillLogin(regno);
        if (year != null) {
            ((AgSpinner) ui.findViewById(R.id.spinner)).setSelectIndex(year);
        }
        try {
            Thread.sleep(700); // LoginUI ignores clicks within 600 ms of its start
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ui.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent it = shadowOf(ui).getNextStartedActivity();
        // setup runs create, start and resume on the new activity.
        homeController = Robolectric.buildActivity(HomeActivity.class, it).setup();
        final HomeActivity home = homeController.get();
        // Either outcome ends the wait: a report HomeActivity cannot show finishes at once, and
        // otherwise the first page's view must exist.
        waitFor(() -> home.isFinishing() || (home.adapter != null && home.mViewPager.getAdapter() != null
                && home.mListFrag.get(0).getView() != null));
        return home;
    }
}
