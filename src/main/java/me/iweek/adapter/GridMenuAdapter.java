/*
 * Shows the menu titles as simple_list_item_1 text rows and acts as the click listener for every
 * row itself. Each row carries its position as a tag. A click dismisses the dialog and then runs
 * the action chosen by that tag.
 */
package me.iweek.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.iweek.wannianli.R;
import me.iweek.wannianli.TodayListener;
import me.iweek.wannianli.WannianliActivity;

/** The menu dialog's entries (R.array.menu_titles): date picker, today, about. */
public class GridMenuAdapter extends BaseAdapter implements View.OnClickListener {
    private final WannianliActivity activity;
    private final Dialog dialog;
    private final String[] titles;

    public GridMenuAdapter(WannianliActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        titles = activity.getResources().getStringArray(R.array.menu_titles);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(titles[position]);
        // The tag is how the single shared onClick tells the rows apart.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the chosen action runs, so it is gone when the date picker
        // or about dialog opens.
        dialog.dismiss();
        switch ((Integer) view.getTag()) {
        case 0:
            WannianliActivity.showDatePicker(activity);
            break;
        case 1:
            new TodayListener(activity).onClick(view);
            break;
        // Any position above 1 opens the about dialog, so extra titles in the array would all lead
        // there.
        default:
            WannianliActivity.showAboutDialog(activity);
        }
    }
}
