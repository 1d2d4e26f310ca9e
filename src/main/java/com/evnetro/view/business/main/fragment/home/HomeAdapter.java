/*
 * Turns a list of TkRecommendGoodsEntity objects into rows of the item_home_tk layout for an
 * AdapterView. Each getView call inflates a new row and fills its image, title, price, coupon and
 * hashrate from the entity at that position. It also attaches a click handler that copies the
 * entity into a TkItemEntity and opens GoodsDetailActivity with it. refreshData swaps in the list
 * that getCount and getView read from.
 */
package com.evnetro.view.business.main.fragment.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkRecommendGoodsEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;

import java.math.BigDecimal;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TkRecommendGoodsEntity> dataList;

    private ImageView ivIcon;
    private ImageView ivLeftCoupon;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvCoupon;
    private TextView tvSaleCount;
    private TextView tvHashrate;

    public HomeAdapter(Context context, List<TkRecommendGoodsEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is built until a list is supplied.
        if (dataList == null) {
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
        // The position indexes dataList directly, so the list must hold at least getCount()
        // entries; getItem and getItemId just echo the position.
        final TkRecommendGoodsEntity info = dataList.get(position);
        View view = View.inflate(mContext, R.layout.item_home_tk, null);
        ivIcon = view.findViewById(R.id.ivIcon);
        ivLeftCoupon = view.findViewById(R.id.ivLeftCoupon);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        tvHashrate = view.findViewById(R.id.tvHashrate);
        tvSaleCount = view.findViewById(R.id.tvSaleCount);
        ImageLoadFactory.getInstance().loadImage(info.getPic_url(), ivIcon);
        tvTitle.setText(info.getName());
        tvPrice.setText(info.getPrice());
        // The coupon text and its icon show only for a non-empty coupon price that is not the
        // literal "0.00": "5.00" shows both, "0.00" hides both.
        boolean isShowCoupon = !StringUtil.isEmpty(info.getCoupon_price()) && !info.getCoupon_price().equals("0.00");
        tvCoupon.setVisibility(isShowCoupon ? View.VISIBLE : View.GONE);
        ivLeftCoupon.setVisibility(isShowCoupon ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a hidden badge can still hold "0.00元".
        tvCoupon.setText(info.getCoupon_price() + "元");
        tvHashrate.setText(info.getHashrate());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TkItemEntity entity = new TkItemEntity();
                entity.setItemId(info.getGoods_id());
                entity.setTitle(info.getName());
                entity.setSellerId(info.getGoods_id());
                entity.setPictUrl(info.getPic_url());
                entity.setCouponPrice(info.getCoupon_price());
                entity.setCurrentPrice(info.getPrice());
                // The after-coupon price is computed in double and then rounded to two places
                // half-up. For example, price "19.90" and coupon "5.00" give about 14.8999999…,
                // which becomes 14.90. Each parse passes 0.0 as its fallback.
                entity.setAfterCouponPrice(new BigDecimal(StringUtil.parseDouble(info.getPrice(), 0.0) - StringUtil.parseDouble(info.getCoupon_price(), 0.0)).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                entity.setHashrate(info.getHashrate());
                GoodsDetailActivity.startThisActivity(mContext, entity);
            }
        });
        return view;
    }

    /**
     * Stores the given list reference, not a copy, then notifies observers so the AdapterView asks
     * again for getCount and getView.
     */
    public void refreshData(List<TkRecommendGoodsEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
