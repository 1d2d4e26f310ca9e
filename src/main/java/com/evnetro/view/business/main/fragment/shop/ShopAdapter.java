/*
 * Shows goods in a two-column grid built on a plain ListView, so each list row holds the items at
 * positions 2i and 2i+1 of the backing list. getCount turns the item count into a row count, and
 * getView fills the left slot, then fills the right slot only if that item exists. Each slot opens
 * the goods detail web page for its item when tapped. The backing list is swapped as a whole
 * through refreshData, and the presenter reads it back through getList when it appends further
 * pages.
 */
package com.evnetro.view.business.main.fragment.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.NetApi;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.webview.WebViewActivity;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * May be null, for example before the first response, and getCount then reports no rows.
     */
    private List<SearchDetailEntity> dataList;

    /**
     * Returns the same list object the adapter holds, so a caller that appends to it changes the
     * adapter's data directly.
     */
    public List<SearchDetailEntity> getList() {
        return dataList;
    }

    public ShopAdapter(Context context,List<SearchDetailEntity> list) {
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        if(dataList == null || dataList.size() == 0) return 0;
        // Rounds up to whole rows: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, and 4 items give 2.
        return dataList.size() / 2 +  dataList.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row position, not an entity, because a row stands for two items.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Row 2 maps to items 4 and 5, for example.
        final int leftIndex = i * 2;
        final int rightIndex = i * 2 + 1;
        // A new row view is inflated on every call, and convertView is not read.
        View view = View.inflate(mContext, R.layout.item_shop,null);
        ImageView ivLeft  = view.findViewById(R.id.ivLeft);
        ImageView ivRight  = view.findViewById(R.id.ivRight);
        TextView tvLeftName  = view.findViewById(R.id.tvLeftName);
        TextView tvLeftHashrate  = view.findViewById(R.id.tvLeftHashrate);
        TextView tvRightName  = view.findViewById(R.id.tvRightName);
        TextView tvLeftMoney  = view.findViewById(R.id.tvLeftMoney);
        TextView tvRightMoney  = view.findViewById(R.id.tvRightMoney);
        TextView tvRightHashrate  = view.findViewById(R.id.tvRightHashrate);
        View llRight  = view.findViewById(R.id.llRight);
        View llLeft  = view.findViewById(R.id.llLeft);
        // Since the row index is below the rounded-up half, leftIndex is always a valid position,
        // so the left slot is always filled.
        final SearchDetailEntity leftEntity = dataList.get(leftIndex);
        ImageLoadFactory.getInstance().loadImage(leftEntity.getPic_url(),ivLeft);
        tvLeftName.setText(leftEntity.getName());
        // The price is shown with the ￥ sign in front, and the hashrate is shown with a plus sign
        // and a fixed suffix.
        tvLeftMoney.setText("￥" + leftEntity.getMin_price());
        tvLeftHashrate.setText("+" + leftEntity.getHashrate() + "花粉");
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startThisActivity(mContext,"", NetApi.H5.DETAIL + "?goodsId=" + leftEntity.getId());
            }
        });
        // With 5 items, row 2 has rightIndex 5, which is not below 5, so the right views are left
        // unfilled.
        if(rightIndex < dataList.size()) {
            final SearchDetailEntity rightEntity = dataList.get(rightIndex);
            ImageLoadFactory.getInstance().loadImage(rightEntity.getPic_url(),ivRight);
            tvRightName.setText(rightEntity.getName());
            tvRightMoney.setText("￥" + rightEntity.getMin_price());
            tvRightHashrate.setText("+" + rightEntity.getHashrate() + "花粉");
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startThisActivity(mContext,"", NetApi.H5.DETAIL + "?goodsId=" + rightEntity.getId());
                }
            });
        }
        // Hide the empty right slot on the last row when the count is odd
        llRight.setVisibility(i == dataList.size() / 2 && dataList.size() % 2 != 0?View.INVISIBLE:View.VISIBLE);
        return view;
    }

    public void refreshData(List<SearchDetailEntity> searchDetailList) {
        // Stores the reference without copying it, and notifyDataSetChanged makes the list call
        // getCount and getView again.
        this.dataList = searchDetailList;
        notifyDataSetChanged();
    }
}
