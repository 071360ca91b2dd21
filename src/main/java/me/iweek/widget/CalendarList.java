package me.iweek.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import me.iweek.date.CalendarPosition;
import me.iweek.ui.DateState;
import me.iweek.wannianli.R;

/**
 * The month list. The selected month is the row at {@link DateState#topPadding} from the top;
 * scrolling selects the month found there, and the title shows it.
 */
public class CalendarList extends ListView implements AbsListView.OnScrollListener {

    /** Space below the last month, so that it too can stand at {@link DateState#topPadding}. */
    private final View footer;

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        footer = new View(context);
        addFooterView(footer, null, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, h - DateState.topPadding - 1));
    }

    /** Scrolls to the selected month of {@link DateState}. */
    public void showSelected() {
        setSelectionFromTop(CalendarPosition.indexOf(DateState.selectedYear, DateState.selectedMonth),
                DateState.topPadding);
        showTitle();
    }

    /** Selects the month {@code months} before or after the selected one, within the list. */
    public void moveMonth(int months) {
        int index = CalendarPosition.indexOf(DateState.selectedYear, DateState.selectedMonth) + months;
        if (index >= 0 && index < CalendarPosition.COUNT) {
            DateState.selectedYear = CalendarPosition.yearOf(index);
            DateState.selectedMonth = CalendarPosition.monthOf(index);
            showSelected();
        }
    }

    private void showTitle() {
        ((TextView) ((Activity) getContext()).findViewById(R.id.title)).setText(
                getContext().getString(R.string.calendar_title, DateState.selectedYear, DateState.selectedMonth));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < visibleItemCount; i++) {
            if (getChildAt(i).getBottom() > DateState.topPadding) {
                DateState.selectedYear = CalendarPosition.yearOf(firstVisibleItem + i);
                DateState.selectedMonth = CalendarPosition.monthOf(firstVisibleItem + i);
                showTitle();
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
