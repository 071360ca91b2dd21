/*
 * Callbacks to a screen from its plugs; PlugsManager calls onPlugsReady once it has opened the
 * database.
 */
package me.iweek.rili.plugs;

import me.iweek.DDate.DDate;

public interface PlugsListener {
    void onPlugsReady();

    void onPlugEvent(Plug plugin, PlugEvent state);

    void onPlugToggled(Plug plugin, boolean open);

    void onDateChanged(DDate date);
}
