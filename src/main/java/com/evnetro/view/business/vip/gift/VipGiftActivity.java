/*
 * Shows the gift-package page: a pull-to-refresh list of gift goods under a header that holds a
 * banner carousel and six ad images. The header is inflated and attached before the adapter is
 * set, and the adapter starts with no data. Pull-down and retry call the presenter's pull-down
 * load, and pull-up calls its load-more. Results come back through the VipGiftView methods:
 * refreshMyOrderListData swaps the adapter's list, getCurrentInfoList exposes it,
 * onCompleteRefresh stops the refresh indicator, and getAdSuccess fills the header.
 */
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
	/**
	 * Header row, inflated once in findViews; it holds the carousel and the six images that
	 * getAdSuccess fills.
	 */
	private View headView;
	/**
	 * Created with a null list, so only the header shows until data arrives.
	 */
	private VipGiftAdapter mAdapter;

    private LoopPlayView mLoopPlayView;
    /**
     * One left and one right image for each of the top, middle and bottom slot rows, numbered 1 to
     * 3 from the top as getAdSuccess maps them.
     */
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
		// The first load uses the same call as a pull-down refresh.
		mPresenter.getMyOrderListPullDown(VipGiftActivity.this);
	}

	/**
	 * findView
	 */
	private void findViews() {
		headView = View.inflate(VipGiftActivity.this, R.layout.include_top_vip_gift, null);
		// Header children are looked up on headView rather than the activity, because the header
		// is inflated apart from the content layout.
		assignHeadViews(headView);

		mPullToListView = findViewById(R.id.mPullToListView);
		// BOTH turns on pull-down refresh and pull-up load-more, which reach the two
		// OnRefreshListener2 callbacks below.
		mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToListView.setOnRefreshListener(this);
		// Added before setAdapter, because ListView on older Android versions rejects
		// addHeaderView once an adapter is set.
		mPullToListView.getRefreshableView().addHeaderView(headView);

		mAdapter = new VipGiftAdapter(VipGiftActivity.this, null);
		mPullToListView.setAdapter(mAdapter);
	}

	private void assignHeadViews(View headView) {
		mLoopPlayView = headView.findViewById(R.id.mLoopPlayView);
        ivLeft1 = headView.findViewById(R.id.ivLeft1);
        ivRight1 = headView.findViewById(R.id.ivRight1);
        ivLeft2 = headView.findViewById(R.id.ivLeft2);
        ivRight2 = headView.findViewById(R.id.ivRight2);
        ivLeft3 = headView.findViewById(R.id.ivLeft3);
        ivRight3 = headView.findViewById(R.id.ivRight3);
	}

	@Override
	protected void onRetryClick() {
		// Retry repeats the first pull-down load.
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
		// Replaces the adapter's whole list, so after a load-more the list passed in must already
		// include the earlier rows to keep them.
		mAdapter.refreshData(vipGiftEntityList);
	}

	@Override
	public List<VipGiftEntity> getCurrentInfoList() {
		// Returns the adapter's own list, or null before the first data arrives, so callers have
		// to handle null.
		if (mAdapter.getDataList() == null) {
			return null;
		}else {
			return mAdapter.getDataList();
		}
	}

	@Override
	public void onCompleteRefresh() {
		// Stops the pull-to-refresh indicator for either direction.
		mPullToListView.onRefreshComplete();
	}

    @Override
    public void getAdSuccess(PlatformAdInfo platformAdInfo) {
        // A null response leaves the whole header as it was.
        if (platformAdInfo == null) {
            return;
        }
        // Only the banner slot feeds the carousel; each of the six image slots below shows just
        // the first ad of its list.
        ADListInfo adListInfo = platformAdInfo.getVip_index_banner();//获取轮播广告数据
        if (adListInfo != null) {
            List<ADInfo> adInfos = adListInfo.getAdsList();
            mLoopPlayView.initDataWithADInfo(adInfos);
        }

        ADListInfo adListInfo1Left = platformAdInfo.getVip_index_top_left();
        List<ADInfo> adInfos1Left = adListInfo1Left == null ? null : adListInfo1Left.getAdsList();//获取广告数据
        // A slot whose list is missing or empty is skipped, so its image keeps whatever it showed
        // before.
        if (adInfos1Left != null) {
            if (adInfos1Left.size() > 0) {
                ADInfo adInfo = adInfos1Left.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft1);
            }
        }
        ADListInfo adListInfo1Right = platformAdInfo.getVip_index_top_right();
        List<ADInfo> adInfos1Right = adListInfo1Right == null ? null : adListInfo1Right.getAdsList();//获取广告数据
        if (adInfos1Right != null) {
            if (adInfos1Right.size() > 0) {
                ADInfo adInfo = adInfos1Right.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivRight1);
            }
        }

        ADListInfo adListInfo2Left = platformAdInfo.getVip_index_middle_left();
        List<ADInfo> adInfos2Left = adListInfo2Left == null ? null : adListInfo2Left.getAdsList();//获取广告数据
        if (adInfos2Left != null) {
            if (adInfos2Left.size() > 0) {
                ADInfo adInfo = adInfos2Left.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft2);
            }
        }
        ADListInfo adListInfo2Right = platformAdInfo.getVip_index_middle_right();
        List<ADInfo> adInfos2Right = adListInfo2Right == null ? null : adListInfo2Right.getAdsList();//获取广告数据
        if (adInfos2Right != null) {
            if (adInfos2Right.size() > 0) {
                ADInfo adInfo = adInfos2Right.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivRight2);
            }
        }

        ADListInfo adListInfo3Left = platformAdInfo.getVip_index_bottom_left();
        List<ADInfo> adInfos3Left = adListInfo3Left == null ? null : adListInfo3Left.getAdsList();//获取广告数据
        if (adInfos3Left != null) {
            if (adInfos3Left.size() > 0) {
                ADInfo adInfo = adInfos3Left.get(0);
                ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivLeft3);

                // Only the two bottom images get a click handler, and only once an ad has loaded
                // into them; both open VipShopListActivity whatever the ad holds.
                ivLeft3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipShopListActivity.startThisActivity(VipGiftActivity.this);
                    }
                });
            }
        }
        ADListInfo adListInfo3Right = platformAdInfo.getVip_index_bottom_right();
        List<ADInfo> adInfos3Right = adListInfo3Right == null ? null : adListInfo3Right.getAdsList();//获取广告数据
        if (adInfos3Right != null) {
            if (adInfos3Right.size() > 0) {
                ADInfo adInfo = adInfos3Right.get(0);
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
