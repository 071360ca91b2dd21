package me.iweek.rili.wxapi;

import com.wangdongxu.dhttp.dHttp;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * WeChat's answer to the sign-in code exchange: a JSON object with "access_token" is broadcast as
 * the login data; anything else (an "errcode" answer, no answer) as a failure.
 */
public class AccessTokenCallback implements dHttp.Callback {
    private final WXEntryActivity activity;

    public AccessTokenCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String body) {
        try {
            if (status == HttpURLConnection.HTTP_OK && new JSONObject(body).has("access_token")) {
                activity.sendResultBroadcast(true, body);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendResultBroadcast(false, null);
    }
}
