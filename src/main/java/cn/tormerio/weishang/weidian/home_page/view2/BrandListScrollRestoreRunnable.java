/*
 * Scrolls the brand list back to the fragment's saved first visible position. That item's top is
 * placed at the saved pixel offset below the top of the list.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class BrandListScrollRestoreRunnable implements Runnable {
    final BrandListScrollRestoreTask task;

    BrandListScrollRestoreRunnable(BrandListScrollRestoreTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.fragment.refreshListView.setSelectionFromTop(
                this.task.fragment.firstVisiblePosition,
                this.task.fragment.firstVisibleTop);
    }
}
