/*
 * Grid adapter that shows each keyword's replacement name and marks the item view selected when
 * the entity's select flag is set. It keeps the list reference it is given, so any change the
 * owner makes to that list shows after notifyDataSetChanged.
 */
package com.evnetro.view.business.group.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.IslandKeywordEntity;

import java.util.List;

public class SetIslandKeyWordAdapter extends BaseAdapter {

    private List<IslandKeywordEntity> dataList;
    private Context mContext;

    public SetIslandKeyWordAdapter(Context mContext, List<IslandKeywordEntity> list) {
        this.mContext = mContext;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid stays empty instead of failing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IslandKeywordEntity keywordEntity = dataList.get(position);
        convertView = View.inflate(mContext, R.layout.item_island_keyword, null);
        TextView labelsView =  convertView.findViewById(R.id.mTextView);
        labelsView.setText(keywordEntity.getReplace_name());
        // The item layout's selected state follows the entity flag; the flag itself is toggled by
        // the activity's click handler.
        labelsView.setSelected(keywordEntity.isSelect());
        return convertView;
    }

    /**
     * The new reference is held as given, not copied, so later edits to the passed list also show
     * here.
     */
    public void refreshData(List<IslandKeywordEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers that change entity flags through it see those changes on
     * the next redraw.
     */
    public List<IslandKeywordEntity> getDataList() {
        return dataList;
    }

}
