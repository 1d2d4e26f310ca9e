/*
 * Binds goods search results to list rows and passes row taps to a single listener. The activity
 * supplies rows through refreshData and reads the same list back through getDataList. The
 * presenter appends later pages to that same list object before the next refreshData, so adapter
 * and presenter share one list.
 */
package com.evnetro.view.business.search.shopDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SearchShopDetailAdapter extends RecyclerView.Adapter<SearchShopDetailAdapter.SearchDetailHolder> {
    private Context mContext;
    private List<SearchDetailEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public SearchShopDetailAdapter(Context mContext, List<SearchDetailEntity> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_search_detail, null);
        // The listener is handed to each holder when the holder is created, so
        // setOnItemClickListener must be called before rows are created for taps to reach it.
        return new SearchDetailHolder(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(SearchDetailHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list has been given, since the activity constructs the adapter
        // with null.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void refreshData(List<SearchDetailEntity> data) {
        this.mDataList = data;
        // Rebinds every row, with no per-item change notices.
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getDataList() {
        return mDataList;
    }

    public class SearchDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvTitle;
        private final TextView tvSaleCount;
        private final TextView tvCoupon;
        private TextView tvPrice;
        private final TextView tvHashrate;
        private OnItemClickListener onItemClickListener;

        public SearchDetailHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            tvSaleCount = itemView.findViewById(R.id.tvSaleCount);
            tvCoupon = itemView.findViewById(R.id.tvCoupon);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvHashrate = itemView.findViewById(R.id.tvHashrate);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's current laid-out position, which the activity
                // uses as an index into getDataList.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context context, SearchDetailEntity entity, List<SearchDetailEntity> dataList, int pos) {
            // Both views are hidden on every bind, so recycled rows never show them.
            tvSaleCount.setVisibility(View.GONE);
            tvCoupon.setVisibility(View.GONE);
            ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivIcon);
            tvTitle.setText(entity.getName());

            // The minimum price text is shown exactly as the entity holds it.
            tvPrice.setText(entity.getMin_price());
            // Example: a hashrate of 5 shows as +5花粉.
            tvHashrate.setText("+" + entity.getHashrate() + "花粉");
        }
    }
}
