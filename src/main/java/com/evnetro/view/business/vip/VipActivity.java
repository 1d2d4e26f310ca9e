/*
 * Shows the membership page: a banner carousel, the signed-in user's name, role and expiry date,
 * and one tappable row per membership plan. onCreate finds the views, builds a VipPresenter and
 * asks it for ads. The presenter then calls getAdSuccess and, after that, getVipListSuccess, which
 * inflates the plan rows. The selected row index lives in currentPosition, which the row click
 * handlers and the pay button share. Pay sends that plan's price to makeOrder, and
 * makeOrderSuccess opens the payment screen with the returned order number.
 */
package com.evnetro.view.business.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.ADListInfo;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.vip.MakeVipOrderEntity;
import com.evnetro.entity.vip.VipEntity;
import com.evnetro.entity.vip.VipListEntity;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.pay.vip.PayVipActivity;
import com.evnetro.view.custom.LoopPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员
 */
public class VipActivity extends SecondaryActivity implements VipView, View.OnClickListener {

    private VipPresenter mPresenter;

    private LoopPlayView mLoopPlayView;
    private TextView tvName;
    private TextView tvRole;
    private TextView tvDate;
    private LinearLayout llVipLayout;

    /**
     * Read when rows are built, to decide which row starts highlighted, and by the pay button to
     * pick the plan; only a row click changes it.
     */
    private int currentPosition = 0;//选择的会员类型当前Position，默认为0
    /**
     * The four lists below get one entry appended per inflated row, so a row click can reset every
     * row's style before highlighting its own.
     */
    private List<View> vipViewList = new ArrayList<>();//背景布局
    private List<View> vipFlagViewList = new ArrayList<>();//选中标志
    private List<TextView> vipFlagPriceList = new ArrayList<>();//价格布局
    private List<TextView> vipFlagPriceDescList = new ArrayList<>();//价格描述布局
    /**
     * Stays null until the plan list arrives, and the pay button does nothing while it is null.
     */
    private VipListEntity vipListEntity;//会员列表数据

