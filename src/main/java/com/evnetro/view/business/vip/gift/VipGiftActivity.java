package com.evnetro.view.business.vip.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.ADListInfo;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.gift.VipGiftEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.vip.shop.VipShopListActivity;
import com.evnetro.view.custom.LoopPlayView;

import java.util.List;

/**
 * 花谷礼包专场
 */
public class VipGiftActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, VipGiftView {

	private VipGiftPresenter mPresenter;

	private PullToRefreshListView mPullToListView;
	private View headView;
	private VipGiftAdapter mAdapter;

    private LoopPlayView mLoopPlayView;
    private ImageView ivLeft1, ivRight1, ivLeft2, ivRight2, ivLeft3, ivRight3;

	/**
	 * 跳转到VipGiftActivity
	 * @param context
	 */
	public static void startThisActivity(Context context){
		Intent intent = new Intent(context, VipGiftActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleView("花谷礼包专场");
		setContentView(R.layout.activity_vip_gift);
		findViews();

		mPresenter = new VipGiftPresenter(mContext);
		initData();
	}

	private void initData() {
		mPresenter.getMyOrderListPullDown(VipGiftActivity.this);
	}

	/**
	 * findView
	 */
	private void findViews() {
		headView = View.inflate(VipGiftActivity.this, R.layout.include_top_vip_gift, null);
		assignHeadViews(headView);

		mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
		mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToListView.setOnRefreshListener(this);
		mPullToListView.getRefreshableView().addHeaderView(headView);

		mAdapter = new VipGiftAdapter(VipGiftActivity.this, null);
		mPullToListView.setAdapter(mAdapter);
	}

	private void assignHeadViews(View headView) {
		mLoopPlayView = (LoopPlayView) headView.findViewById(R.id.mLoopPlayView);
        ivLeft1 = (ImageView) headView.findViewById(R.id.ivLeft1);
        ivRight1 = (ImageView) headView.findViewById(R.id.ivRight1);
        ivLeft2 = (ImageView) headView.findViewById(R.id.ivLeft2);
        ivRight2 = (ImageView) headView.findViewById(R.id.ivRight2);
        ivLeft3 = (ImageView) headView.findViewById(R.id.ivLeft3);
        ivRight3 = (ImageView) headView.findViewById(R.id.ivRight3);
	}

	@Override
	protected void onRetryClick() {
		initData();
	}

	/**
	 * 下拉刷新
	 *
	 * @param refreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mPresenter.getMyOrderListPullDown(VipGiftActivity.this);
	}

	/**
	 * 上拉加载
	 *
	 * @param refreshView
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mPresenter.getMyOrderListLoadMore(VipGiftActivity.this);
	}

	@Override
	public void refreshMyOrderListData(List<VipGiftEntity> vipGiftEntityList) {
		mAdapter.refreshData(vipGiftEntityList);
	}

	@Override
	public List<VipGiftEntity> getCurrentInfoList() {
		if (mAdapter.getDataList() == null) {
			return null;
		}else {
			return mAdapter.getDataList();
		}
	}

	@Override
	public void onCompleteRefresh() {
		mPullToListView.onRefreshComplete();
	}

    @Override
    public void getAdSuccess(PlatformAdInfo platformAdInfo) {
        if (platformAdInfo == null) {
            return;
        }
        ADListInfo addressInfos = platformAdInfo.getVip_index_banner();//获取轮播广告数据
        if (addressInfos != null) {
            List<ADInfo> adInfos = addressInfos.getAdsList();
            mLoopPlayView.initDataWithADInfo(adInfos);
        }

        ADListInfo addressInfo1Left = platformAdInfo.getVip_index_top_left();
        List<ADInfo> addressInfo1Lefts = addressInfo1Left == null ? null : addressInfo1Left.getAdsList();//获取广告数据
        if (addressInfo1Lefts != null) {
            if (addressInfo1Lefts.size() > 0) {
                ADInfo adInfo = addressInfo1Lefts.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft1);
            }
        }
        ADListInfo addressInfo1Right = platformAdInfo.getVip_index_top_right();
        List<ADInfo> addressInfo1Rights = addressInfo1Right == null ? null : addressInfo1Right.getAdsList();//获取广告数据
        if (addressInfo1Rights != null) {
            if (addressInfo1Rights.size() > 0) {
                ADInfo adInfo = addressInfo1Rights.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivRight1);
            }
        }

        ADListInfo addressInfo2Left = platformAdInfo.getVip_index_middle_left();
        List<ADInfo> addressInfo2Lefts = addressInfo2Left == null ? null : addressInfo2Left.getAdsList();//获取广告数据
        if (addressInfo2Lefts != null) {
            if (addressInfo2Lefts.size() > 0) {
                ADInfo adInfo = addressInfo2Lefts.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft2);
            }
        }
        ADListInfo addressInfo2Right = platformAdInfo.getVip_index_middle_right();
        List<ADInfo> addressInfo2Rights = addressInfo2Right == null ? null : addressInfo2Right.getAdsList();//获取广告数据
        if (addressInfo2Rights != null) {
            if (addressInfo2Rights.size() > 0) {
                ADInfo adInfo = addressInfo2Rights.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivRight2);
            }
        }

        ADListInfo addressInfo3Left = platformAdInfo.getVip_index_bottom_left();
        List<ADInfo> addressInfo3Lefts = addressInfo3Left == null ? null : addressInfo3Left.getAdsList();//获取广告数据
        if (addressInfo3Lefts != null) {
            if (addressInfo3Lefts.size() > 0) {
                ADInfo adInfo = addressInfo3Lefts.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft3);

                ivLeft3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipShopListActivity.startThisActivity(VipGiftActivity.this);
                    }
                });
            }
        }
        ADListInfo addressInfo3Right = platformAdInfo.getVip_index_bottom_right();
        List<ADInfo> addressInfo3Rights = addressInfo3Right == null ? null : addressInfo3Right.getAdsList();//获取广告数据
        if (addressInfo3Rights != null) {
            if (addressInfo3Rights.size() > 0) {
                ADInfo adInfo = addressInfo3Rights.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivRight3);

                ivRight3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipShopListActivity.startThisActivity(VipGiftActivity.this);
                    }
                });
            }
        }
    }
}
