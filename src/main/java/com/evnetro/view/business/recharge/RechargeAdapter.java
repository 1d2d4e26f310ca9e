/*
 * Adapts the preset amount list for the recharge grid, one freshly inflated cell per
 * RechargeItemEntity. Each cell shows the entity's money string and uses its select flag as the
 * view's selected state, which is how the activity's click handler highlights a cell. getDataList
 * hands out the adapter's own list, so flags changed through it show after notifyDataSetChanged.
 */
package com.evnetro.view.business.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.RechargeItemEntity;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	private Context mContext;
	private List<RechargeItemEntity> dataList;

	public RechargeAdapter(Context context, List<RechargeItemEntity> list) {
		mContext = context;
		dataList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return dataList == null ? 0 : dataList.size();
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
		// Cells are not recycled; each call inflates a new view from item_recharge.
		RechargeItemEntity entity = dataList.get(position);
		View view =  View.inflate(mContext, R.layout.item_recharge, null);
		TextView mTextView = view.findViewById(R.id.mTextView);
		mTextView.setText(entity.getMoneyStr());
		mTextView.setSelected(entity.isSelect());
		return view;
	}

	/**
	 * Swaps in a new list and redraws at once.
	 */
	public void refreshData(List<RechargeItemEntity> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	public List<RechargeItemEntity> getDataList() {
		return dataList;
	}
}
