/*
 * Runs the recharge screen: a grid of preset amounts, a free-entry amount field, a button that
 * creates an order, and one optional ad image. onCreate binds the views, then fires two
 * independent requests: the amount list (initData) and the ad slot (getAds). Tapping a grid cell
 * marks it as the only selected item and copies its amount into the field. Pressing the button
 * submits whatever the field holds, and on success passes the returned order number to
 * PayRechargeActivity.
 */
package com.evnetro.view.business.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.ADListInfo;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.RechargeItemEntity;
import com.evnetro.entity.RechargeItemListEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.pay.recharge.PayRechargeActivity;
import com.evnetro.view.business.webview.WebViewActivity;

import java.util.List;

public class RechargeActivity extends SecondaryActivity implements View.OnClickListener {
	/**
	 * Opens the screen with a plain intent carrying no extras.
	 */
	public static void startThisActivity(Context context) {
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
	}

	private EditText etMoney;
	private Button btRecharge;
	private GridView mGridView;
	private ImageView ivAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		setTitleView("充值");

		assignViews();
		initData();
		getAds();
	}

	/**
	 * Asks for one ad slot and shows at most its first ad. The image is set to GONE when the slot
	 * is absent, when its list is null or empty, or when the request fails.
	 */
	private void getAds() {
		NetClient client = ClientFactory.getInstance();
		// The slot name goes out as a JSON array string holding one entry, and the reply is read
		// back through getRecharge_bottom.
		client.addParam("code", JsonAnalysis.toJson(new String[]{"recharge_bottom"}));
		client.send(NetApi.URL.GET_ADS, new HttpRequestCallBack<PlatformAdInfo>(mContext, TypeToken.get(PlatformAdInfo.class), false) {

			@Override
			public void onSuccess(final HttpClientEntity<PlatformAdInfo> httpClientEntity) {
				ADListInfo adListInfo = httpClientEntity.getObj().getRecharge_bottom();
				if (adListInfo != null) {
					final List<ADInfo> ads = adListInfo.getAdsList();
					if (ads != null && ads.size() > 0) {
						ivAd.setVisibility(View.VISIBLE);
						// Any ads after index 0 are ignored.
						final ADInfo adInfo = ads.get(0);
						ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivAd);
						// The image only gets a click handler when the ad has a non-empty target
						// URL; otherwise tapping it does nothing here.
						if (StringUtil.isNotEmpty(adInfo.getTargetUrl())) {
							ivAd.setOnClickListener(new View.OnClickListener () {
								@Override
								public void onClick(View v) {
									WebViewActivity.startThisActivity(mContext, "", adInfo.getTargetUrl());
								}
							});
						}
					} else {
						ivAd.setVisibility(View.GONE);
					}
				} else {
					ivAd.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(HttpClientEntity httpClientEntity) {
				ivAd.setVisibility(View.GONE);
			}
		}.setIsShowException(false));
	}

	/**
	 * Loads the preset amounts. On failure the base error layout shows the server message, and
	 * onRetryClick runs this method again.
	 */
	private void initData() {
		NetClient client = ClientFactory.getInstance();
		client.send(NetApi.URL.RECHARGE_AMOUNT_LIST, new HttpRequestCallBack<RechargeItemListEntity>(mContext, TypeToken.get(RechargeItemListEntity.class), true) {
			@Override
			public void onSuccess(HttpClientEntity<RechargeItemListEntity> httpClientEntity) {
				RechargeItemListEntity rechargeItemListEntity = httpClientEntity.getObj();
				// Every success goes through updateRechargeItem, which builds a new adapter, so a
				// retry replaces the grid rather than appending to it.
				updateRechargeItem(rechargeItemListEntity.getList());
			}

			@Override
			public void onError(HttpClientEntity httpClientEntity) {
				showErrorLayout(httpClientEntity.getMessage());
			}
		});
	}

	/**
	 * The click handler keeps a single-selection rule: it clears every item's flag, flags the
	 * tapped one, copies its money into etMoney, then redraws. For example, tapping position 2 of
	 * four cells unflags 0 to 3 and reflags 2.
	 */
	private void updateRechargeItem(List<RechargeItemEntity> list) {
		final RechargeAdapter mAdapter = new RechargeAdapter(this,list);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<RechargeItemEntity> dataList = mAdapter.getDataList();
				if (dataList!=null) {
					for (RechargeItemEntity entity0 : dataList) {
						entity0.setSelect(false);
					}
					RechargeItemEntity entity = dataList.get(position);
					entity.setSelect(true);
					// Later typing in the field does not clear the grid highlight; only the
					// field's text is submitted.
					etMoney.setText(entity.getMoney());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void assignViews() {
		etMoney = findViewById(R.id.etMoney);
		btRecharge = findViewById(R.id.btRecharge);
		mGridView = findViewById(R.id.mGridView);
		ivAd = findViewById(R.id.ivAd);

		btRecharge.setOnClickListener(this);
	}

	@Override
	protected void onRetryClick() {
		// Only the amount list is re-requested; the ad is not fetched again.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btRecharge:
				// The text is trimmed before checking. Only an empty string or exactly "0" is
				// rejected, so values such as "00" or "0.0" pass this check.
				String money = etMoney.getEditableText().toString().trim();
				if (StringUtil.isEmpty(money) || money.equals("0")) {
					ToastUtil.showShort("请输入充值金额");
					return;
				}
				NetClient client = ClientFactory.getInstance();
				// The amount is sent as the typed string under the "price" key.
				client.addParam("price", money);
				client.send(NetApi.URL.RECHARGE_MAKE_ORDER, new HttpRequestCallBack(mContext,true) {
					@Override
					public void onSuccess(HttpClientEntity httpClientEntity) {
						// The order number is read from the response's JSON data by its "orderNo"
						// key.
						String orderNo = JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), TypeToken.get(String.class).getType(), "orderNo");
						PayRechargeActivity.startThisActivity(orderNo,RechargeActivity.this);
					}

					@Override
					public void onError(HttpClientEntity httpClientEntity) {

					}
				});
				break;

			default:
				break;
		}
	}
}
