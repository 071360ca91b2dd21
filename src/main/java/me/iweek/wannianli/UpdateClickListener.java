/*
 * One listener serves both buttons of the update dialog, telling them apart by which; every button
 * dismisses the dialog after its action.
 */
package me.iweek.wannianli;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The update notice's buttons: "update" opens the notice's address, "cancel" only closes. */
final class UpdateClickListener implements DialogInterface.OnClickListener {
    private final String href;
    private final Context context;

    UpdateClickListener(WannianliActivity.UpdateReceiver receiver, String href, Context context) {
        this.href = href;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty address makes the positive button act like cancel.
        if (which == DialogInterface.BUTTON_POSITIVE && href != null && !href.isEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity, such
            // as an application or receiver context.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        dialog.dismiss();
    }
}
