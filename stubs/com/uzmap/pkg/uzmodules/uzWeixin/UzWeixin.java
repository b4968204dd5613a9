// Stand-in for the app's script engine (com.uzmap.pkg, served nowhere): what the engine's WeChat module sets
// when it starts a payment.
package com.uzmap.pkg.uzmodules.uzWeixin;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWeixin {
    /** 0: the pay result is broadcast; any other value: it goes to mPayModuleContext. */
    public static int PAY_TYPE;
    public static UZModuleContext mPayModuleContext;
}
