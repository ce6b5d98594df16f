/*
 * Stand-in for Firebase Crash Reporting (not served here): reports are written to the log.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void log(String message) {
        Log.e("FirebaseCrash", message);
    }

    /**
     * Only logged, and nothing is uploaded as Firebase Crash Reporting would.
     */
    public static void report(Throwable error) {
        Log.e("FirebaseCrash", "report", error);
    }
}
