/*
 * Binds product rows to a RecyclerView: picture, title, after-coupon price rounded to two
 * decimals, coupon amount and 30-day sales. Data is swapped in through refreshData, and row taps
 * are forwarded with their position to an OnItemClickListener that each holder copies when it is
 * created.
 */
package com.evnetro.view.business.group.product.shop;

import android.content.Context;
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

public class SearchIslandShopAdapter extends RecyclerView.Adapter<SearchIslandShopAdapter.SearchDetailHolder> {

    private List<TkItemEntity> mDataList;

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public SearchIslandShopAdapter(Context context, List<TkItemEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Holders capture the listener when they are constructed, so setting it later only reaches
     * holders created afterward.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_search_detail, null);
        return new SearchDetailHolder(view, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(SearchDetailHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which covers the empty state before the first page.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class SearchDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivIcon;

        private TextView tvTitle, tvDesc, tvPrice, tvCoupon, tvSaleCount;

        private OnItemClickListener onItemClickListener;

        public SearchDetailHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            this.onItemClickListener = onItemClickListener;

            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvCoupon = itemView.findViewById(R.id.tvCoupon);
            tvSaleCount = itemView.findViewById(R.id.tvSaleCount);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's current place in the layout, and the
                // activity's listener uses it to index the adapter's list.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context mContext, TkItemEntity mEntity, List<TkItemEntity> dataList, final int position) {

            ImageLoadFactory.getInstance().loadImage(mEntity.getPictUrl(), ivIcon);

            tvTitle.setText(mEntity.getTitle());
            // The price is parsed into a BigDecimal and rounded half-up to two places, for example
            // 9 becomes "9.00" and 2.5 becomes "2.50"; toPlainString keeps exponent notation out
            // of the label.
            tvPrice.setText("" + new BigDecimal(mEntity.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            // The coupon label is hidden when the coupon price is empty, though its text is still
            // set.
            tvCoupon.setVisibility(StringUtil.isEmpty(mEntity.getCouponPrice()) ? View.GONE : View.VISIBLE);
            tvCoupon.setText(mEntity.getCouponPrice() + "元");

            // Prefixes "月销" to the raw 30-day sales value.
            tvSaleCount.setText("月销" + mEntity.getBiz30day());
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<TkItemEntity> list) {
        // The list is kept by reference; on load-more the presenter passes back the same list
        // object after appending to it.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public List<TkItemEntity> getDataList() {
        return mDataList;
    }

}
