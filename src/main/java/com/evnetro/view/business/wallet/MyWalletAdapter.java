/*
 * Backs the wallet log list. It keeps a reference to whatever list refreshData was given and
 * treats a null list as zero rows. Each row is built from a WalletLogEntity's type text, time and
 * amount, and its icon is loaded through ImageLoadFactory.
 */
package com.evnetro.view.business.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.WalletLogEntity;
import com.evnetro.net.imageload.ImageLoadFactory;

import java.util.List;

/**
 * 我的钱包的adapter
 */
public class MyWalletAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared by reference. getDataList returns this same object, and the presenter appends to it
     * before passing it back through refreshData.
     */
    private List<WalletLogEntity> dataList;

    public MyWalletAdapter(Context context, List<WalletLogEntity> currentInfoList) {
        this.mContext = context;
        this.dataList = currentInfoList;
    }

    @Override
    public int getCount() {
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
        // Assumes dataList is non-null, which holds whenever getCount has reported at least one
        // row.
        final WalletLogEntity infoEntity = dataList.get(position);
        View v = View.inflate(mContext, R.layout.item_my_wallet, null);
        TextView tvType = v.findViewById(R.id.tvType);
        TextView tvTime = v.findViewById(R.id.tvTime);
        TextView tvMoney = v.findViewById(R.id.tvMoney);
        ImageView ivIcon = v.findViewById(R.id.ivIcon);
        tvType.setText(infoEntity.getType_text());
        tvTime.setText(infoEntity.getDate_time());
        tvMoney.setText(infoEntity.getBalance());
        ImageLoadFactory.getInstance().loadImage(infoEntity.getIcon(),ivIcon);
        return v;
    }

    public void refreshData(List<WalletLogEntity> dataList) {
        this.dataList = dataList;
        // Redraws even when the same list object comes back after an append, because the whole
        // list is re-read.
        notifyDataSetChanged();
    }

    public List<WalletLogEntity> getDataList() {
        return dataList;
    }
}
