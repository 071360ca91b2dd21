/* Stand-in for the WeChat SDK (sign-in and share, not rebuilt): an answer from WeChat. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        transaction = bundle.getString("transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("errCode", errCode);
        bundle.putString("transaction", transaction);
    }
}
