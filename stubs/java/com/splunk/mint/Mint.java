// Stand-in for the crash-reporting SDK (not served): starts no session and reports nothing.
package com.splunk.mint;

import android.app.Application;

public class Mint {
    public static void initAndStartSession(Application application, String apiKey) {
    }
}
