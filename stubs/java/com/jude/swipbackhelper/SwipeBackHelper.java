// Stand-in for SwipeBackHelper (com.jude.swipbackhelper.SwipeBackHelper): gives each activity its
// SwipeBackPage. No onCreate/onPostCreate call is needed: the page is made on the first
// getCurrentPage(activity) and then watches the touches of the activity's window.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return SwipeBackPage.of(activity);
    }
}
