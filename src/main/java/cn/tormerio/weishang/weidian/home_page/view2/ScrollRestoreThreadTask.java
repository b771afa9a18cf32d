/*
 * Forwards to the fragment activity's UI thread via runOnUiThread, so it can start on any thread;
 * ScrollRestoreUiTask then restores the list position.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class ScrollRestoreThreadTask implements Runnable {
    final Home_BrandIntroduceFragment_3 fragment;
    
    ScrollRestoreThreadTask(Home_BrandIntroduceFragment_3 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.activity.runOnUiThread(new ScrollRestoreUiTask(this));
    }
}
