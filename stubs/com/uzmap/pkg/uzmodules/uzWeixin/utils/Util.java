// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): reads the app's WeChat app id from
// the wx_appid meta-data of its manifest.
package com.uzmap.pkg.uzmodules.uzWeixin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    public static String getAppId(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("wx_appid");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
