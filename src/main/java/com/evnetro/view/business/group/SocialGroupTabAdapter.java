/*
 * Supplies group detail tab cells to an AdapterView from a list of GroupDetailTabEntity. Each cell
 * shows the entry's name and uses its resource id as the icon background. refreshData swaps in a
 * new list and notifies observers, and getDataList returns the list currently held.
 */
package com.evnetro.view.business.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.group.GroupDetailTabEntity;

import java.util.ArrayList;
import java.util.List;

public class SocialGroupTabAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupDetailTabEntity> dataList = new ArrayList<>();

    public SocialGroupTabAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list passed to refreshData counts as zero items rather than failing here.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupDetailTabEntity entity = dataList.get(position);
        // Each call inflates item_social_group_tab anew and replaces the passed convertView.
        convertView = View.inflate(mContext, R.layout.item_social_group_tab, null);
        TextView tvName = convertView.findViewById(R.id.tvName);
        ImageView ivIcon = convertView.findViewById(R.id.ivIcon);
        tvName.setText(entity.getName());
        ivIcon.setBackgroundResource(entity.getResourceId());
        return convertView;
    }

    public void refreshData(List<GroupDetailTabEntity> dataList) {
        // The list is stored by reference, not copied, so later changes made by the caller appear
        // after the next notify.
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public List<GroupDetailTabEntity> getDataList() {
        return dataList;
    }
}
