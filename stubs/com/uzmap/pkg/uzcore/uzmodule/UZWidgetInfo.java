// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): the running widget's folders.
package com.uzmap.pkg.uzcore.uzmodule;

public class UZWidgetInfo {
    /** The widget's folder, which widget:// paths name. */
    public final String widgetPath;
    /** The app's files folder, which fs:// paths name. */
    public final String fsPath;

    public UZWidgetInfo(String widgetPath, String fsPath) {
        this.widgetPath = widgetPath;
        this.fsPath = fsPath;
    }
}
