/*
 * Click callbacks for a header bar's back text and finish action.
 */
package me.iweek.rili.tool;

public interface HeadViewListener {
    void onBackTextClick();

    void onFinishClick();
}
