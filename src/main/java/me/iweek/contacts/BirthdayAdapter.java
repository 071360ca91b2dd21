/*
 * Reads activity.birthdayEntries directly, so the activity's list and this adapter must change
 * together. Each getView inflates a fresh birthday_item row without reusing convertView. It then
 * sets the name, the formatted date and the month header.
 */
package me.iweek.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.iweek.model.RemindEntry;
import me.iweek.wannianli.R;

/** The birthdays in group order; the first row of each month shows the month. */
class BirthdayAdapter extends BaseAdapter {
    private final BirthdayActivity activity;

    BirthdayAdapter(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.birthdayEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.birthdayEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.birthday_item, parent, false);
        RemindEntry entry = activity.birthdayEntries.get(position);
        String month = BirthdayActivity.getMonthKey(entry);
        TextView monthView = (TextView) view.findViewById(R.id.birthdayItemMonth);
        monthView.setText(month + "月");
        // Compares only with the previous entry, so each month gets a single header only when its
        // entries are contiguous; for example, month keys 3, 3, 5 give visible, gone, visible.
        monthView.setVisibility(position > 0
                && month.equals(BirthdayActivity.getMonthKey(activity.birthdayEntries.get(position - 1)))
                ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.birthdayItemName)).setText(entry.title);
        ((TextView) view.findViewById(R.id.birthdayItemDate)).setText(entry.getDate().format("yyyy年MM月dd日"));
        return view;
    }
}
