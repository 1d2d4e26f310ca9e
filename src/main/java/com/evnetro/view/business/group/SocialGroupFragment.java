/*
 * Shows the current user's group screen and keeps it in step with app events and user actions.
 * initView inflates the layout, binds every view once, starts a load through initData and
 * registers with EventBus. A load reads the island id from the UserEntity singleton and passes it
 * to SocialGroupPresenter along with this fragment as the SocialGroupView. The view callbacks then
 * switch between the content, loading, error and no-data layouts and fill in the detail.
 * getGroupDetailSuccess keeps the returned entity and rebuilds the grid of tabs for the user's
 * role. onClick and onItemClick act on that stored entity, and the EventBus handlers start a new
 * load when other screens report joins, payments, upgrades or data changes.
 */
package com.evnetro.view.business.group;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.entity.group.GroupDetailTabEntity;
import com.evnetro.event.JoinGroupEvent;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.event.RefreshGroupDetailEvent;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.event.UpdateGroupSuccessEvent;
import com.evnetro.net.NetApi;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.group.builder.GroupDetailTabBuilder;
import com.evnetro.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.view.business.group.buy.rename.SocialGroupRenameActivity;
import com.evnetro.view.business.group.contribute.ContributeSetGroupActivity;
import com.evnetro.view.business.group.into.IntoConditionsGroupActivity;
import com.evnetro.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.view.business.group.product.SetIslandKeyWordActivity;
import com.evnetro.view.business.group.product.shop.SearchIslandShopActivity;
import com.evnetro.view.business.group.update.SocialGroupUpdateActivity;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.vip.gift.VipGiftActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.view.common.CommonCallback;
import com.evnetro.view.common.CommonPresenter;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as four things at once: the presenter's view, the click listener for the header buttons,
 * the item listener for the tab grid, and the refresh listener for the scroll view. All of them
 * share the fields bound in assignViews and the entity stored on each successful load.
 */
