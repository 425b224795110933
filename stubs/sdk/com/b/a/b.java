/*
 * Stand-in for the analytics SDK that the app calls as com.b.a.b (per-screen session hooks).
 * That SDK can't be had here; this class keeps only the two called members and records nothing.
 */
package com.b.a;

import android.content.Context;

public class b {

    /** Screen paused. */
    public static void a(Context context) {
    }

    /** Screen resumed. */
    public static void b(Context context) {
    }
}
