// Stands in for Pgyer's crash reporting: nothing is reported anywhere.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
