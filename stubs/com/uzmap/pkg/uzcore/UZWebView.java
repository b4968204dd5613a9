// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): the engine's page that modules belong to.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    /** The Activity that shows this page. */
    public Activity getActivity() {
        return activity;
    }
}
