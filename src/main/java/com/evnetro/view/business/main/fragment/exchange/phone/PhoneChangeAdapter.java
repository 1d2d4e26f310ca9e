/*
 * Feeds a GridView with recharge options, one cell per PhoneRechargeConfigEntity, showing its
 * amount, its token value and whether it is selected. The selection lives in the entities
 * themselves. Callers flip isSelect and call notifyDataSetChanged, or swap in a whole new list
 * with refreshData.
 */
package com.evnetro.view.business.main.fragment.exchange.phone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.PhoneRechargeConfigEntity;

import java.util.List;

public class PhoneChangeAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhoneRechargeConfigEntity> dataList;

    public PhoneChangeAdapter(Context context, List<PhoneRechargeConfigEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid instead of failing.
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
        // Inflates a new cell on every call. The selected flag is applied to the background and to
        // both texts so that their selectors stay in step.
        PhoneRechargeConfigEntity entity = dataList.get(position);
        View view = View.inflate(mContext, R.layout.item_phone_change, null);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        View llBg = view.findViewById(R.id.llBg);
        tvPrice.setText(entity.getAmount() + "元");
        tvDesc.setText("精华：" + entity.getToken());
        llBg.setSelected(entity.isSelect());
        tvPrice.setSelected(entity.isSelect());
        tvDesc.setSelected(entity.isSelect());

        return view;
    }

    public void refreshData(List<PhoneRechargeConfigEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<PhoneRechargeConfigEntity> getDataList(){
        return dataList;
    }
}
