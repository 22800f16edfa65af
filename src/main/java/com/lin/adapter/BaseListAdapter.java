/*
 * Abstract list adapter that serves rows from a caller's ArrayList and hands each row to the
 * subclass's bindView, along with the item, one shared inflater, the position, the recycled view
 * and the parent. The list is held by reference, so changes to it show in the next getCount.
 */
package com.lin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lin.ui2.BaseFragment;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private ArrayList<T> items;
	private LayoutInflater inflater;
	protected BaseFragment host;
	protected Context context;

	/**
	 * Private so that every adapter is built through the fragment constructor; the context becomes
	 * the host's activity.
	 */
	private BaseListAdapter(ArrayList<T> data, Context context) {
		this.items = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(ArrayList<T> data, BaseFragment host) {
		this(data, host.getActivity());
		this.host = host;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(getItem(position), inflater, position, convertView,
				parent);
	}

	public abstract View bindView(T data, LayoutInflater inflater,
			int position, View convertView, ViewGroup root);

}
