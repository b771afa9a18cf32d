/*
 * Adds nothing to AdapterView.OnItemClickListener; it only gives that interface another name.
 */
package cn.tormerio.base.views;

import android.widget.AdapterView;

public interface RefreshListViewItemClickListener extends AdapterView.OnItemClickListener {
}
