/*
 * Adapts a list of Tk order entities to list rows. Each row is inflated from item_tk_order_list,
 * and its eight text fields are filled from one entity. refreshData swaps in a new list and
 * redraws, and getDataList hands back that same list.
 */
package com.evnetro.view.business.order.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.tk.TkOrderEntity;

import java.util.List;

public class TkOrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TkOrderEntity> dataList;

    public TkOrderListAdapter(Context context, List<TkOrderEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be below getCount; a new row is inflated on every call.
        TkOrderEntity entity = dataList.get(position);
        View view = View.inflate(mContext, R.layout.item_tk_order_list, null);
        TextView tvInviteOrderShop = view.findViewById(R.id.tvInviteOrderShop);
        TextView tvInviteOrderName = view.findViewById(R.id.tvInviteOrderName);
        TextView tvInviteOrderPrice = view.findViewById(R.id.tvInviteOrderPrice);
        TextView tvInviteOrderElement = view.findViewById(R.id.tvInviteOrderElement);
        TextView tvInviteOrderTime = view.findViewById(R.id.tvInviteOrderTime);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvShen = view.findViewById(R.id.tvSheng);
        TextView tvZhuan = view.findViewById(R.id.tvZhuan);
        tvInviteOrderShop.setText(entity.getSeller_shop_title());//商店名
        tvInviteOrderName.setText(entity.getItem_title());//商品名
        // The price gets a ￥ prefix, while the coupon and profit amounts below get a 元 suffix.
        tvInviteOrderPrice.setText("￥" + entity.getAlipay_total_price());//  "￥" +支付金额
        // Appending to a string literal makes setText receive text, never an int that it would
        // treat as a resource id.
        tvInviteOrderElement.setText(entity.getHashrate() + "");//贡献额
        tvInviteOrderTime.setText(entity.getOrder_create_time());//时间
        tvStatus.setText(entity.getTk_status()); //状态
        tvShen.setText(entity.getCoupon_price() + "元");//省元
        tvZhuan.setText(entity.getProfit_price() + "元");//赚元
        return view;
    }

    public void refreshData(List<TkOrderEntity> dataList) {
        // The list is kept by reference, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the held reference itself; callers that modify it change the adapter's data.
     */
    public List<TkOrderEntity> getDataList() {
        return dataList;
    }

}
