/*
 * Feeds a grid of keyword cells from a list of IslandKeywordEntity that the owner swaps in with
 * refreshData. Each cell shows the entity's replace_name and is drawn selected when its select
 * flag is set, and getCount reports zero while no list is set.
 */
package com.evnetro.view.business.group.product.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.IslandKeywordEntity;

import java.util.List;

public class SearchIslandKeyWordAdapter extends BaseAdapter {

    private List<IslandKeywordEntity> dataList;

    private Context mContext;

    public SearchIslandKeyWordAdapter(Context context, List<IslandKeywordEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        if (dataList == null) return 0;

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the entity, so callers read entities through getDataList
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IslandKeywordEntity mEntity = dataList.get(position);

        View item = View.inflate(mContext, R.layout.item_island_keyword, null);

        TextView mTextView = item.findViewById(R.id.mTextView);

        mTextView.setText(mEntity.getReplace_name());

        // The cell's look follows isSelect, so a flag change only shows after
        // notifyDataSetChanged.
        mTextView.setSelected(mEntity.isSelect());

        return item;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<IslandKeywordEntity> list) {
        // The list is kept by reference, and the activity later flips select flags on these same
        // objects.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<IslandKeywordEntity> getDataList() {
        return dataList;
    }
}
