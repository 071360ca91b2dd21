/*
 * Stand-in for the WeChat SDK (sign-in and share, not rebuilt). The API it makes reads what the
 * WeChat app would send back from the intent's extras: a bundle with "errCode" is a response,
 * one with "transaction" alone a request.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null) {
                    return false;
                }
                if (extras.containsKey("errCode")) {
                    handler.onResp(new SendAuth.Resp(extras));
                } else {
                    handler.onReq(new BaseReq(extras));
                }
                return true;
            }
        };
    }
}