public class SocialGroupFragment extends BaseFragment implements SocialGroupView, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * The inflated layout. Every findViewById in assignViews and findViewsByGroupLayout goes
     * through it, so it must be set before either one runs.
     */
    private View              rootView;
    /**
     * Created once per initView. Load requests, purchase, transfer, allot and quit requests all go
     * through this one instance.
     */
    private SocialGroupPresenter mPresenter;
    private RelativeLayout titleLayout;
    private TextView tvTitle;

    // 社区页面内容
    private View socialGroupLayout;
    // 错误Layout
    private View errorLayout;
    // 加载中layout
    private View loadingLayout;
    // 暂无数据Layout
    private View noDataLayout;
    // 左侧返回按钮
    private View tvBack;
    // 更新按钮
    private TextView btUpdate;
    // 转让按钮
    private TextView btTransfer;

    // 加载动画
    private AnimationDrawable loadingAnim;
    private ImageView ivBg;
    private TextView tvGroupName;
    private TextView tvGroupValue;
    private TextView tvGroupLevel;
    private TextView tvGroupPeopleCount;
    private TextView tvGroupActiveCount;
    private TextView tvGroupTotalToken;
    private TextView tvGroupYesterdayToken;
    private TextView tvGroupTokenRate;
    private TextView tvGroupShopPrice;
    private TextView tvGroupShopPeopleCount;
    private TextView tvBuy;
    /**
     * Only pulling from the top is enabled. getGroupDetailSuccess ends the refresh indicator that
     * a pull starts.
     */
    private PullToRefreshScrollView mScrollView;
    private GridView mGridView;
    /**
     * Holds the tab list from the last successful load. onItemClick reads that list back by grid
     * position.
     */
    private SocialGroupTabAdapter mAdapter;
    /**
     * Stays null until the first successful load. onItemClick ignores taps until then, and each
     * later load replaces it.
     */
    private GroupDetailEntity mGroupDetailEntity;
    /**
     * Filled with the message passed to showErrorLayout.
     */
    private TextView errorTextView;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_social_group, null);
        mPresenter = new SocialGroupPresenter(mContext);

        // Must run before initData. initData may call showErrorLayout right away, and that method
        // uses errorLayout, errorTextView and loadingAnim.
        assignViews();
        initData();
        // Registered after the first load has started. It pairs with the unregister in onDestroy,
        // so events only reach a fragment whose views are already bound.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the fragment and keep calling handlers
        // on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a join, the account detail is queried first. initData runs only after that request
     * succeeds, so it reads the island id from UserEntity after the account query.
     */
    @Subscribe
    public void onEvent(JoinGroupEvent event) {
        new CommonPresenter(mContext).queryAccountDetail(new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                initData();
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort("网络异常，请稍后重试");
                // This finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Reloads through initData. If the user has no island, this also opens the join list.
     */
    @Subscribe
    public void onEvent(RefreshGroupDetailEvent event) {
        initData();
    }


    /**
     * Repeats the checks in initData but never opens the join list. On failure it shows an error
     * text that asks the user to retry. It loads through groupDetailNoLoading, the same call the
     * pull-down refresh uses.
     */
    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        if (UserEntity.getInstance() == null) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }

        String islandId = UserEntity.getInstance().getUserInfo().getIslands_id();
        // A null id and the string "0" both count as having no island. For example, an id of "0"
        // shows the error layout and sends no request.
        if (islandId == null || islandId.equals("0")) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }

        mPresenter.groupDetailNoLoading(UserEntity.getInstance().getUserInfo().getIslands_id(), this);
    }

    @Subscribe
    public void onEvent(UpdateGroupSuccessEvent event) {
        initData();
    }

    /**
     * After a payment, the account detail is refreshed first. On success the rename screen opens
     * for the user's island, and then the detail is reloaded underneath it.
     */
    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        new CommonPresenter(mContext).queryAccountDetail(new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                SocialGroupRenameActivity.startThisActivity(mContext, UserEntity.getInstance().getUserInfo().getIslands_id());

                initData();

            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort("网络异常，请稍后重试");
                getActivity().finish();
            }
        });
    }

    /**
     * Binds the title, the four state layouts, the back button and the retry button, then hands
     * the content layout to findViewsByGroupLayout.
     */
    private void assignViews() {
        titleLayout = rootView.findViewById(R.id.titleLayout);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText("花谷");

        socialGroupLayout = rootView.findViewById(R.id.socialGroupLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        tvBack = rootView.findViewById(R.id.tvBack);

        findViewsByGroupLayout(socialGroupLayout);

        // The cast requires the image's drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown here during initView.
        loadingAnim = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loadingImageView)).getDrawable();
        errorTextView = rootView.findViewById(R.id.errorTextView);
        // The retry button on the error layout runs initData again.
        rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    /**
     * Looks up the detail views inside the content layout and wires their listeners. The adapter
     * is created here only once, so later loads refill it rather than replace it.
     */
    private void findViewsByGroupLayout(View groupLayout) {

        mScrollView = groupLayout.findViewById(R.id.mScrollView);
        // With PULL_FROM_START, only onPullDownToRefresh is ever called, which is why
        // onPullUpToRefresh is empty.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(this);

        ivBg = groupLayout.findViewById(R.id.ivBg);
        tvGroupName = groupLayout.findViewById(R.id.tvGroupName);
        tvGroupValue = groupLayout.findViewById(R.id.tvGroupValue);
        tvGroupLevel = groupLayout.findViewById(R.id.tvGroupLevel);
        btUpdate = groupLayout.findViewById(R.id.btUpdate);
        btTransfer = groupLayout.findViewById(R.id.btTransfer);
        tvGroupPeopleCount = groupLayout.findViewById(R.id.tvGroupPeopleCount);
        tvGroupActiveCount = groupLayout.findViewById(R.id.tvGroupActiveCount);
        tvGroupTotalToken = groupLayout.findViewById(R.id.tvGroupTotalToken);
        tvGroupYesterdayToken = groupLayout.findViewById(R.id.tvGroupYesterdayToken);
        tvGroupTokenRate = groupLayout.findViewById(R.id.tvGroupTokenRate);
        tvGroupShopPrice = groupLayout.findViewById(R.id.tvGroupShopPrice);
        tvGroupShopPeopleCount = groupLayout.findViewById(R.id.tvGroupShopPeopleCount);
        tvBuy = groupLayout.findViewById(R.id.tvBuy);

        mGridView = groupLayout.findViewById(R.id.mGridView);
        mAdapter = new SocialGroupTabAdapter(getActivity());
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(this);

        btUpdate.setOnClickListener(this);
        btTransfer.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
    }

    /**
     * Checks for a signed-in user and an island before sending a request. Each failure shows the
     * error layout and returns without calling the presenter.
     */
    private void initData() {
        if (UserEntity.getInstance() == null) {
            showErrorLayout("暂无进入花谷，请重试");
            return;
        }

        String islandId = UserEntity.getInstance().getUserInfo().getIslands_id();
        // With no island, the user is also sent to the join list. After a join there, the
        // JoinGroupEvent handler calls initData again.
        if (islandId == null || islandId.equals("0")) {
            showErrorLayout("暂无进入花谷");
            SocialGroupJoinListActivity.startThisActivity(getActivity());
            return;
        }

        // Passes this fragment as the view, so the presenter's result arrives in
        // getGroupDetailSuccess or in the show methods.
        mPresenter.groupDetail(UserEntity.getInstance().getUserInfo().getIslands_id(), this);
    }

    /**
     * Fills the header from the entity, then builds the tab list for the user's role and hands it
     * to the adapter.
     */
    @Override
    public void getGroupDetailSuccess(GroupDetailEntity groupDetailEntity) {
        // Ends the pull-to-refresh indicator on every successful load, whether the load came from
        // a pull or not.
        mScrollView.onRefreshComplete();

        mGroupDetailEntity = groupDetailEntity;
        // Both buttons are hidden first, and only the master branch shows them again. A reload
        // after a role change therefore never leaves them visible.
        btUpdate.setVisibility(View.GONE);
        btTransfer.setVisibility(View.GONE);

        tvGroupName.setText(groupDetailEntity.getName());
        tvGroupValue.setText("谷价值：￥" + groupDetailEntity.getShowWorth());
        // For example, level 3 with an addition of 20 reads "LV3(花粉加成20%)".
        tvGroupLevel.setText("LV" + groupDetailEntity.getLevel() + "(花粉加成" + groupDetailEntity.getAddition() + "%)");
        // Adding an empty string first makes setText get a String. A bare int passed to setText
        // would be looked up as a string resource id. For example, 120 members with 5 new
        // yesterday reads "120(+5)".
        tvGroupPeopleCount.setText("" + groupDetailEntity.getMember_count() + "(+" + groupDetailEntity.getYesterday_increase_count() + ")");
        tvGroupActiveCount.setText("" + groupDetailEntity.getActive_member_count());
        tvGroupTotalToken.setText("" + groupDetailEntity.getRevenue());
        tvGroupYesterdayToken.setText("" + groupDetailEntity.getYesterday_revenue());
        tvGroupTokenRate.setText(groupDetailEntity.getPropertion() + "%");
        tvGroupShopPrice.setText("" + groupDetailEntity.getOrder_amount());
        tvGroupShopPeopleCount.setText("" + groupDetailEntity.getOrder_member_count());
        tvBuy.setVisibility(View.GONE);

        ImageLoadFactory.getInstance().loadImage(groupDetailEntity.getPic_url(), ivBg);

        // A new builder for each load means tabs from an earlier role never pile up.
        GroupDetailTabBuilder builder = new GroupDetailTabBuilder(getActivity());

        // 获取当前花谷角色
        int currentRole = groupDetailEntity.getType();
        // Type 1 uses the tab set for a group with no master. Type 2 uses the master set only when
        // the signed-in user's id equals the master's id, and the normal member set otherwise. Any
        // other type adds no tabs before builder() is called.
        if (currentRole == 1) {
            showNoMasterGroup(groupDetailEntity, builder);
        }

        if (currentRole == 2) {
            int userId = UserEntity.getInstance().getUserInfo().getId();
            // For example, with a master_member_id of 42, the user with id 42 gets the update and
            // transfer buttons and the settings tabs, and every other member gets the normal set.
            if (groupDetailEntity.getMaster_member_id() == userId) {
                showMasterRoleGroup(groupDetailEntity, builder);
            } else {
                showNormalGroup(groupDetailEntity, builder);
            }
        }

        // The order in which the create calls ran sets the order of the tabs in the grid.
        List<GroupDetailTabEntity> resultList = builder.builder();
        mAdapter.refreshData(resultList);
    }

    /**
     * Tab set for an ordinary member. It includes buying, withdrawal and quitting, and no settings
     * tabs.
     */
    private void showNormalGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        builder.createProductList()                     // 谷里商品
                .createContributeRank()                 // 贡献排名
                .createBuyGroup()                       // 购买花谷
                .createZFB()                            // 提现至支付宝
                .createNewStrategy()                    // 最新攻略
                .createShare()                          // 推广赚取花瓣
                .createAddElement()                     // 补充花瓣
                .createOut()                            // 退出花谷
        ;
    }

    /**
     * Tab set that adds the allot tab and leaves out withdrawal to Alipay.
     */
    private void showMoneyRoleGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        builder.createProductList()                     // 谷里商品
                .createContributeRank()                 // 贡献排名
                .createAllotElement()                   // 分配花瓣
                .createBuyGroup()                       // 购买花谷
                .createNewStrategy()                    // 最新攻略
                .createShare()                          // 推广赚取花瓣
                .createAddElement()                     // 补充花瓣
                .createOut()                            // 退出花谷
        ;
    }

    /**
     * Tab set that starts with product management in place of the product list.
     */
    private void showManagerRoleGroup(GroupDetailEntity groupDetailEntity, GroupDetailTabBuilder builder) {
        builder.createAddProduct()                      // 管理商品
                .createContributeRank()                 // 贡献排名
                .createBuyGroup()                       // 购买花谷
                .createNewStrategy()                    // 最新攻略
                .createShare()                          // 推广赚取花瓣
                .createAddElement()                     // 补充花瓣
                .createOut()                            // 退出花谷
        ;
    }

    /**
     * Only the master gets the update and transfer buttons, and the master's tabs leave out buy
     * and quit. The update button stays hidden at level 5. The transfer label follows
     * transfer_switch, the same value onClick uses to pick between turning transfer on and
     * cancelling it.
     */
    private void showMasterRoleGroup(GroupDetailEntity masterRoleGroupEntity, GroupDetailTabBuilder builder) {
        int level = masterRoleGroupEntity.getLevel();
        if (level == 5) {
            btUpdate.setVisibility(View.GONE);
        } else {
            btUpdate.setVisibility(View.VISIBLE);
        }
        btTransfer.setVisibility(View.VISIBLE);
        btTransfer.setText(masterRoleGroupEntity.getTransfer_switch() == 1 ? "花谷转让" : "取消转让");

        builder.createProductList()                     // 谷里商品
                .createContributeSet()                  // 贡献设置
                .createIntoConditions()                 // 加入条件
                .createAddProduct()                     // 管理商品
                .createZFB()                            // 提现至支付宝
                .createAllotToken()                     // 分配花粉
                .createContributeRank()                 // 贡献排名
                .createNewStrategy()                    // 最新攻略
                .createShare()                          // 推广赚取花瓣
                .createAddElement()                     // 补充花瓣
        ;
    }

    /**
     * Same tabs, in the same order, as the ordinary member set.
     */
    private void showNoMasterGroup(GroupDetailEntity noMasterRoleEntity, GroupDetailTabBuilder builder) {

        builder.createProductList()                     // 谷里商品
                .createContributeRank()                 // 贡献排名
                .createBuyGroup()                       // 购买花谷
                .createZFB()                            // 提现至支付宝
                .createNewStrategy()                    // 最新攻略
                .createShare()                          // 推广赚取花瓣
                .createAddElement()                     // 补充花瓣
                .createOut()                            // 退出花谷
        ;
    }

    /**
     * Each of the four show methods makes exactly one state layout visible and hides the other
     * three. Every one except showLoadingLayout also stops the loading animation.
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
        // The animation start is posted to the view's queue, so it runs after the visibility
        // change rather than in the same pass.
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
    public void showErrorLayout(String errorMsg) {
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(errorMsg);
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

    /**
     * Handles the header buttons. The buy and transfer branches read mGroupDetailEntity, so they
     * expect a load to have succeeded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 购买花谷
            case R.id.tvBuy:
                // Any value of is_purchase other than 1 shows a notice that purchase is
                // unavailable, and stops before the confirmation dialog.
                if (mGroupDetailEntity.getIs_purchase() != 1) {
                    CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷购买服务。", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    return;
                }
                CustomDialog.showDialog(mContext, "提示", "确定购买花谷吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the group type and the island id as a string. Nothing is
                                // sent if the user cancels.
                                mPresenter.buyGroup(mGroupDetailEntity.getType(), "" + UserEntity.getInstance().getUserInfo().getIslands_id());
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.btUpdate:
                SocialGroupUpdateActivity.startThisActivity(getActivity(), mGroupDetailEntity);
                break;
            case R.id.tvBack:
                getActivity().finish();
                break;
            case R.id.retryBtn:
                initData();
                break;
            // A transfer_switch of 1 leads toward turning transfer on with transferSwitch(1). Any
            // other value asks to cancel with transferSwitch(2).
            case R.id.btTransfer:
                if (mGroupDetailEntity.getTransfer_switch() == 1) {
                    if (mGroupDetailEntity.getIs_transfer() != 1) {
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "平台升级，暂不支持花谷转让服务。", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        return;
                    }
                    // A positive value shows the waiting-days message. For example, 7 reads
                    // "新购花谷7天内不允许转让". Zero gets the gift message below, so only a negative
                    // transfer_limit_day reaches the confirmation dialog.
                    if (mGroupDetailEntity.getTransfer_limit_day() > 0) {
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "新购花谷" + mGroupDetailEntity.getTransfer_limit_day() + "天内不允许转让", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        return;
                    }
                    if (mGroupDetailEntity.getTransfer_limit_day() == 0) {
                        CustomDialog.showOneButtonDialog(getActivity(), "提示", "赠送花谷暂不支持花谷转让服务", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        return;
                    }
                    CustomDialog.showDialog(mContext, "提示", "开启花谷转让,则花谷进入转让列表,没有花谷的用户将可购买您所拥有的花谷,花谷成交后,扣除平台费用的余额 将进入您的个人钱包账户"
                            , "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // SocialGroupFragment.this is needed here because, inside the
                                    // anonymous listener, this refers to the listener and not to
                                    // the fragment.
                                    mPresenter.transferSwitch(1, "" + UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    CustomDialog.showDialog(mContext, "提示", "取消转让", "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.transferSwitch(2, "" + UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the action from the tab entity's type rather than from its position, so reordering the
     * builder calls doesn't change what a tab does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mGroupDetailEntity == null) {
            return;
        }

        List<GroupDetailTabEntity> mList = mAdapter.getDataList();
        // A null or empty adapter list means no tabs were built, so a tap does nothing.
        if (mList == null || mList.size() <= 0) {
            return;
        }

        GroupDetailTabEntity entity = mList.get(position);
        switch (entity.getType()) {
            case 1:
                // 贡献设置
                ContributeSetGroupActivity.startThisActivity(mContext, mGroupDetailEntity);
                break;
            case 2:
                // 加入条件
                IntoConditionsGroupActivity.startThisActivity(mContext, mGroupDetailEntity);
                break;
            // Opens the ranking page with islandId, masterMemberId, adjutantMemberId and memberId
            // added as query parameters to the CONTRIBUTE_RANK address.
            case 3:
                // 贡献排名
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.CONTRIBUTE_RANK +
                        "?islandId=" + UserEntity.getInstance().getUserInfo().getIslands_id() +
                        "&masterMemberId=" + mGroupDetailEntity.getMaster_member_id() +
                        "&adjutantMemberId=" + mGroupDetailEntity.getAdjutant_member_id() +
                        "&memberId=" + mGroupDetailEntity.getMember_id());
                break;
            case 4:
                // 最新攻略
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.ARTICLE);
                break;
            case 5:
                // 设置关键词
                SetIslandKeyWordActivity.startThisActivity(getActivity());
                break;
            case 6:
                // 管理商品
                SearchIslandShopActivity.startThisActivity(getActivity(), "" + UserEntity.getInstance().getUserInfo().getIslands_id());
                break;
            case 7:
                // 推广赚取花瓣
                ShareManager.showShare(getActivity());
                break;
            case 8:
                // 补充花瓣
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.TASK_LIST);
                break;
            // Quitting goes through groupQuit, which checks is_quit and asks for confirmation
            // first.
            case 9:
                // 退出花谷
                groupQuit();
                break;
            // Allotting goes through a confirmation dialog before any request is sent.
            case 10:
                // 分配花瓣
                allotElement();
                break;
            case 11:
                // 购买花谷
                SocialGroupBuyListActivity.startThisActivity(getActivity());
                break;
            case 12:
                // VIP中心
                VipGiftActivity.startThisActivity(getActivity());
                break;
            case 13:
                // 提现至支付宝
                AddWithdrawAliPayActivity.startThisActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the allot request for the user's island only after the user confirms. Cancelling just
     * closes the dialog.
     */
    private void allotElement() {
        CustomDialog.showDialog(mContext, "提示", "奖励全花谷贡献前30名劳动者"
                + "\n全花谷收益的10%", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 奖励全花谷贡献前30名劳动者
                        mPresenter.allotElement("" + UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Any value of is_quit other than 1 shows a notice and stops. Otherwise the message mentions
     * the cost only when leave_island is positive. For example, 50 adds "并扣除50花粉", while 0 or less
     * shows the shorter text.
     */
    private void groupQuit() {
        if (mGroupDetailEntity.getIs_quit() != 1) {
            CustomDialog.showOneButtonDialog(mContext, "提示", "平台升级，暂不支持离岛服务。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            return;
        }
        String msg;
        int leaveIsland = mGroupDetailEntity.getLeave_island();
        if (leaveIsland > 0) {
            msg = "退出该岛将不再享受花谷的花粉加成，并扣除" + leaveIsland + "花粉";
        } else {
            msg = "退出该岛将不再享受花谷的花粉加成";
        }
        CustomDialog.showDialog(mContext, "提示", msg, "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The push tag is removed right after the quit request is sent, without
                        // waiting for the presenter's result.
                        mPresenter.groupQuit("" + UserEntity.getInstance().getUserInfo().getIslands_id(), SocialGroupFragment.this);
                        // A one-element set is built because deleteTags takes a set of tags. Here
                        // it holds only this group's tag, and the call uses sequence number 1.
                        Set<String> tag = new TreeSet<>();
                        tag.add(mGroupDetailEntity.getTag());
                        JPushInterface.deleteTags(mContext, 1, tag);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Must be called after initView, because tvBack is only assigned in assignViews.
     */
    public void goneLeftBack() {
        tvBack.setVisibility(View.GONE);
    }

    /**
     * Reloads through groupDetailNoLoading. Unlike initData, it doesn't check the island id first,
     * and the indicator is ended in getGroupDetailSuccess.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        mPresenter.groupDetailNoLoading(UserEntity.getInstance().getUserInfo().getIslands_id(), this);
    }

    /**
     * Left empty because the scroll view only allows pulling from the top.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
