// Stand-in for iFlytek speech (com.iflytek.cloud.SpeechUtility): there is no speech engine here; the
// utility only has to be created (with the app id parameters) before a synthesizer can be made.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * params is ignored here; the real utility reads the app id from it.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static synchronized boolean isCreated() {
        return utility != null;
    }
}
