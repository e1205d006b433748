/*
 * Renders the login screen under Robolectric and saves it as a PNG, with no assertions. The server
 * starts first; setupActivity then takes LoginUI through create, start and resume, and the decor
 * view is drawn onto a bitmap of the same size.
 */
package com.calrovel.business.report;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: starts the replacement server on loopback,
 * opens the launcher activity, LoginUI, and saves what its window shows to the PNG named by
 * -Dstart.png (target/login.png by default).
 * Run by name (see README); the test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReportTesting.startServer();
        LoginUI ui = Robolectric.setupActivity(LoginUI.class);
        View root = ui.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on setupActivity having
        // laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("start.png", "target/login.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LoginUI started; screen saved to " + path);
    }
}
