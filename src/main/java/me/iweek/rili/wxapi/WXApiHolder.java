/*
 * Holds one static WeChat API handle built from the application context and APP_ID. register
 * creates the handle only when there is none yet, while init always replaces it.
 */
package me.iweek.rili.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** The app's one handle on the WeChat API. */
public final class WXApiHolder {
    static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static IWXAPI api;

    private WXApiHolder() {
    }

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID);
    }

    public static void register(Context context) {
        if (api == null) {
            init(context);
        }
    }
}
