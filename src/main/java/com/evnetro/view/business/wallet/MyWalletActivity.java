/*
 * Shows the user's wallet: balance figures at the top and a pull-to-refresh list of wallet log
 * entries below. The activity implements MyWalletView and creates a MyWalletPresenter, which
 * fetches data through the model and calls back into getWalletInfoSuccess, refreshMyOrderListData
 * and onCompleteRefresh. Pulling down reloads both the balances and the first log page, and
 * pulling up asks for the next page. A RefreshBalanceEvent on EventBus re-fetches only the
 * balances, and this subscription lasts from onCreate to onDestroy. Taps on the balance rows open
 * explanatory dialogs, while the withdraw and recharge buttons open other screens chosen from the
 * cached user info.
 */
package com.evnetro.view.business.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.entity.WalletLogEntity;
import com.evnetro.event.RefreshBalanceEvent;
import com.evnetro.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.view.business.withdraw.alipay.WithdrawAliPayActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, MyWalletView {

    private TextView tvMoney, tvWithdraw,tvRecharge,tvShoppingMoneyAbout,tvShoppingMoney,tvLoadingMoney,tvRealMoney,tvHistoryTotalBalance,
            tvLoadingMoneyAbout,tvRealMoneyAbout;
    private PullToRefreshListView mPullToListView;
    private MyWalletAdapter mAdapter;
    private MyWalletPresenter mPresenter;
    /**
     * Holds the latest balances and stays null until the first getWalletInfoSuccess. A withdraw
     * tap made before that passes null on to the withdraw screens.
     */
    private WalletInfoEntity walletInfoEntity;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitleView("我的余额");
        mPresenter = new MyWalletPresenter(this);
        // Must run before initData, because initData writes tvRecharge and the presenter callbacks
        // write the text views, the list and the adapter.
        assignViews();
        initData();
        // Registered after the first load is started, so a RefreshBalanceEvent only triggers a
        // later, extra balance fetch.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RefreshBalanceEvent event) {
        // Reloads only the balance figures. The log list and its page counter are left as they
        // are.
        mPresenter.getWalletInfo(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no later event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRetryClick() {
        // A retry repeats the full initial load: the balances plus page 1 of the log.
        initData();
    }

    private void initData() {
        // These are two independent requests. Their responses may arrive in either order and
        // update separate views.
        mPresenter.getWalletInfo(this);
        mPresenter.getMyOrderListPullDown(this);

        // The button label chosen here matches the screen that onClick opens for the same
        // role_index. A value other than "1", "2" or "3" leaves the layout's text unchanged.
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        if (userInfo.getRole_index().equals("1")){
            tvRecharge.setText("升级大黄蜂");
        }else if (userInfo.getRole_index().equals("2")){
            tvRecharge.setText("购买花谷");
        }else if (userInfo.getRole_index().equals("3")){
            tvRecharge.setText("我的花谷");
        }

    }

    @Override
    public void getWalletInfoSuccess(WalletInfoEntity entity) {
        // Cached so that the withdraw flow in onClick can hand these balances to the next screen.
        walletInfoEntity = entity;
        tvMoney.setText(entity.getTotal_balance());
        tvRealMoney.setText(entity.getBalance());
        tvLoadingMoney.setText(entity.getFrozen_balance());
        tvShoppingMoney.setText(entity.getPurchase_balance());
        // Only the lifetime total is wrapped in a label and unit. The other figures are shown as
        // the raw strings from the entity.
        tvHistoryTotalBalance.setText("累计收益："+entity.getHistory_total_balance()+"元");
    }

    @Override
    public void refreshMyOrderListData(List<WalletLogEntity> mList) {
        // Replaces the adapter's list wholesale. On load-more the presenter has already built the
        // appended list.
        mAdapter.refreshData(mList);
    }

    @Override
    public List<WalletLogEntity> getCurrentInfoList() {
        // Returning null before the adapter exists makes the presenter start a new list when
        // appending.
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Stops the pull-to-refresh indicator. The presenter calls this after both successful and
        // failed log loads.
        mPullToListView.onRefreshComplete();
    }

    private void assignViews() {
        tvMoney = findViewById(R.id.tvMoney);
        tvWithdraw = findViewById(R.id.tvWithdraw);
        tvRecharge = findViewById(R.id.tvRecharge);
        tvShoppingMoneyAbout = findViewById(R.id.tvShoppingMoneyAbout);
        tvShoppingMoney = findViewById(R.id.tvShoppingMoney);
        tvLoadingMoney = findViewById(R.id.tvLoadingMoney);
        tvLoadingMoneyAbout = findViewById(R.id.tvLoadingMoneyAbout);
        tvRealMoney = findViewById(R.id.tvRealMoney);
        tvRealMoneyAbout = findViewById(R.id.tvRealMoneyAbout);
        tvHistoryTotalBalance = findViewById(R.id.tvHistoryTotalBalance);

        mPullToListView = findViewById(R.id.mPullToListView);
        // BOTH enables pulling down and pulling up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // Starts with a null list, which getCount reports as zero rows until the first page
        // arrives.
        mAdapter = new MyWalletAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);

        tvWithdraw.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvLoadingMoneyAbout.setOnClickListener(this);
        tvRealMoneyAbout.setOnClickListener(this);
        tvShoppingMoneyAbout.setOnClickListener(this);

        // The whole rows are clickable as well as their "about" labels, and both use the same
        // cases in onClick.
        findViewById(R.id.llShoppingMoney).setOnClickListener(this);
        findViewById(R.id.llLoadingMoney).setOnClickListener(this);
        findViewById(R.id.llRealMoney).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id falls through to its label id, so the row and the label show the same
        // one-button dialog.
        switch (v.getId()) {
            case R.id.llShoppingMoney:
            case R.id.tvShoppingMoneyAbout:
                CustomDialog.showOneButtonDialog(this, "购物金", "用户购物后可额外返还的总额", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.llLoadingMoney:
            case R.id.tvLoadingMoneyAbout:
                CustomDialog.showOneButtonDialog(this, "在途金额", "淘宝未结算收益，每月20~25日结算。", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.llRealMoney:
            case R.id.tvRealMoneyAbout:
                CustomDialog.showOneButtonDialog(this, "可提取金额", "所有第三方平台（淘宝等平台）已经结算的金额。", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tvWithdraw:

                //先判断是否认证过，再判断是否绑定过支付宝
                UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
                // Three outcomes: Is_auth2 "0" opens the add screen without balances; otherwise
                // Is_add_zhifubao "0" opens the add screen with walletInfoEntity, and any other
                // value opens the withdraw screen with it.
                if (userInfo.getIs_auth2().equals("0")){
                    //没有认证过
                    AddWithdrawAliPayActivity.startThisActivity(this);
                }else {
                    //认证过了
                    if (userInfo.getIs_add_zhifubao().equals("0")){
                        //还没有绑定过支付宝
                        AddWithdrawAliPayActivity.startThisActivity(this,walletInfoEntity);
                    }else {
                        //已经绑定过支付宝了
                        WithdrawAliPayActivity.startThisActivity(this,walletInfoEntity);
                    }
                }
                break;
            case R.id.tvRecharge:
                UserEntity.InnerUserInfo userInfo1 = UserEntity.getInstance().getUserInfo();
                // Uses the same role_index mapping as the label set in initData. For any other
                // role the tap does nothing.
                if (userInfo1.getRole_index().equals("1")){
                    VipActivity.startThisActivity(this);
                }else if (userInfo1.getRole_index().equals("2")){
                    SocialGroupBuyListActivity.startThisActivity(this);
                }else if (userInfo1.getRole_index().equals("3")){
                    MainActivity.startThisActivity(this,MainActivity.TAB_4);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down also reloads the balances, and it resets the log to page 1 through
        // getMyOrderListPullDown.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests whatever page the presenter's counter currently holds, without resetting it.
        mPresenter.getMyOrderListLoadMore(this);
    }
}
