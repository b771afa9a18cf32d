/*
 * On the UI thread, after the web content has resized, puts the brand fragment's list back at its
 * saved scrollPosition and scrollOffset, then refreshes the back-to-top button.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

final class WebSizeUiTask implements Runnable {
    final WebSizeThreadTask task;
    
    WebSizeUiTask(WebSizeThreadTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.listener.fragment.listView
                .setSelectionFromTop(task.listener.fragment.scrollPosition, task.listener.fragment.scrollOffset);
        task.listener.fragment.updateTopButtonVisibility();
    }
}
