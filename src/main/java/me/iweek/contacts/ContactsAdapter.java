/*
 * The count and the items come straight from activity.contacts. Each getView inflates a new
 * contacts_item row and lets the activity fill it. The activity then styles the row, knowing its
 * position and the total, so the last row can look different.
 */
package me.iweek.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import me.iweek.wannianli.R;

/** The contacts list: one contacts_item row for each of the screen's contacts. */
class ContactsAdapter extends BaseAdapter {
    private final BirthdayMainActivity activity;

    ContactsAdapter(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.contacts_item, parent, false);
        activity.bindItem(view, position);
        activity.styleLastItem(position, getCount(), view);
        return view;
    }
}
