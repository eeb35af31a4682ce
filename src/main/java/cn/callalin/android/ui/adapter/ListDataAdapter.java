/*
 * Base adapter over a list of T: subclasses build each row in getItemView, and getView wraps that
 * row with a fresh ItemClickHandler whenever a click listener is set. appendData and insertData
 * grow the same list the adapter reads its count and items from.
 */
package cn.callalin.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected ItemClickListener clickListener;

	public interface ItemClickListener {

		public void onItemClick(ViewGroup parent, View view, int position, long itemId);
	}

	public ListDataAdapter(List<T> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when insertData puts rows ahead of it.
		return position;
	}

	public void appendData(List<T> list) {
		if (list != null && list.size() > 0) {
			if (mList == null) {
				// With no list yet the caller's list is adopted as it is, not copied, so later
				// appends change that list too.
				mList = list;
			} else {
				mList.addAll(list);
			}
		}
	}
	
	public void insertData(int location,List<T> list) {
		if (list != null && list.size() > 0) {
			if (mList == null) {
				mList = list;
			} else {
				mList.addAll(location, list);
			}
		}
	}

	public List<T> getData() {
	    return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = mList.get(position);
		View view = this.getItemView(item, position, convertView, parent);
		if (clickListener != null) {
		    view.setOnClickListener(new ItemClickHandler(this,parent,view,position));
		}
		return view;
	}

	public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);
}
