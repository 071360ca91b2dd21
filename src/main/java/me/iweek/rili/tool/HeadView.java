/*
 * Top bar with back text, title and finish text, found by id once inflated. setHeadTexts fills
 * them and attaches click handlers that pass clicks to the HeadViewListener. The handlers read the
 * listener when the click happens, so it may be set before or after the texts.
 */
package me.iweek.rili.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.iweek.wannianli.R;

/**
 * 头部view视图
 */
public class HeadView extends RelativeLayout {

	private TextView backText;
	private TextView titleText;
	private TextView finishText;

	HeadViewListener listener = null;

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		backText = (TextView) findViewById(R.id.head_view_backText);
		titleText = (TextView) findViewById(R.id.head_view_title);
		finishText = (TextView) findViewById(R.id.head_view_finish);

	}

	/**
	 * 头部栏文字设置
	 * 
	 * @param backTitle
	 *            返回
	 * @param titleStr
	 *            标题
	 * @param finishTitle
	 *            完成
	 */
	public void setHeadTexts(String backTitle, String titleStr,
			String finishTitle) {
		// A null back title hides the back text with GONE, so it takes no space, while an empty
		// string still shows and responds to clicks. The title and finish text change only when
		// non-null and non-empty; otherwise they keep the layout's text, and finish gets no click
		// handler.
		if (backTitle != null) {
			backText.setText(backTitle);
			backText.setOnClickListener((v) -> {
				if (listener != null) {
					listener.onBackTextClick();
				}
			});
		} else {
			backText.setVisibility(View.GONE);
		}

		if (titleStr != null && !titleStr.equals("")) {
			titleText.setText(titleStr);
		}

		if (finishTitle != null && !finishTitle.equals("")) {
			finishText.setText(finishTitle);
			finishText.setOnClickListener((v) -> {
				if (listener != null) {
					listener.onFinishClick();
				}
			});
		}
	}

	public void setHeadViewListener(HeadViewListener tListener) {
		listener = tListener;
	}
}
