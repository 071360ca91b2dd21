/*
 * Draws the 26 letters in equal vertical slots. A touch maps its y position to a slot, shows that
 * letter in the text view and calls the listener. onTouchEvent uses both the text view and the
 * listener unchecked, so setTextView and setOnTouchBarListener must be called before any touch.
 */
package me.iweek.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The alphabet bar: A to Z top down; touching a letter shows it in the text view and tells the listener. */
public class SelectContactsPositionScrollBar extends View {
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnTouchBarListener {
        void onTouchLetter(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchBarListener listener;
    private TextView textView;

    public SelectContactsPositionScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 multiplied by scaledDensity makes the letter size 12sp, so it follows the user's font
        // scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchBarListener(OnTouchBarListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits at 0.75 of each slot so the glyph lies inside its slot rather than
            // above it.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, slot * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting the finger or a cancel only hides the letter; the listener is not called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            textView.setVisibility(GONE);
            return true;
        }
        // For a height of 520, a y of 45 gives 45 / 520 * 26 = 2.25, which truncates to 2, the
        // letter C. The clamp keeps drags above the top or below the bottom on A or Z.
        int index = Math.max(0, Math.min((int) (event.getY() / getHeight() * LETTERS.length()), LETTERS.length() - 1));
        String letter = LETTERS.substring(index, index + 1);
        textView.setText(letter);
        textView.setVisibility(VISIBLE);
        listener.onTouchLetter(letter);
        return true;
    }
}
