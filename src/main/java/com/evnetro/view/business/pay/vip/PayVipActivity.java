/*
 * Lets the user pay for a VIP order named by the "orderNo" extra. onCreate binds the views, reads
 * the order number, creates the presenter and asks it for the order detail. The presenter answers
 * through the PayVipView callbacks: first the price, then the payment types, which are drawn as a
 * single-choice list. The chosen type, held in currentSelectPayType, goes to PayFactory with the
 * order number when the pay button is tapped. The result arrives on payListener.
 */
package com.evnetro.view.business.pay.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.pay.PayFactory;
import com.evnetro.pay.pay_business.VipPay;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public class PayVipActivity extends SecondaryActivity implements View.OnClickListener,PayVipView{
	private PayVipPresenter mPresenter;
	private String orderNo;

	private TextView tvPayPrice;
	private LinearLayout llPayLayout;
	private Button btnPay;

	private PayTypeEntity currentSelectPayType;

	public static void startThisActivity(String orderNo,Context context){
		Intent intent = new Intent(context, PayVipActivity.class);
		// Read back in onCreate under the same "orderNo" key.
		intent.putExtra("orderNo",orderNo);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_for_forecaster);
		setTitleView("支付方式");
		initViews();

		// Must be set before initData runs, because the presenter sends this value in the
		// order-detail request.
		orderNo = getIntent().getStringExtra("orderNo");

		mPresenter = new PayVipPresenter(this);
		showContentLayout();
		initData();
	}

	/**
	 * 首先获取组件中所需要的数据
	 */
	private void initData() {
		mPresenter.getMyOrderDetail(orderNo,this);
	}

	/**
	 * A retry reruns the whole chain, loading the order detail and then the payment types.
	 */
	@Override
	protected void onRetryClick() {
		initData();
	}

	private void initViews() {
		tvPayPrice = findViewById(R.id.tvPayPrice);
		llPayLayout = findViewById(R.id.llPayLayout);
		btnPay = findViewById(R.id.btnPay);

		btnPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnPay) {
			// Stays null until a non-empty payment-type list has been drawn, so taps before then
			// do nothing.
			if (currentSelectPayType == null) {
				return;
			}
			int payType = NumberAgent.parserInt(currentSelectPayType.getType());
			PayFactory.createVip(this,orderNo,payType,payListener).pay();
		}
	}

	@Override
	public void getOrderDetailSuccess(OrderDetail orderDetail) {
		tvPayPrice.setText("￥" + MoneyUtils.fenToYuan(orderDetail.getPay_price()) + "元");
	}

	@Override
	public void getOrderDetailFail() {

	}

	/**
	 * Holds the radio icon of each drawn row so that a tap on any row can reset all of them.
	 */
	private List<ImageView> allIvPay = new ArrayList<ImageView>();

	@Override
	public void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity) {
		// Removing the old rows first keeps a repeated load from adding duplicate rows; a null or
		// empty list leaves the layout empty and the current selection unchanged.
		llPayLayout.removeAllViews();

		if(payTypeListEntity ==null || payTypeListEntity.getList() == null || payTypeListEntity.getList().size() <= 0){
			return;
		}

		// The first entry is preselected. For a list of three types, the first row gets the
		// selected icon and the other two get the plain one.
		currentSelectPayType = payTypeListEntity.getList().get(0);
		for (final PayTypeEntity entity : payTypeListEntity.getList()) {
			View itemView = View.inflate(this,R.layout.item_pay_type,null);
			ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
			TextView tvText = itemView.findViewById(R.id.tvText);
			final ImageView ivPay = itemView.findViewById(R.id.ivPay);

			if(entity.equals(currentSelectPayType)){
				ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
			}else{
				ivPay.setImageResource(R.mipmap.icon_radio_bar);
			}
			allIvPay.add(ivPay);

			ImageLoadFactory.getInstance().loadImage(entity.getIcon(),ivIcon);
			tvText.setText(entity.getName());

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A tap clears every icon, marks this row's icon and stores this row's entity,
					// so exactly one row shows as chosen.
					for (ImageView ivItem : allIvPay){
						ivItem.setImageResource(R.mipmap.icon_radio_bar);
					}
					ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
					currentSelectPayType = entity;
				}
			});
			llPayLayout.addView(itemView);
		}
	}

	private VipPay.VipPayListener payListener = new VipPay.VipPayListener() {
		@Override
		public void paySuccess() {
			// On success, account details are re-queried in the background, then the success
			// screen opens and this one closes.
			BackgroundTask.getBackgroundTask().queryAccountDetail();
			PayVipSuccessActivity.startThisActivity(PayVipActivity.this);
			finish();
		}

		@Override
		public void payFailure(OrderDetail detail,String msg) {
			// Status 3 gets a fixed failure toast and closes the screen; any other failure shows
			// the given message and keeps the screen open.
			if(detail !=null && detail.getStatus() == 3){
				ToastUtil.showShort("购买失败");
				finish();
			}else{
				ToastUtil.showShort(msg);
			}
		}
	};


}
