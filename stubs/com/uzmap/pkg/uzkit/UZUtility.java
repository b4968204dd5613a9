// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): turns script paths into real ones.
package com.uzmap.pkg.uzkit;

import com.uzmap.pkg.uzcore.uzmodule.UZWidgetInfo;

public class UZUtility {
    public static String makeRealPath(String path, UZWidgetInfo widget) {
        if (path.startsWith("widget://")) {
            return "file://" + widget.widgetPath + "/" + path.substring("widget://".length());
        }
        if (path.startsWith("fs://")) {
            return "file://" + widget.fsPath + "/" + path.substring("fs://".length());
        }
        return path;
    }
}
