/*
 * Binds TkItemEntity search results to rows of the item_home_tk_new layout. getView inflates a new
 * row per call and shows the after-coupon price, the original price struck through when it
 * differs, the coupon amount, the 月销 count and the profit. Tapping a row opens GoodsDetailActivity
 * with that entity. refreshData and getDataList let the owner replace and read back the list the
 * adapter draws from.
 */
package com.evnetro.view.business.main.fragment.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;

import java.math.BigDecimal;
import java.util.List;

public class HomeNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<TkItemEntity> dataList;

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvCoupon;
    private View llCoupon;
    private TextView tvSaleCount;
    private TextView tvMetaPrice;
    private TextView tvZhuan;

    public HomeNewAdapter(Context context, List<TkItemEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // Null and empty lists both report zero rows.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        } else {
            return dataList.size();
        }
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
        final TkItemEntity info = dataList.get(position);
        View view = View.inflate(mContext, R.layout.item_home_tk_new, null);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        llCoupon = view.findViewById(R.id.llCoupon);
        tvSaleCount = view.findViewById(R.id.tvSaleCount);
        tvMetaPrice = view.findViewById(R.id.tvMetaPrice);
        tvZhuan = view.findViewById(R.id.tvZhuan);
        ImageLoadFactory.getInstance().loadImage(info.getPictUrl(), ivIcon);
        tvTitle.setText(info.getTitle());

        // Both prices are parsed as BigDecimal and shown to two places half-up, so each must be a
        // decimal string: "14.9" shows as "￥14.90".
        tvPrice.setText("￥" + new BigDecimal(info.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

        tvMetaPrice.setText("￥" + new BigDecimal(info.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // The strike-through flag is OR-ed onto the existing paint flags, so other flags such as
        // anti-aliasing are kept.
        tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is hidden when both formatted texts match. For example, after-coupon
        // "19.9" and current "19.90" both print "￥19.90", so the struck-through line disappears.
        tvMetaPrice.setVisibility(tvPrice.getText().equals(tvMetaPrice.getText()) ? View.GONE : View.VISIBLE);
        // An empty coupon price shows as "0元" instead of the bare unit.
        tvCoupon.setText(StringUtil.isEmpty(info.getCouponPrice()) ? "0元" : info.getCouponPrice() + "元");
        tvSaleCount.setText("月销" + info.getBiz30day());
        tvZhuan.setText(info.getProfit_price());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity from dataList is handed straight to the detail screen, with no
                // conversion as in HomeAdapter.
                GoodsDetailActivity.startThisActivity(mContext, info);
            }
        });
        return view;
    }

    public void refreshData(List<TkItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes a caller makes to it alter what the adapter draws
     * once it is notified.
     */
    public List<TkItemEntity> getDataList() {
        return dataList;
    }
}
