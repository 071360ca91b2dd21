/* Stand-in for the WeChat SDK (sign-in and share, not rebuilt): the API handle the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Hands the request or response that an intent from WeChat carries to {@code handler}. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
