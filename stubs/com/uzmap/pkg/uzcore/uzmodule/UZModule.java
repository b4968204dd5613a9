// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): the base of a module that scripts call.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {
    protected Context mContext;

    public UZModule(UZWebView webView) {
        mContext = webView.getActivity();
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public UZWidgetInfo getWidgetInfo() {
        File files = mContext.getFilesDir();
        return new UZWidgetInfo(new File(files, "widget").getPath(), files.getPath());
    }
}
