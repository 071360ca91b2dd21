/* Stand-in for the WeChat SDK (sign-in and share, not rebuilt): a request from WeChat. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseReq {
    private final Bundle data;

    public BaseReq(Bundle data) {
        this.data = new Bundle(data);
    }

    public boolean checkArgs() {
        return data.getString("transaction") != null;
    }

    public void toBundle(Bundle bundle) {
        bundle.putAll(data);
    }
}
