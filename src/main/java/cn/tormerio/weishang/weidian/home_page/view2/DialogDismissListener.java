/*
 * Click handler that closes the Dialog handed to its constructor by calling dismiss; it also keeps
 * a reference to the LynxHome_PageLayoutBaseAdpter_2 that created it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog when clicked.
 */
final class DialogDismissListener implements View.OnClickListener {
    final LynxHome_PageLayoutBaseAdpter_2 adapter;
    final Dialog dialog;

    DialogDismissListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
