/*
 * Runs on the thread that WebSizeChangeListener starts, and hands the view work to the UI thread
 * through runOnUiThread and WebSizeUiTask.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class WebSizeThreadTask implements Runnable{
    final WebSizeChangeListener listener;
    WebSizeThreadTask(WebSizeChangeListener listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        listener.fragment.activity.runOnUiThread(new WebSizeUiTask(this));
    }
}
