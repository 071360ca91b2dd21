/*
 * RelativeLayout subclass with only the constructor that XML layout inflation calls, adding
 * nothing else.
 */
package me.iweek.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BirthdayItemView extends RelativeLayout {

	public BirthdayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
