/*
 * Robolectric tests that drive the framework's network, logging and form-widget classes against
 * real or shadowed platform services. The download test serves fixed bytes from a local JDK
 * HttpServer and checks both the written file and the order of listener callbacks. It then repeats
 * the download against a port with no listener and expects a single IOException. The logger test
 * reads Robolectric's captured log, and the widget tests tap views in a set-up Activity, idling
 * the main looper so posted work and dialogs appear before the asserts.
 */
package com.calrovel.framework.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calrovel.business.report.view.AgSpinner;
import com.calrovel.business.report.view.DateEditText;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FrameworkCallsTest {

    /** Records what the download reports. */
    static class Listener implements AndroidNetUtil.DownloadListener {
        /**
         * Keeps every callback in call order: onStart as the string "start <size>", each
         * onDownload size as an Integer, then the exception or the finish message; the asserts
         * below index into this sequence.
         */
        final List<Object> heard = new ArrayList<Object>();

        public void onStart(int size) { heard.add("start " + size); }
        public void onException(Exception e) { heard.add(e); }
        public void onFinish(Object msg) { heard.add(msg); }
        public void onDownload(int size) { heard.add(size); }
    }

    @Test
    public void downloadWritesTheAnswerWithProgressOrReportsTheFailure() throws Exception {
        final byte[] content = new byte[3000];
        // The fixed seed gives the same 3000 bytes on every run, and that length is what onStart
        // must report as "start 3000".
        new Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port, which the URL below reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // The posted form body is drained before answering; the explicit length lets the
            // client learn the size up front.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        File file = File.createTempFile("download", ".bin");
        AndroidNetUtil util = new AndroidNetUtil();
        Listener listener = new Listener();
        util.setDownloadListener(listener);
        try {
            util.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/file",
                    Collections.singletonMap("id", "1"), file.getPath());
        } finally {
            // Stopping in finally frees the port even if downloadFile throws.
            server.stop(0);
        }
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals("start 3000", listener.heard.get(0));
        // The next-to-last event is the last progress report, which must equal the full 3000
        // bytes, and the size check requires at least two progress reports before onFinish.
        assertEquals(3000, listener.heard.get(listener.heard.size() - 2));
        assertTrue(listener.heard.size() > 3);
        // onFinish receives a File equal to the target path.
        assertEquals(file, listener.heard.get(listener.heard.size() - 1));

        int closed;
        // The socket is closed right after its port is read, so the second download connects to a
        // port where nothing is listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        listener.heard.clear();
        util.downloadFile("http://127.0.0.1:" + closed + "/file", null, file.getPath());
        // A refused connection yields exactly one event, the IOException, with no onStart before
        // it; a null parameter map is accepted here too.
        assertEquals(1, listener.heard.size());
        assertTrue(listener.heard.get(0) instanceof java.io.IOException);
    }

    @Test
    public void loggerWritesUnderItsTagWithTheCallingMethod() {
        Logger.i("saved");
        Logger.w("failed", new IllegalStateException("x"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("crt");
        assertEquals(2, logs.size());
        // Each message is prefixed with the caller's class name and method name plus "(): ", and
        // both levels go under the tag "crt".
        assertEquals(getClass().getName() + ".loggerWritesUnderItsTagWithTheCallingMethod(): saved", logs.get(0).msg);
        assertEquals(getClass().getName() + ".loggerWritesUnderItsTagWithTheCallingMethod(): failed", logs.get(1).msg);
        assertEquals("x", logs.get(1).throwable.getMessage());
    }

    @Test
    public void dateEditTextWritesThePickedDate() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DateEditText field = new DateEditText(activity);
        activity.setContentView(field);
        // Idling runs posted layout work so the field is attached before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A down and up at (1, 1) form a tap, which opens the date dialog.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Months are zero-based in DatePickerDialog, so (2024, 0, 5) is written as "2024-01-05".
        dialog.updateDate(2024, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive-button handler write the picked date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-01-05", field.getText().toString());
    }

    @Test
    public void agSpinnerListsTheItemsItHoldsNow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AgSpinner spinner = new AgSpinner(activity);
        activity.setContentView(spinner);
        spinner.setItems(new String[] {"否", "是"});
        spinner.performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        // The first popup is dismissed and the items are replaced, so the count of 3 proves the
        // new popup uses the current items and not the two from the first call.
        spinner.setItems(new String[] {"开业", "歇业", "清算"});
        spinner.performClick();
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, list.getAdapter().getCount());
        // Clicking position 2 must both show "清算" and set the selected index to 2.
        list.performItemClick(null, 2, 2);
        assertEquals("清算", spinner.getText().toString());
        assertEquals(2, spinner.getSelectIndex());
    }
}
