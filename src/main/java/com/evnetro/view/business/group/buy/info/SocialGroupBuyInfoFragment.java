/*
 * Shows one group's details and lets the user buy it. The host activity calls initData, which
 * keeps the id and asks SocialGroupPresenter to load the detail, passing this fragment as the
 * view. The SocialGroupView callbacks switch among the loading, content, error and empty layouts,
 * and getGroupDetailSuccess fills the fields. The buy button checks the stored detail before
 * asking the presenter to buy, and any PayGroupSuccessEvent on the EventBus closes the screen.
 */
package com.evnetro.view.business.group.buy.info;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.group.SocialGroupPresenter;
import com.evnetro.view.business.group.SocialGroupView;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SocialGroupBuyInfoFragment extends BaseFragment implements SocialGroupView, View.OnClickListener {

    private View rootView;

    private ImageView ivBg;


    private RelativeLayout titleLayout;
    private TextView tvTitle;

    /**
     * Kept so the retry button can reload the same group.
     */
    private String groupId;

    private View socialGroupLayout;
    private TextView tvGroupValue;
    private TextView tvGroupLevel;
    private TextView tvGroupName;
    private TextView tvGroupPeopleCount;
    private TextView tvGroupActiveCount;
    private TextView tvGroupTotalToken;
    private TextView tvGroupYesterdayToken;
    private TextView tvGroupTokenRate;
    private TextView tvGroupShopPrice;
    private TextView tvGroupShopPeopleCount;

    private TextView tvBuy;



    private View errorLayout;
    private TextView errorTextView;
    private View loadingLayout;
    private AnimationDrawable loadingAnim;
    private View noDataLayout;

    private SocialGroupPresenter mPresenter;
    /**
     * Set only in getGroupDetailSuccess and read by the buy click, so it stays null until a load
     * has succeeded.
     */
    private GroupDetailEntity mGroupDetailEntity;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_social_group, null);
        mPresenter = new SocialGroupPresenter(mContext);
        assignViews();
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // Any PayGroupSuccessEvent posted on the default bus closes the host activity; the event's
        // contents are not checked.
        getActivity().finish();
    }

    private void assignViews() {

        titleLayout = rootView.findViewById(R.id.titleLayout);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText("花谷");



        socialGroupLayout = rootView.findViewById(R.id.socialGroupLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);

        // The detail fields and the buy button are looked up inside socialGroupLayout rather than
        // rootView.
        findViewsByGroupLayout(socialGroupLayout);


        ImageView loadingImageView = rootView.findViewById(R.id.loadingImageView);
        // This cast requires the loading image's drawable to be an AnimationDrawable; the show
        // methods start and stop it.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();
        errorTextView = rootView.findViewById(R.id.errorTextView);

        View retryBtn = rootView.findViewById(R.id.retryBtn);
        retryBtn.setOnClickListener(this);

        View tvBack = rootView.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);

    }

    private void findViewsByGroupLayout(View v) {
        tvGroupValue = v.findViewById(R.id.tvGroupValue);
        tvGroupLevel = v.findViewById(R.id.tvGroupLevel);
        ivBg = v.findViewById(R.id.ivBg);
        tvGroupName = v.findViewById(R.id.tvGroupName);
        tvGroupPeopleCount = v.findViewById(R.id.tvGroupPeopleCount);
        tvGroupActiveCount = v.findViewById(R.id.tvGroupActiveCount);
        tvGroupTotalToken = v.findViewById(R.id.tvGroupTotalToken);
        tvGroupYesterdayToken = v.findViewById(R.id.tvGroupYesterdayToken);
        tvGroupTokenRate = v.findViewById(R.id.tvGroupTokenRate);
        tvGroupShopPrice = v.findViewById(R.id.tvGroupShopPrice);
        tvGroupShopPeopleCount = v.findViewById(R.id.tvGroupShopPeopleCount);

        tvBuy = v.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(this);
    }

    public void initData(String groupId) {
        this.groupId = groupId;
        // Passing this makes the fragment the view that receives the load callbacks.
        mPresenter.groupDetail(groupId, this);
    }

    @Override
    public void getGroupDetailSuccess(GroupDetailEntity data) {
        mGroupDetailEntity = data;
        tvGroupName.setText(data.getName());
        tvGroupValue.setText("谷价值：￥" + data.getShowWorth());
        // For example, level 3 with an addition of 10 shows LV3 followed by 10% in brackets.
        tvGroupLevel.setText("LV" + data.getLevel() + "(花粉加成" + data.getAddition() + "%)");
        // Shows the member count with yesterday's increase; for example, 120 and 5 give 120(+5).
        tvGroupPeopleCount.setText(data.getMember_count() + "(+" + data.getYesterday_increase_count() + ")");
        tvGroupActiveCount.setText(data.getActive_member_count() + "");
        tvGroupTotalToken.setText(data.getRevenue() + "");
        tvGroupYesterdayToken.setText(data.getYesterday_revenue() + "");
        tvGroupTokenRate.setText(data.getPropertion() + "%");
        tvGroupShopPrice.setText(data.getOrder_amount() + "");
        tvGroupShopPeopleCount.setText(data.getOrder_member_count() + "");
        // The buy button is made visible only here, after detail data has arrived.
        tvBuy.setVisibility(View.VISIBLE);
        ImageLoadFactory.getInstance().loadImage(data.getPic_url(), ivBg);

    }
    /**
     * Each show method makes its own layout visible and hides the other three, so only one of
     * content, loading, error and empty is shown at a time.
     */
    @Override
    public void showContentLayout() {
        socialGroupLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingAnim.stop();
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Starting the animation is posted to the view's queue, so it runs after this method
        // returns, once the layout has just been made visible.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(msg);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        socialGroupLayout.setVisibility(View.GONE);
        loadingAnim.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryBtn:
                // Reloads using the id stored by the earlier initData call.
                initData(groupId);
                break;
            case R.id.tvBuy:
                // Any value other than 1 shows a single-button notice and returns without buying.
                if (mGroupDetailEntity.getIs_purchase().intValue() != 1) {
                    CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷购买服务。", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                CustomDialog.showDialog(mContext, "提示", "确定购买花谷吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entity's numeric id is turned into a string for the purchase
                                // request along with its type.
                                mPresenter.buyGroup(mGroupDetailEntity.getType(), mGroupDetailEntity.getId() + "");
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.tvBack:
                // Back simply finishes the host activity.
                getActivity().finish();
                break;
        }
    }
}