	/**
	 * 跳转到VipActivity
	 * @param context
	 */
	public static void startThisActivity(Context context){
		Intent intent = new Intent(context, VipActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleView("会员");
		setContentView(R.layout.activity_vip);
		// Must run after setContentView, because findViewById looks ids up in the layout that has
		// been set.
		assignView();

		mPresenter = new VipPresenter(mContext);

		initData();
	}

	private void initData() {
		// Ads are loaded first, and the presenter requests the plan list only after they succeed,
		// so a failed ad request shows the error layout and no plan rows.
		mPresenter.getVipAds(VipActivity.this);
		// Filled from the UserEntity held in memory rather than from a request, so it shows at
		// once.
		setUserInfo();
	}

	/**
	 * 设置用户信息
	 */
	private void setUserInfo() {
		UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
		tvRole.setText(userInfo.getRole());
		tvName.setText(userInfo.getName());
		// An empty value, "1970-01-01" or "0" all count as no expiry date and blank the label; any
		// other string is shown with the expiry suffix appended.
		if (StringUtil.isEmpty(userInfo.getVip_effective_date()) || userInfo.getVip_effective_date().equals("1970-01-01") || userInfo.getVip_effective_date().equals("0")) {
			tvDate.setText("");
		}else {
			tvDate.setText(userInfo.getVip_effective_date() + "到期 >");
		}
	}

	/**
	 * findView
	 */
	private void assignView() {
		mLoopPlayView = findViewById(R.id.mLoopPlayView);
		tvName = findViewById(R.id.tvName);
		tvDate = findViewById(R.id.tvDate);
		tvRole = findViewById(R.id.tvRole);
		llVipLayout = findViewById(R.id.llVipLayout);
		findViewById(R.id.tvPay).setOnClickListener(this);//立即支付
	}

	@Override
	protected void onRetryClick() {
		// Retry restarts the whole chain from the ads request, which shows the loading layout
		// again.
		initData();
	}

    @Override
    public void getAdSuccess(PlatformAdInfo platformAdInfo) {
        // Only the banner slot is read here; if it is missing, the carousel is left untouched.
        ADListInfo adListInfo = platformAdInfo.getVip_member_banner();//获取轮播广告数据
        if (adListInfo != null) {
            List<ADInfo> adInfos = adListInfo.getAdsList();
            mLoopPlayView.initDataWithADInfo(adInfos);
        }
    }

    @Override
    public void getVipListSuccess(final VipListEntity vipListEntity) {
        this.vipListEntity = vipListEntity;
        // Rows from an earlier load are removed before new ones are inflated.
        llVipLayout.removeAllViews();
        vipViewList.clear();
        for (int i = 0; i < vipListEntity.getList().size(); i++) {
            final VipEntity vipEntity = vipListEntity.getList().get(i);
            View view = View.inflate(mContext, R.layout.item_vip, null);
            final View rlBg = view.findViewById(R.id.rlBg);
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvNameDesc = view.findViewById(R.id.tvNameDesc);
            final TextView tvPrice = view.findViewById(R.id.tvPrice);
            final TextView tvPriceDesc = view.findViewById(R.id.tvPriceDesc);
            final View ivFlag = view.findViewById(R.id.ivFlag);
            TextView tvOriginPrice = view.findViewById(R.id.tvOriginPrice);
            // ORing in the strike-through flag keeps the paint's other flags, so the original
            // price is drawn crossed out.
            tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vipViewList.add(rlBg);//背景布局
            vipFlagViewList.add(ivFlag);//选中标志
            vipFlagPriceList.add(tvPrice);
            vipFlagPriceDescList.add(tvPriceDesc);
            // The row at currentPosition starts in the selected style (selected border, visible
            // flag, highlight colour on both price fields); every other row gets the plain style.
            rlBg.setBackgroundResource(i == currentPosition ? R.drawable.shape_vip_border_select : R.drawable.shape_vip_border);
            ivFlag.setVisibility(i == currentPosition ? View.VISIBLE : View.GONE);
            tvPrice.setTextColor(i == currentPosition ? 0xffffbc46 : 0xff333333);
            tvPriceDesc.setTextColor(i == currentPosition ? 0xffffbc46 : 0xff333333);
            tvName.setText(vipEntity.getName());
            tvNameDesc.setText(vipEntity.getNameDesc());
            tvPrice.setText(vipEntity.getPrice());
            tvOriginPrice.setText("￥"+vipEntity.getOriginPrice());

            // Copied into a final local so the anonymous listener captures this row's own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is first reset to the plain style, then only the tapped row is
                    // restyled as selected, through the views captured in this iteration.
                    for (View view : vipViewList) {//恢复背景布局未选中状态
                        view.setBackgroundResource(R.drawable.shape_vip_border);
                    }
                    for (View view : vipFlagViewList) {//隐藏选中标志
                        view.setVisibility(View.GONE);
                    }
                    for (TextView tvPrice : vipFlagPriceList) {//恢复价格未选中颜色
                        tvPrice.setTextColor(0xff333333);
                    }
                    for (TextView tvPriceDesc : vipFlagPriceDescList) {//恢复价格描述未选中颜色
                        tvPriceDesc.setTextColor(0xff333333);
                    }
                    tvPrice.setTextColor(0xffffbc46);
                    tvPriceDesc.setTextColor(0xffffbc46);
                    rlBg.setBackgroundResource(R.drawable.shape_vip_border_select);//选中状态
                    ivFlag.setVisibility(View.VISIBLE);
                    // Recorded so that the pay button orders the plan tapped most recently.
                    currentPosition = finalI;
                }
            });
            llVipLayout.addView(view);
        }
    }

    @Override
    public void makeOrderSuccess(MakeVipOrderEntity makeVipOrderEntity) {
        // The server's order number is handed to the payment screen; this activity is not finished
        // here.
        PayVipActivity.startThisActivity(makeVipOrderEntity.getOrderNo(), VipActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay://立即支付
                // A tap on pay before the plan list has loaded is ignored.
                if (vipListEntity == null) {
                    return;
                }
                // Example: with three plans and the second one tapped, currentPosition is 1, so
                // the second plan's price string becomes the order amount.
                VipEntity vipEntity = vipListEntity.getList().get(currentPosition);
                mPresenter.makeOrder(vipEntity.getPrice(), VipActivity.this);
                break;
        }
    }
}
