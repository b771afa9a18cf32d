/*
 * Scrolls a list of message lines upward by drawing them itself. Each onDraw draws the lines below
 * the bottom edge shifted up by scrollOffset, adds 2.4 px, and invalidates until every line has
 * passed. The last list item is a flag and is not drawn: "true" makes the view fall back to its
 * normal text, while anything else calls the scroll-complete listener. Even-indexed lines pause
 * for two seconds near the vertical centre. A delayed ScrollTextRunnable is posted, and
 * startAutoScrollTextViews clears the pause and redraws.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: VerticalScrollTextView
 * @Description: 首页消息提示的滚动控件
 */
public class VerticalScrollTextView extends TextView {
	/**
	 * The lines to scroll. The final element is a control flag and is not drawn.
	 */
	private List<String> textLines; // 滚动消息集合的集合
	private Paint paint;
	/**
	 * Pixels scrolled so far. Each onDraw adds 2.4, and setTextList resets it to 0.
	 */
	private float scrollOffset = 0; // 滚动文本的偏移量
	private ScrollCompleteListener scrollCompletedListener; // 滚动完成监听器
 
	/**
	 * True during a pause. While it is true, onDraw stops requesting the next frame.
	 */
	boolean scrolling = false;

	public VerticalScrollTextView(Context context) {
		super(context);
		textLines = new ArrayList<String>();
		paint = getPaint();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textLines = new ArrayList<String>();
		paint = getPaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 没有消息时直接回调滚动完成
		if (textLines == null || textLines.size() == 0) {
			super.onDraw(canvas);
			// The listener is called on every draw of an empty or null list, so it must be set
			// before the view first draws.
			scrollCompletedListener.scrollCompleted();
			return;
		}

		// 绘制文本
		for (int i = 0; i < textLines.size() - 1; ++i) {
			// 绘制文本
			canvas.drawText(textLines.get(i), 15, (i + 1) * paint.getTextSize()
					+ this.getHeight() - scrollOffset, getPaint());
			// 若为偶数，进行暂停
			if (i % 2 != 1) {
				// 若到达view中央
				if ((this.getHeight() + paint.getTextSize() * (i + 1)
						- scrollOffset - paint.getTextSize() / 3f) + 2.4 > this
						.getHeight() / 2
						&& (this.getHeight() + paint.getTextSize() * (i + 1)
								- scrollOffset - paint.getTextSize() / 3f) - 2.4 < this
								.getHeight() / 2) {
					// 且已越过view中央
					if (this.getHeight() + paint.getTextSize() * (i + 1)
							- scrollOffset - paint.getTextSize() / 3f < this
							.getHeight() / 2) {

						// 停留两秒
						// 更新scrolling状态
						scrolling = true;
						// A pause starts when an even-indexed line sits less than 2.4 px above
						// half the view height. Because the offset moves 2.4 px per frame, a line
						// falls in that window on at most one frame. A new Handler posts the
						// resume after 2000 ms.
						Handler handler = new Handler();
						handler.postDelayed(new ScrollTextRunnable(this), 2000);
					}
				}
			}
		}
		// 更新偏移位置
		scrollOffset += 2.4f;
		// 若偏移未完成，持续绘制
		if (scrollOffset < this.getHeight() + (textLines.size() - 1)
				* paint.getTextSize()) {
			// 停留期间不刷新view
			if (!scrolling) {
				// Scrolling ends once the offset reaches the height plus (n-1) text sizes. For
				// example, height 60, text size 20 and 3 items give 100, which takes about 42
				// frames. While paused, no redraw is requested here.
				invalidate();
			}
		} else {
			// 最后一项为"true"时只绘制默认内容
			if (textLines.get(textLines.size() - 1).equals("true")) {
				super.onDraw(canvas);
			}
			// 回调告知外部滚动内容全部滚动完毕
			else {
				// Any final flag other than "true" reports completion on every draw after the
				// scroll has finished.
				scrollCompletedListener.scrollCompleted();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Replaces the list and restarts from offset 0. The list is kept by reference, its last
	 * element is the flag, and a null list is treated as empty.
	 */
	public void setTextList(List<String> list) {
		// 设置新的消息内容、重置偏移值、刷新绘制
		textLines = list;
		scrollOffset = 0;
		invalidate();
	}

	// 停留结束，继续滚动
	void startAutoScrollTextViews() {
		// Ends a pause and redraws, so onDraw resumes stepping the offset.
		scrolling = false;
		invalidate();
	}

	public void setOnOrderScrollCompleted(
			ScrollCompleteListener scrollCompletedListener) {
		// 设置滚动完成监听器
		this.scrollCompletedListener = scrollCompletedListener;
	}
}
