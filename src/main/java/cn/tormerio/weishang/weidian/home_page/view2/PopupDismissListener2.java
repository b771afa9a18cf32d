package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final Home_PageFragment_2 fragment;

    PopupDismissListener2(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        this.fragment.serviceIcon.setVisibility(View.VISIBLE);
    }
}
