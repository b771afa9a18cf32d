/*
 * On the UI thread, moves the fragment's list to scrollPosition with scrollOffset pixels from the
 * top, then updates the back-to-top button for that new position.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class ScrollRestoreUiTask implements Runnable {
    final ScrollRestoreThreadTask task;

    ScrollRestoreUiTask(ScrollRestoreThreadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.listView.setSelectionFromTop(task.fragment.scrollPosition, task.fragment.scrollOffset);
        task.fragment.updateTopButtonVisibility();
    }
}
