/*
 * Feeds group-buy rows to a list view from a list it holds by reference. refreshData swaps in a
 * new list and redraws. getDataList hands back that same list so the presenter can append the next
 * page to it. Each row shows the name, level, member count and worth, and its info button opens
 * the detail screen for that row's id.
 */
package com.evnetro.view.business.group.buy.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.view.business.group.buy.info.SocialGroupBuyInfoActivity;

import java.util.List;

public class SocialGroupBuyListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupBuyItemEntity> dataList;

    public SocialGroupBuyListAdapter(Context mContext, List<GroupBuyItemEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list, as passed at construction, counts as empty, so the list asks for no rows
        // before data arrives.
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
        final GroupBuyItemEntity entity = dataList.get(position);
        // A new row is inflated on every call, without reusing convertView. The top header block
        // shows only above the first row.
        View view = View.inflate(mContext, R.layout.item_group_buy_list, null);
        view.findViewById(R.id.llTopLayout).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvCount = view.findViewById(R.id.tvCount);
        TextView tvLevel = view.findViewById(R.id.tvLevel);
        TextView tvValue = view.findViewById(R.id.tvValue);
        Button infoBtn= view.findViewById(R.id.btInfo);
        tvName.setText(entity.getName()+"");
        tvLevel.setText("LV"+entity.getLevel());
        tvCount.setText(entity.getMember_number() + "");
        tvValue.setText("￥" + entity.getShowWorth());
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id as a string, so an id of 42 reaches the detail screen as "42".
                SocialGroupBuyInfoActivity.startThisActivity(mContext,""+entity.getId());
            }
        });
        return view;
    }

    public void refreshData(List<GroupBuyItemEntity> datalist) {
        this.dataList = datalist;
        notifyDataSetChanged();
    }

    public List<GroupBuyItemEntity> getDataList() {
        return dataList;
    }
}
