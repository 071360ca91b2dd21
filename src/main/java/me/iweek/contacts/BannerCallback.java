/*
 * Only an HTTP 200 reply is used. Its body is parsed as a JSON array, and each string is appended
 * in order to the list shared with the caller. The activity argument is not kept.
 */
package me.iweek.contacts;

import com.wangdongxu.dhttp.dHttp;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/** The getBanner answer: a JSON array of banner image addresses, added to the given list. */
class BannerCallback implements dHttp.Callback {
    private final ArrayList<String> urls;

    BannerCallback(BirthdayMainActivity activity, ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public void onResponse(int status, String body) {
        // Any other status leaves the list unchanged.
        if (status != HttpURLConnection.HTTP_OK) {
            return;
        }
        try {
            JSONArray banners = new JSONArray(body);
            for (int i = 0; i < banners.length(); i++) {
                urls.add(banners.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
