/*
 * Every method body is empty, so the Context passed is ignored.
 */
package com.testin.agent;

import android.content.Context;

/**
 * Stand-in for the crash-report and analytics SDK, which no registry serves.
 * It does nothing: it only lets the app's calls compile and run.
 */
public class TestinAgent {

    public static void init(Context context) {
    }

    public static void onStart(Context context) {
    }

    public static void onStop(Context context) {
    }
}
