/*
 * Thin fluent wrapper over AlertDialog.Builder: each setter forwards its value and returns this
 * for chaining, and show builds and displays the dialog in one call.
 */
package me.iweek.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Builds a dialog around a content view. */
public class DialogBuilder {
    private final AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setContentView(View view) {
        builder.setView(view);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * Each call builds a new dialog from the current settings, so calling it twice shows two
     * dialogs.
     */
    public Dialog show() {
        return builder.show();
    }
}
