/*
 * GridView that lays out every row at full height instead of scrolling, and after drawing its
 * children paints light gray border lines between cells.
 */
package me.iweek.rili.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import me.iweek.wannianli.R;

/**
 * 工具箱菜单框
 */
public class ToolGirdView extends GridView {
	public ToolGirdView(Context context) {
		super(context);
	}

	public ToolGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolGirdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid take as much height as its rows need. The value
		// is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, so the
		// size must fit in the lower 30.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// 画右侧和下方的边
		View localView = this.getChildAt(0);
		// 宽度
		int w = getWidth();
		// 每行个数
		int numOfCol = w / localView.getWidth();
		// 总的个数
		int count = getChildCount();

		// 边框画笔
		Paint borderPaint = new Paint();
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);
		// 设置画笔颜色
		borderPaint.setColor(getContext().getResources().getColor(
				R.color.light_gray));

		View lastItem;
		for (int k = 0; k < count; k++) {
			// 计算每一个item的左、上、右、下
			localView = this.getChildAt(k);
			// Take 7 items in 3 columns. Items at k 2 and 5 end a row and get only a bottom line.
			// count - count % numOfCol is 6, so k 6 is in the partial last row and gets only a
			// right line. Every other item gets both lines. When count is an exact multiple of the
			// column count, the middle branch never matches.
			if ((k + 1) % numOfCol == 0) {
				// 最后一列只有下面横线
				// 下
				canvas.drawLine(localView.getLeft(), localView.getBottom(),
						localView.getRight(), localView.getBottom(),
						borderPaint);
			} else if ((k + 1) > count - count % numOfCol) {
				// 最后一行，只有右侧的竖线，没有下面的横线
				// 右
				canvas.drawLine(localView.getRight(), localView.getTop(),
						localView.getRight(), localView.getBottom(),
						borderPaint);
			} else {
				// 右
				canvas.drawLine(localView.getRight(), localView.getTop(),
						localView.getRight(), localView.getBottom(),
						borderPaint);
				// 下
				canvas.drawLine(localView.getLeft(), localView.getBottom(),
						localView.getRight(), localView.getBottom(),
						borderPaint);
			}
		}

		// 最后一行未填满时，为空位补画竖线
		if (count % numOfCol != 0) {
			// With 7 items in 3 columns, two lines are drawn: k 0 at the last item's right edge
			// and k 1 one cell width further right.
			for (int k = 0; k < (numOfCol - count % numOfCol); k++) {
				lastItem = this.getChildAt(count - 1);
				canvas.drawLine(lastItem.getRight() + lastItem.getWidth() * k,
						lastItem.getTop(),
						lastItem.getRight() + lastItem.getWidth() * k,
						lastItem.getBottom(), borderPaint);
			}
		}
	}
}
