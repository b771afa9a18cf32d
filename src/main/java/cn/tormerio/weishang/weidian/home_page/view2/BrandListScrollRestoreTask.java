package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * Can run on any thread and hands the scroll restore to the UI thread. The saved position is read
 * when the posted runnable runs, not when this task runs.
 */
final class BrandListScrollRestoreTask implements Runnable {
    final Home_BrandListFragment_2 fragment;

    BrandListScrollRestoreTask(Home_BrandListFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.activity.runOnUiThread(
                new BrandListScrollRestoreRunnable(this));
    }
}
