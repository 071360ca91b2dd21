/*
 * Static shortcuts that build and show an AlertDialog in one call, returning it so the caller can
 * dismiss it later.
 */
package me.iweek.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class Dialogs {

    private Dialogs() {
    }

    /**
     * The same listener gets both buttons, so it must tell them apart by its which argument, as
     * UpdateClickListener does.
     */
    public static AlertDialog showConfirm(Context context, String title, String body, String positive,
            String negative, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(body)
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
    }

    /**
     * Only a positive button is added; with cancelable false the back key does not close the
     * dialog, leaving that button as the way out.
     */
    public static AlertDialog showCustom(Context context, String title, View content, String positive,
            DialogInterface.OnClickListener listener, boolean cancelable) {
        return new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(positive, listener).setCancelable(cancelable).show();
    }
}
