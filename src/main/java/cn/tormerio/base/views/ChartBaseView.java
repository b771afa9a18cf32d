/*
 * Draws the shared parts of a simple chart: a gray baseline, category labels under it and,
 * optionally, value labels above each point. It then hands the computed point positions to a
 * subclass's drawSeries. setData stores the lists and requests a redraw. onDraw splits the view
 * width into n equal slots and scales values so the largest one reaches the top margin.
 */
package cn.tormerio.base.views;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;

/** 佣金图表的公共部分：横轴标签、纵向比例；宽度由调用者按数据个数设置，可横向滚动 */
abstract class ChartBaseView extends View {

	protected List<String> labels;
	protected List<Double> values;
	/** 是否在每个点上标出数值（季度视图不标） */
	protected boolean showValues = true;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	ChartBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(DensityUtil.dip2px(context, 10));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> labels, List<Double> values) {
		setData(labels, values, true);
	}

	public void setData(List<String> labels, List<Double> values, boolean showValues) {
		this.labels = labels;
		this.values = values;
		this.showValues = showValues;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = values == null ? 0 : values.size();
		float textHeight = textPaint.getTextSize();
		// Leaves two text heights of room at the bottom for axis labels and two at the top for
		// value labels.
		float bottom = getHeight() - textHeight * 2;
		float top = textHeight * 2;
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(1);
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);
		if (n == 0)
			return;
		// Nulls count as 0, and since max starts at 0, negative values never raise it.
		double max = 0;
		for (Double v : values)
			max = Math.max(max, v == null ? 0 : v);
		float step = getWidth() / (float) n;
		float[] xs = new float[n];
		float[] ys = new float[n];
		for (int i = 0; i < n; i++) {
			double v = values.get(i) == null ? 0 : values.get(i);
			// Each point sits at the centre of its slot. Example: a 300 px wide view with 3 values
			// gives a step of 100, with x at 50, 150 and 250.
			xs[i] = step * (i + 0.5f);
			// Maps v linearly from bottom at 0 to top at max. When max is 0 or below, every point
			// sits on the baseline.
			ys[i] = max <= 0 ? bottom : (float) (bottom - (bottom - top) * v / max);
			// Labels beyond the number of values are not drawn.
			if (labels != null && i < labels.size())
				canvas.drawText(labels.get(i), xs[i], getHeight() - textHeight / 2, textPaint);
		}
		drawSeries(canvas, xs, ys, bottom, step);
		if (showValues)
			for (int i = 0; i < n; i++)
				canvas.drawText(CommonUtil.getDoubleDigit(String.valueOf(values.get(i))), xs[i], ys[i] - textHeight / 2, textPaint);
	}

	/** 画出数据（柱或折线） */
	abstract void drawSeries(Canvas canvas, float[] xs, float[] ys, float bottom, float step);
}
