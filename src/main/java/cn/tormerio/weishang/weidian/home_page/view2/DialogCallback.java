/*
 * Handles the one-button dialog of Home_BrandIntroduceFragment_3: it dismisses the dialog, calls
 * the parent fragment's netWork(1) and then goes back. The other three DialogButtonListener
 * callbacks do nothing.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DialogCallback implements DialogButtonListener {
    
    final Home_BrandIntroduceFragment_3 fragment;
    final ButtonDialog dialog;
    
    DialogCallback(Home_BrandIntroduceFragment_3 fragment, ButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void callBack() {
    }
    
    @Override
    public final void DialogRigtBTOnClick() {
    }
    
    @Override
    public final void DialogOneButton() {
        dialog.dismiss();
        fragment.parentFragment.netWork(1);
        fragment.activity.back();
    }
    
    @Override
    public final void DialogLeftBTOnClick() {
    }
}
