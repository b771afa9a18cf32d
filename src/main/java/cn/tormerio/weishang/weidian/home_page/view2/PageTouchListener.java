package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Enables or disables the fragment's refresh layout according to the phase of each touch event,
 * and never consumes the event itself.
 */
final class PageTouchListener implements View.OnTouchListener {
    final Home_PageFragment_2 fragment;

    PageTouchListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    // Pull-to-refresh is disabled while the user drags and enabled again on release
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            this.fragment.refreshLayout.setEnabled(false);
            break;
        // A cancelled gesture re-enables refresh as well, so refresh does not stay disabled when a
        // parent view takes over the touch.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            this.fragment.refreshLayout.setEnabled(true);
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling and clicks
        // still receive it.
        return false;
    }
}
