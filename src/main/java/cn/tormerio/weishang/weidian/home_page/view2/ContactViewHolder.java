/*
 * Holds the title, content and icon views of one contact row for ContactServiceAdapter, which
 * stores it as the row's tag.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    public TextView titleText;
    public TextView contentText;
    public ImageView iconView;

    final ContactServiceAdapter outer;

    ContactViewHolder(ContactServiceAdapter owner) {
        this.outer = owner;
    }
}
