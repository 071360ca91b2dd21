/*
 * Opens the app's web page, on click, in whichever app handles a view intent for it, starting that
 * intent from the held activity.
 */
package me.iweek.wannianli;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AboutPrimaryLinkListener implements View.OnClickListener {
    private final WannianliActivity activity;

    AboutPrimaryLinkListener(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/")));
    }
}
