/*
 * Lays out a list of goods two per row: the row count is the item count halved and rounded up, and
 * row p fills a left cell from item 2p and a right cell from item 2p+1. Tapping a cell opens the
 * goods detail screen with that item's id. refreshData swaps the list by reference and getList
 * returns that same list, so the presenter can append to it.
 */
package com.evnetro.view.business.vip.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

public class VipShopListAdapter extends BaseAdapter {

    private List<SearchDetailEntity> dataList;
    private final Context mContext;

    public VipShopListAdapter(Context context, List<SearchDetailEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;

    }


    @Override
    public int getCount() {
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        // Ceiling of half the size: 5 items give 2 + 1 = 3 rows, 4 items give 2 rows.
        return dataList.size() / 2 + dataList.size() % 2;
    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row position 2 covers items 4 and 5.
        int left = position * 2;
        int right = left + 1;

        // A fresh row is inflated on every call, so click listeners and images from an earlier row
        // do not carry over.
        convertView = View.inflate(mContext, R.layout.item_vip_shop_list, null);
        ImageView ivLeft = convertView.findViewById(R.id.ivLeft);
        View llLeft = convertView.findViewById(R.id.llLeft);
        View llRight = convertView.findViewById(R.id.llRight);
        ImageView ivRight = convertView.findViewById(R.id.ivRight);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        TextView tvLeftName = convertView.findViewById(R.id.tvLeftName);
        TextView tvRightName = convertView.findViewById(R.id.tvRightName);
        TextView tvLeftDesc = convertView.findViewById(R.id.tvLeftDesc);
        TextView tvLeftMarketPrice = convertView.findViewById(R.id.tvLeftMarketPrice);
        TextView tvRightMarketPrice = convertView.findViewById(R.id.tvRightMarketPrice);
        TextView tvRightDesc = convertView.findViewById(R.id.tvRightDesc);

        final SearchDetailEntity leftEntity = dataList.get(left);
        ImageLoadFactory.getInstance().loadImage(leftEntity.getPic_url(), ivLeft);
        tvLeftMarketPrice.setText("￥" + leftEntity.getPrice());
        tvLeftName.setText(leftEntity.getName());
        tvLeftDesc.setText(leftEntity.getGift_text());
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformGoodsDetailActivity.startThisActivity(mContext, leftEntity.getId()+"");
            }
        });
        // On an odd-sized list the final row has no right item, so its right cell keeps the
        // inflated layout's defaults and gets no click listener.
        if (right < dataList.size()) {
            final SearchDetailEntity rightEntity = dataList.get(right);
            ImageLoadFactory.getInstance().loadImage(rightEntity.getPic_url(), ivRight);
            tvRightMarketPrice.setText("￥" + rightEntity.getPrice());
            tvRightName.setText(rightEntity.getName());
            tvRightDesc.setText(rightEntity.getGift_text());
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformGoodsDetailActivity.startThisActivity(mContext, rightEntity.getId()+"");
                }
            });
        }
        // Hides the right cell only on the last row of an odd list: with 5 items, position 2
        // equals 5 / 2 and 5 % 2 is 1, so it becomes INVISIBLE, which still keeps its space in the
        // row.
        llRight.setVisibility((position == dataList.size() / 2 && dataList.size() % 2 != 0 ? View.INVISIBLE : View.VISIBLE));

        return convertView;
    }

    /**
     * Replaces the backing list by reference and redraws; passing null makes getCount report zero.
     */
    public void refreshData(List<SearchDetailEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }
}
