package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * Closes the home page contact popup when clicked. Until the first contact response has built the
 * popup, a click does nothing.
 */
final class PopupDismissClickListener implements View.OnClickListener {
    final Home_PageFragment_2 fragment;

    PopupDismissClickListener(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.popup != null) {
            this.fragment.popup.dismiss();
        }
    }
}
