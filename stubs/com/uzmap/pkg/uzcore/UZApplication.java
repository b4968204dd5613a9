// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): the application class that the
// manifest names, which sets the engine up with the app's context when the app starts.
package com.uzmap.pkg.uzcore;

import android.app.Application;

public class UZApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UZResourcesIDFinder.init(this);
    }
}
