/*
 * Binds gift goods to list rows: each row shows the picture, name, price and gift text, and a tap
 * opens the goods detail screen. The list is held by reference, replaced as a whole through
 * refreshData, and returned as is by getDataList.
 */
package com.evnetro.view.business.vip.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.gift.VipGiftEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.goods.platform.PlatformGoodsDetailActivity;

import java.util.List;

/**
 * 花谷礼包专场
 */
public class VipGiftAdapter extends BaseAdapter {
	private Context mContext;
	private List<VipGiftEntity> dataList;

	public VipGiftAdapter(Context context, List<VipGiftEntity> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not reached before data has been set.
		if (this.dataList == null)
			return 0;
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity, so code that needs the item has to go
		// through getDataList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VipGiftEntity info = this.dataList.get(position);
		// Each call inflates a new row instead of reusing convertView, so every row gets its own
		// views and click listener.
		convertView = View.inflate(mContext, R.layout.item_vip_gift, null);
		ImageView ivPic = convertView.findViewById(R.id.ivPic);
		TextView tvName = convertView.findViewById(R.id.tvName);
		TextView tvPrice = convertView.findViewById(R.id.tvPrice);
		TextView tvDesc = convertView.findViewById(R.id.tvDesc);

		ImageLoadFactory.getInstance().loadImage(info.getPicUrl(), ivPic);
		tvName.setText(info.getGoodsName());//商品名字
		tvPrice.setText("￥" + info.getPrice());//商品价格
		tvDesc.setText(info.getGiftText());//商品礼包文字

		// The captured entity's goodsId is converted to a string by concatenation before it is
		// passed to the detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//商品详情
                PlatformGoodsDetailActivity.startThisActivity(mContext, info.getGoodsId() + "");
			}
		});
		return convertView;
	}

	public void refreshData(List<VipGiftEntity> dataList) {
		this.dataList = dataList;
		// Makes the ListView query getCount again and redraw its visible rows from the new list.
		this.notifyDataSetChanged();
	}

	public List<VipGiftEntity> getDataList() {
		return dataList;
	}
}
