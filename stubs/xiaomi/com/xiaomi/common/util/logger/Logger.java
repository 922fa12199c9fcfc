// Stand-in for the Xiaomi SDK internals (not served for this build): only the members this project calls.
package com.xiaomi.common.util.logger;

import android.util.Log;

public class Logger {

    public static void logThrowable(Throwable t) {
        Log.w("xiaomi", t);
    }
}
