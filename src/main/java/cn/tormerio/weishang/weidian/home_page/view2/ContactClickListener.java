/*
 * Click handler for a contact row's icon, bound to one position in ContactServiceAdapter's list. A
 * type "4" entry opens a conversation with the entry's content through Home_PageFragmentActivity's
 * static wpa helper, and any other type dials the content as a tel: number. If the content is
 * empty, it only shows a short toast saying there is no phone number.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/**
 * Click listener for icon views in ContactServiceAdapter.getView().
 */
final class ContactClickListener implements View.OnClickListener {
    final ContactServiceAdapter owner;
    final int position;

    ContactClickListener(ContactServiceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(this.owner.items.get(position).getContent())) {
            if (this.owner.items.get(position).getType().trim().equals("4")) {
                Home_PageFragmentActivity.wpa.startWPAConversation(this.owner.activity, this.owner.items.get(position).getContent(), "");
            } else {
                // ACTION_CALL dials at once without a dialer screen, which needs the CALL_PHONE
                // permission.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(("tel:" + this.owner.items.get(position).getContent())));
                this.owner.activity.startActivity(intent);
            }
        } else {
            Toast.makeText(this.owner.activity, "暂无电话！", Toast.LENGTH_SHORT).show();
        }
    }
}
