/*
 * Runnable that redraws a VerticalScrollTextView and then calls startAutoScrollTextViews on it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class ScrollTextRunnable implements Runnable {
	
	final VerticalScrollTextView view;
	
	ScrollTextRunnable(VerticalScrollTextView view) {
		this.view = view;
	}
        @Override
        public final void run() {
        	view.invalidate();
        	view.startAutoScrollTextViews();
        }
    }
