package me.iweek.model;

import java.util.ArrayList;

public class RemindEntryList extends ArrayList<RemindEntry> {

    /** The same stored entry (same id) is already in the list. */
    public boolean containsEntry(RemindEntry entry) {
        for (RemindEntry each : this) {
            if (each.id == entry.id) {
                return true;
            }
        }
        return false;
    }
}
