/*
 * Implements ChartBaseView's series step as a blue polyline. Each point joins the previous one and
 * gets a dot whose radius is 1.5 times the stroke width.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import cn.tormerio.base.utilities.DensityUtil;

/** 佣金折线图 */
public class LineChart03View_left extends ChartBaseView {

	public LineChart03View_left(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void drawSeries(Canvas canvas, float[] xs, float[] ys, float bottom, float step) {
		paint.setColor(Color.rgb(0x3d, 0x9b, 0xff));
		paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
		for (int i = 0; i < xs.length; i++) {
			// Joining starts from the second point, so a single value draws only a dot.
			if (i > 0)
				canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
			canvas.drawCircle(xs[i], ys[i], paint.getStrokeWidth() * 1.5f, paint);
		}
	}
}
