/*
 * Displays a flat list of goods entities as a two-column grid inside a ListView, putting items 2n
 * and 2n+1 into row n. getCount turns the item count into a row count, and getView builds each
 * row, always filling the left cell and filling the right cell only when a partner item exists.
 * refreshData swaps in a new list and notifies the list view, while getList hands back that same
 * list object so callers can append to it before refreshing again.
 */
package com.evnetro.view.business.main.fragment.exchange.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Null until refreshData supplies a list; getCount treats null as zero rows, so getView is not
     * called for rows then.
     */
    private List<SearchDetailEntity> dataList;

    public ExchangeAdapter(Context context, List<SearchDetailEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void refreshData(List<SearchDetailEntity> list){
        dataList = list;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList(){
        return dataList;
    }

    @Override
    public int getCount() {
        // Rows are the item count halved and rounded up: for 5 items, 5/2 + 5%2 = 2 + 1 = 3 rows,
        // and the last row holds one item.
        return dataList == null || dataList.size() == 0 ? 0 : (dataList.size() / 2 + dataList.size() % 2);
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not an entity; data for a row sits at dataList indices
        // position*2 and position*2+1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int leftIndex = position * 2;
        final int rightIndex = leftIndex + 1;
        // each row shows two items: left and right
        View itemView = View.inflate(mContext, R.layout.item_exchange, null);
        ImageView ivLeft = itemView.findViewById(R.id.ivLeft);
        View llLeft = itemView.findViewById(R.id.llLeft);
        View llRight = itemView.findViewById(R.id.llRight);
        ImageView ivRight = itemView.findViewById(R.id.ivRight);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView tvLeftName = itemView.findViewById(R.id.tvLeftName);
        TextView tvRightName = itemView.findViewById(R.id.tvRightName);
        TextView tvLeftDesc = itemView.findViewById(R.id.tvLeftDesc);
        TextView tvLeftMarketPrice = itemView.findViewById(R.id.tvLeftMarketPrice);
        TextView tvRightMarketPrice = itemView.findViewById(R.id.tvRightMarketPrice);
        TextView tvRightToken = itemView.findViewById(R.id.tvRightToken);
        final SearchDetailEntity entityLeft = dataList.get(leftIndex);
        ImageLoadFactory.getInstance().loadImage(entityLeft.getPic_url(), ivLeft);
        // An empty price or exactly "0.00" hides the label with INVISIBLE, which keeps its space
        // so the cell layout does not shift.
        if (StringUtil.isEmpty(entityLeft.getMarket_price()) || entityLeft.getMarket_price().equals("0.00")) {
            tvLeftMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            tvLeftMarketPrice.setVisibility(View.VISIBLE);
        }
        // ORs in the strike-through flag so that the paint flags already set are kept.
        tvLeftMarketPrice.getPaint().setFlags(tvLeftMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvLeftMarketPrice.setText ("市价：￥" + entityLeft.getMarket_price());
        tvLeftName.setText(entityLeft.getName());
        tvLeftDesc.setText(entityLeft.getOil_price() + "");
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened with the entity id converted to a string.
                PlatformGoodsDetailActivity.startThisActivity(mContext,entityLeft.getId() + "");
            }
        });
        // Handles the odd tail: for 5 items, row 2 has rightIndex 5, which is out of range, so the
        // right cell stays unfilled, and the check below then hides it because row 5/2 = 2 is the
        // last row of an odd count; every other row sets the right cell visible explicitly.
        if (rightIndex < dataList.size()) {
            final SearchDetailEntity entityRight = dataList.get(rightIndex);
            ImageLoadFactory.getInstance().loadImage(entityRight.getPic_url(), ivRight);
            if (StringUtil.isEmpty(entityRight.getMarket_price()) || entityRight.getMarket_price().equals("0.00")) {
                tvRightMarketPrice.setVisibility(View.INVISIBLE);
            } else {
                tvRightMarketPrice.setVisibility(View.VISIBLE);
            }
            tvRightMarketPrice.getPaint().setFlags(tvRightMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvRightMarketPrice.setText ("市价：￥" + entityRight.getMarket_price());
            tvRightName.setText(entityRight.getName());
            tvRightToken.setText(entityRight.getOil_price()+"");
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformGoodsDetailActivity.startThisActivity(mContext,entityRight.getId()+"");
                }
            });
        }
        //如果是最后一条,并且是奇数条目
        if (position == dataList.size() / 2 && dataList.size() % 2 != 0) {
            //右边设置成不可显示
            llRight.setVisibility(View.INVISIBLE);
        }else {
            //否则要显示
            llRight.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
}
