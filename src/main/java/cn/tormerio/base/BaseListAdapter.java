/*
 * Base for list adapters that keeps one list under two field names, dataList and list. Both
 * constructors and setCount set the two together. The base supplies lookup by position and uses
 * the position as the item id; subclasses supply the count and the row views.
 */
package cn.tormerio.base;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

/** 列表适配器基类：dataList 与 list 是同一份数据 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	protected List<T> list;
	protected Context context;

	/**
	 * The ListView argument is not used.
	 */
	public BaseListAdapter(List<T> list, Context context, ListView listView) {
		this(list, context);
	}

	public BaseListAdapter(List<T> list, Context context) {
		this.dataList = this.list = list;
		this.context = context;
	}

	/** 换一份数据并刷新；null 视为空 */
	public void setCount(List<T> list) {
		// A null list becomes a new empty list, so after this call size() needs no null check.
		this.dataList = this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
