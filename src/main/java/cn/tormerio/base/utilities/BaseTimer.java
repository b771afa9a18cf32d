/*
 * Main-thread repeating tick. The runnable reposts itself one second ahead before calling onTick,
 * so the period does not stretch with onTick's run time. A cancel made inside onTick still removes
 * the tick already queued.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Looper;

/** 主线程周期计时器：start() 后每秒调用一次 onTick()，直到 cancel() */
public abstract class BaseTimer {

	private static final long PERIOD = 1000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			handler.postDelayed(this, PERIOD);
			onTick();
		}
	};

	/** 每个周期在主线程调用 */
	protected abstract void onTick();

	/** 开始（已在运行则从头计） */
	public void start() {
		// Removing first keeps a second start from running two tick chains at once.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
	}
}
