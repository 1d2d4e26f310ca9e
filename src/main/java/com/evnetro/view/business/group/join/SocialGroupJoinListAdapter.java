/*
 * Shows one row per group with its name and a button that opens the detail screen for that group's
 * id. The list is held by reference and swapped by refreshData. The presenter appends later pages
 * to the list returned by getDataList and passes the same list back.
 */
package com.evnetro.view.business.group.join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.view.business.group.join.info.SocialGroupJoinInfoActivity;

import java.util.List;

/**
 * 花谷列表Adapter
 */
public class SocialGroupJoinListAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupJoinItemEntity> dataList;

    public SocialGroupJoinListAdapter(Context mContext, List<GroupJoinItemEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which is the state every page starts in.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the entity.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so a fresh row is inflated for every position.
        final GroupJoinItemEntity entity = dataList.get(i);

        View convertView = View.inflate(mContext, R.layout.item_group_join_list, null);
        TextView tvName = convertView.findViewById(R.id.tvName);
        Button btInfo = convertView.findViewById(R.id.btInfo);

        tvName.setText(entity.getName());
        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string by concatenation before it is passed to the
                // detail screen.
                SocialGroupJoinInfoActivity.startThisActivity(mContext, entity.getId() + "");
            }
        });
        return convertView;
    }

    /**
     * 刷新列表
     */
    public void refreshData(List<GroupJoinItemEntity> dataList) {
        // Stores the given reference without copying it; notifyDataSetChanged then makes the list
        // redraw from it.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<GroupJoinItemEntity> getDataList() {
        return dataList;
    }
}
