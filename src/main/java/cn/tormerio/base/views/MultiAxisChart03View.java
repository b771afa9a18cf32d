/*
 * Implements ChartBaseView's series step as orange filled bars, each running from its point down
 * to the baseline.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** 佣金柱状图 */
public class MultiAxisChart03View extends ChartBaseView {

	public MultiAxisChart03View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 重新绘制 */
	public void reloadView() {
		invalidate();
	}

	@Override
	void drawSeries(Canvas canvas, float[] xs, float[] ys, float bottom, float step) {
		paint.setColor(Color.rgb(0xff, 0x8a, 0x3d));
		paint.setStyle(Paint.Style.FILL);
		// Each bar is half a slot wide and centred on its point, spanning from xs minus step/4 to
		// xs plus step/4.
		for (int i = 0; i < xs.length; i++)
			canvas.drawRect(xs[i] - step / 4, ys[i], xs[i] + step / 4, bottom, paint);
	}
}
