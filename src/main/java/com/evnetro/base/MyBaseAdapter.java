/*
 * Generic list adapter base that holds a context and a data list. Count, item lookup and
 * position-based ids come from here, while subclasses supply getView; refreshList swaps the list
 * and redraws.
 */
package com.evnetro.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> dataList;

    public MyBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.dataList = list;
    }

    /**
     * 刷新数据
     */
    public void refreshList(List<T> list) {
        // Keeps the caller's list reference without copying it, so later edits to that list show
        // after the next notify.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so refreshList(null) shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
