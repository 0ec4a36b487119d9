// Stand-in for Splunk Mint crash reporting (not served by any registry): starting a session does nothing.
package com.splunk.mint;

import android.app.Application;

public final class Mint {

    public static void initAndStartSession(Application application, String apiKey) {
    }
}
