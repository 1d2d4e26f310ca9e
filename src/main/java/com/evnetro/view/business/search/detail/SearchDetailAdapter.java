/*
 * Binds a list of TkItemEntity rows to item_search_detail views and reports row clicks, with their
 * layout position, to the listener the activity installs. refreshData replaces the list reference
 * and redraws everything, and getDataList returns that same reference so the presenter can append
 * to it. A null list shows zero rows.
 */
package com.evnetro.view.business.search.detail;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.math.BigDecimal;
import java.util.List;

public class SearchDetailAdapter extends RecyclerView.Adapter<SearchDetailAdapter.SearchDetailHolder> {

    private Context mContext;
    private List<TkItemEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public SearchDetailAdapter(Context mContext, List<TkItemEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public SearchDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over when a holder is created, so setOnItemClickListener must be
        // called before rows appear; holders made earlier keep whatever listener existed then.
        return new SearchDetailHolder(View.inflate(mContext, R.layout.item_search_detail, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(SearchDetailHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Stores the given reference without copying. Load-more appends to the list getDataList
     * returned and passes the same list back here.
     */
    public void refreshData(List<TkItemEntity> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public List<TkItemEntity> getDataList() {
        return mDataList;
    }

    public class SearchDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvPrice;
        private TextView tvCoupon;
        private final View llCoupon;
        private TextView tvSaleCount;
        private final TextView tvMetaPrice;
        private final TextView tvZhuan;

        private OnItemClickListener onItemClickListener;

        public SearchDetailHolder(View view, OnItemClickListener l) {
            super(view);
            this.onItemClickListener = l;
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvCoupon = view.findViewById(R.id.tvCoupon);
            llCoupon = view.findViewById(R.id.llCoupon);
            tvSaleCount = view.findViewById(R.id.tvSaleCount);
            tvMetaPrice = view.findViewById(R.id.tvMetaPrice);
            tvZhuan = view.findViewById(R.id.tvZhuan);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context context, TkItemEntity entity, List<TkItemEntity> dataList, int position) {
            ImageLoadFactory.getInstance().loadImage(entity.getPictUrl(), ivIcon);
            tvTitle.setText(entity.getTitle());
            // Prices must be numeric strings. They are rounded half-up to two decimals, so
            // "19.905" shows as "￥19.91" and "20" as "￥20.00".
            tvPrice.setText("￥" + new BigDecimal(entity.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            tvMetaPrice.setText("￥" + new BigDecimal(entity.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            // ORs in the strike-through flag so the paint's other flags are kept.
            tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            // Hides the original price when its formatted text equals the final price, for example
            // when both are "￥20.00".
            tvMetaPrice.setVisibility(tvPrice.getText().equals(tvMetaPrice.getText()) ? View.GONE : View.VISIBLE);
            // An empty coupon value shows as "0元".
            tvCoupon.setText(StringUtil.isEmpty(entity.getCouponPrice()) ? "0元" : entity.getCouponPrice() + "元");
            tvSaleCount.setText("月销" + entity.getBiz30day());
            tvZhuan.setText(entity.getProfit_price());
        }
    }

}
