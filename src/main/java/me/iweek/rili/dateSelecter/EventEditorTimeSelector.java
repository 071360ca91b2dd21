/*
 * Custom ViewGroup that lays out up to four children in one row. Each child's right edge sits at a
 * fixed fraction of the total width. A date selector, inflated for the chosen DateSelectorStyle,
 * is inserted as the second child. A lunar WheelView supplied from outside also narrows the second
 * slot when it is hidden. Children are measured and placed only after setDateSelectorStyle has
 * created a selector.
 */
package me.iweek.rili.dateSelecter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.iweek.lib.R;
import me.iweek.widget.wheel.WheelView;

public class EventEditorTimeSelector extends ViewGroup {

    /**
     * Must be set through setLunar before the first measure, since onMeasure and isLunarSelected
     * read it directly.
     */
    private WheelView lunar;
    public SelectorChangeListener selectorChangeListener = null;
    public DateSelector dateSelector = null;

    /**
     * Never set to true in this class; it is forwarded as is to the two selector types that accept
     * it.
     */
    private boolean selectorReady = false;

    public EventEditorTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectorChangeListener(SelectorChangeListener listener) {
        selectorChangeListener = listener;
    }

    public WheelView getLunar() {
        return lunar;
    }

    public void setLunar(WheelView l) {
        lunar = l;
    }

    public boolean isLunarSelected() {
        // Wheel item 1 stands for the lunar choice.
        return lunar.currentItem == 1;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight,
                MeasureSpec.EXACTLY);

        // cumulative right edge of each child as a fraction of the total width
        float[] WidthRate = new float[4];

        WidthRate[0] = 0.15f;

        // The fractions are indexed by child position, not by visible position. With a width of
        // 1000 and all four children visible, the widths are 150, 550, 150 and 150.
        if (lunar.getVisibility() == GONE) {
            WidthRate[1] = 0.63f;
        } else {
            WidthRate[1] = 0.7f;
        }
        WidthRate[2] = 0.85f;
        WidthRate[3] = 1.0f;

        if (dateSelector != null) {
            int sWidth=0;
            for (int i = 0; i < getChildCount(); i++) {
                // A GONE child keeps sWidth unchanged, so the next visible child fills the gap.
                // For example, if child 2 is gone and child 1 ends at 0.63, child 3 spans 630 to
                // 1000. More than four children would overrun the array.
                if(getChildAt(i).getVisibility()!=GONE) {
                    int eWidth = (int) (measureWidth * WidthRate[i]);
                    int childWidthSpec = MeasureSpec.makeMeasureSpec(eWidth - sWidth,
                            MeasureSpec.EXACTLY);

                    getChildAt(i).measure(childWidthSpec, childHeightSpec);
                    sWidth=eWidth;
                }
            }
        }
        // Takes the spec sizes as given whatever their mode, so an UNSPECIFIED spec with size 0
        // yields a zero-sized view.
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dateSelector != null) {
            int left = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if(child.getVisibility()!=GONE) {
                    // Children are placed edge to edge from their measured widths at full height,
                    // and GONE children take no space.
                    int right = child.getMeasuredWidth() + left;
                    child.layout(left, 0, right, b - t);
                    left = right;
                }
            }
        }
    }

    public void setDateSelectorStyle(DateSelectorStyle style) {

        // Removing the previous selector first keeps exactly one selector at position 1.
        if (dateSelector != null) {
            removeView(dateSelector);
            dateSelector = null;
        }

        switch (style) {
            case dateSelectorStyleYearAndMonthAndDay:
                dateSelector = (DateSelector) LayoutInflater.from(getContext()).inflate(R.layout.ymd_date_selector, null);
                ((yearAndMonthAndDayDateSelector) dateSelector).setSelectorReady(selectorReady);
                break;
            case dateSelectorStyleYearAndMonthOrDay:
                dateSelector = (DateSelector) LayoutInflater.from(getContext()).inflate(R.layout.ym_day_selector, null);
                break;
            case dateSelectorStyleYearOrMonthOrDay:
                dateSelector = (DateSelector) LayoutInflater.from(getContext()).inflate(R.layout.year_mon_day_selector, null);
                ((yearOrMonthOrDayDateSelector) dateSelector).setSelectorReady(selectorReady);
                break;
            default:
                break;
        }
        // Index 1 gives the selector the second width slot. At least one child must already be
        // present, or addView throws IndexOutOfBoundsException.
        addView(dateSelector, 1);
        // Reattached on every style change because each selector is freshly inflated.
        dateSelector.dateChangeListener = new SelectorDateChangeListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The actual size comes from the EXACTLY specs in onMeasure, so these match-parent params
        // do not decide the width.
        dateSelector.setLayoutParams(params);

    }

}
