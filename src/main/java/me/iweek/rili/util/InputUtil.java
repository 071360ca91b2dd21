/*
 * Hides the soft keyboard for the window that holds the given view. A null view does nothing.
 */
package me.iweek.rili.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputUtil {

    private InputUtil() {
    }

    public static void hideSoftInput(View view) {
        // The view's window token names the window whose input is closed.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
