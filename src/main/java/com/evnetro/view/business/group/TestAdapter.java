/*
 * Binds the same group tab cells as SocialGroupTabAdapter, but for a RecyclerView, setting each
 * cell's name and icon background from a GroupDetailTabEntity. Taps go through TestHolder, which
 * reports the clicked view and its layout position to the OnItemClickListener set on the adapter.
 * The list passed to the constructor or to refreshData is held by reference and read at bind time.
 */
package com.evnetro.view.business.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.group.GroupDetailTabEntity;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {

    private Context mContext;
    private List<GroupDetailTabEntity> mDataList;

    public TestAdapter(Context context, List<GroupDetailTabEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Each holder copies this field when it is created. Holders built before
     * setOnItemClickListener is called keep the old value, which may be null, and their rows
     * report no clicks.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent means the item's root layout params from XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_social_group_tab, null);
        return new TestHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TestHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind is attempted.
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<GroupDetailTabEntity> getDataList(){
        return mDataList;
    }

    public void refreshData(List<GroupDetailTabEntity> dataList){
        // The new list replaces the old one by reference, and notifyDataSetChanged rebinds every
        // visible row against it.
        this.mDataList = dataList;
        this.notifyDataSetChanged();
    }

    public class TestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClickListener;
        private TextView tvName;
        private ImageView ivIcon;
        public TestHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tvName = itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are still pending.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context mContext, GroupDetailTabEntity item, List<GroupDetailTabEntity> mDataList, int position){
            tvName.setText(item.getName());
            ivIcon.setBackgroundResource(item.getResourceId());
        }
    }
}
