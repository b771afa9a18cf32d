/*
 * ListView adapter for the contact-service list. Each row shows an entry's description and
 * content, plus an icon whose image and visibility depend on the entry's type. Every bind attaches
 * a fresh ContactClickListener for that position, which performs the call or the chat. setDatas
 * swaps in a new list and refreshes the rows.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.List;

public final class ContactServiceAdapter
        extends BaseAdapter {
    /**
     * Cast from the constructor's context, so the adapter works only with a
     * Home_PageFragmentActivity. The click listener also uses it to start activities.
     */
    Home_PageFragmentActivity activity;
    /**
     * May be null; the list then shows no rows.
     */
    List<WHomeContactServiceBean> items;

    public ContactServiceAdapter(List<WHomeContactServiceBean> list, Context context) {
        this.activity = (Home_PageFragmentActivity) context;
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ContactViewHolder contactViewHolder;
        // A row is inflated only when no recycled view is given; later binds reuse its
        // ContactViewHolder through the view tag.
        if (view == null) {
            contactViewHolder = new ContactViewHolder(this);
            view = LayoutInflater.from(this.activity).inflate(R.layout.lynx_layout_contact_item, null);
            contactViewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
            contactViewHolder.contentText = (TextView) view.findViewById(R.id.tv_phone_number);
            contactViewHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) view.getTag();
        }
        contactViewHolder.titleText.setText(this.items.get(position).getDescription());
        contactViewHolder.contentText.setText(this.items.get(position).getContent());
        // Type "1" is a phone number, "4" a chat contact; anything else has no action icon
        if (this.items.get(position) == null || TextUtils.isEmpty(this.items.get(position).getType()) || !this.items.get(position).getType().trim().equals("1") && !this.items.get(position).getType().trim().equals("4")) {
            contactViewHolder.iconView.setVisibility(View.GONE);
        } else {
            contactViewHolder.iconView.setVisibility(View.VISIBLE);
            // Only types "1" and "4" reach this branch: "4" gets the weixin image and "1" the
            // phone image.
            if (this.items.get(position).getType().trim().equals("4")) {
                contactViewHolder.iconView.setBackgroundResource(R.drawable.weixin);
            } else {
                contactViewHolder.iconView.setBackgroundResource(R.drawable.phone_icon);
            }
        }
        // A new listener is made on every bind, because a recycled row may now show a different
        // position.
        contactViewHolder.iconView.setOnClickListener(new ContactClickListener(this, position));
        return view;
    }

    public final void setDatas(List<WHomeContactServiceBean> list) {
        this.items = list;
        this.notifyDataSetChanged();
    }
}
