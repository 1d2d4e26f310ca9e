/*
 * Shows the signed-in member's profile, balances, token figures and invite and profit statistics,
 * and sends taps on its rows to other screens. initView binds every view, then fetches member data
 * from the MEMBER_INFO endpoint and writes it into those views in the success callback.
 * LoginSuccessEvent and RefreshUserDataEvent on the default EventBus repeat the same fetch.
 * Registration happens in initView and is undone in onDestroy. onClick first sends a user who is
 * not signed in to login. Otherwise it opens the native screen or H5 page for the tapped id.
 */
package com.evnetro.view.business.main.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.my.MyEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.manager.VipHelper;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.net.imageload.ImageLoadUtil;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.address.ChoseAddressActivity;
import com.evnetro.view.business.change.list.ChangeListActivity;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.message.MessageActivity;
import com.evnetro.view.business.order.list.OrderListActivity;
import com.evnetro.view.business.safe.SafeActivity;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.view.business.token.wallet.TokenWalletActivity;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.business.wallet.MyWalletActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Extra token options panel; assignViews hides it and each tap on tvTokenDetail flips it
     * between shown and hidden.
     */
    private View flMore;
    private ImageView ivHead;//头像
    private ImageView ivAd;
    private FrameLayout flShare;
    private FrameLayout flMakeFriend;

    private TextView tvMobile;//手机号
    private TextView tvRole;//职务

    private TextView tvVipInfo;//会员
    private TextView tvMyOrder;//订单
    private TextView ivMessage;//消息
    private TextView tvAddress;//地址
    private TextView tvCallCenter;//呼叫中心
    private TextView flSafe;//安全中心
    private TextView tvChange;

    private TextView tvTotalPrice;//总收益
    private TextView tvPriceDesc;//可用金额说明
    private TextView tvPriceDetail;//查看明细

    private TextView tvElement;//当前元素
    private TextView tvElementDesc;//元素收取 说明
    private TextView tvElementDetail;

    private TextView tvToken;//代币
    private TextView tvTokenDesc;//代币描述
    private TextView tvTokenDetail;//代币交易


    private TextView tvFriendQrCode;//朋友们二维码
    private TextView tvNormalCount;//常客 人数
    private TextView tvNormalTotalPrice;//常客 转运金收益
    private TextView tvVipCount;//VIP 人数
    private TextView tvVipTotalPrice;//VIP 转运金收益
    private TextView tvMasterCount;//大黄蜂 人数
    private TextView tvMasterTotalPrice;//大黄蜂 转运金收益

    private TextView tvProfitQrCode;//收益二维码
    private TextView tvAdCount;//广告 人数
    private TextView tvAdTotalPrice;//广告 总收益
    private TextView tvShoppingCount;//购物 人数
    private TextView tvShoppingTotalPrice;//购物 总收益
    private TextView tvIslandCount;//盟群 人数
    private TextView tvIslandTotalPrice;//盟群 总收益


    /**
     * View fields are bound before initData runs, since the network callback writes straight into
     * them.
     */
    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_new, null);
        if (!EventBus.getDefault().isRegistered(this)) { //界面重建时 initView 会再次执行
            EventBus.getDefault().register(this);
        }
        assignViews(view);
        initData();
        return view;
    }

    /**
     * After a login, fetches data again so the screen shows the account that just signed in.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        initData();
    }

    /**
     * Lets other screens ask for a reload after they change balances or profile data.
     */
    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no signed-in user no request is sent, and the views keep whatever the layout or an
        // earlier load put there.
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            return;
        }
        // The response body is parsed as MyEntity through the TypeToken, which is why getObj can
        // be cast to MyEntity below.
        ClientFactory.getInstance().send(NetApi.URL.MEMBER_INFO, new HttpRequestCallBack(mContext, TypeToken.get(MyEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                MyEntity myEntity = (MyEntity) httpClientEntity.getObj();
                MyEntity.UserInfoBean userInfoBean = myEntity.getUser_info();

                // The VIP entry's visibility comes from the cached UserEntity, where only the
                // string "1" shows it, rather than from this response.
                tvVipInfo.setVisibility(UserEntity.getInstance().getUserInfo().getIs_vip().equals("1") ? View.VISIBLE : View.GONE);
                // An empty avatar URL falls back to the bundled default icon; otherwise the image
                // loader fetches it with square display options.
                if (StringUtil.isEmpty(userInfoBean.getAvatar())) {
                    ivHead.setImageResource(R.mipmap.icon_tb_default);
                } else {
                    ImageLoadFactory.getInstance().loadImage(userInfoBean.getAvatar(), ivHead, ImageLoadUtil.getSquareDisplayImageOptions());
                }
                tvMobile.setText(userInfoBean.getMobile());
                // The island name and role share one line, separated by a tab, e.g.
                // "North\tLeader".
                tvRole.setText(userInfoBean.getIslands_name() + "\t" + userInfoBean.getRole());
                tvTotalPrice.setText(userInfoBean.getTotal_balance());
                // The parts are joined as text, not added up; purchase 10, frozen 5 and balance 3
                // give "购物金10 + 在途5 + 余额3", while the total above is its own server value.
                tvPriceDesc.setText("购物金" + userInfoBean.getPurchase_balance() + " + 在途" + userInfoBean.getFrozen_balance() + " + 余额" + userInfoBean.getBalance());
                tvElement.setText(userInfoBean.getHashrate());
                // The server's estimate gets a fixed prefix and an ML unit, so pre_token 2.5 shows
                // "预计每日可提炼精华2.5ML".
                tvElementDesc.setText("预计每日可提炼精华" + userInfoBean.getPre_token() + "ML");
                tvToken.setText(userInfoBean.getToken());
                // The token price is shown as an approximate yuan value, e.g. price 12.3 gives "≈
                // 12.3元".
                tvTokenDesc.setText("≈ " + userInfoBean.getPrice() + "元");

                MyEntity.InviteInfoBean inviteInfoBean = myEntity.getInvite_info();
                // Invite counts get a "人" suffix, so 4 shows as "4人". The matching amounts are
                // shown exactly as the server sends them.
                tvNormalCount.setText(inviteInfoBean.getRe_common_num() + "人");
                tvNormalTotalPrice.setText(inviteInfoBean.getRe_common_amount());
                tvVipCount.setText(inviteInfoBean.getRe_vip_num() + "人");
                tvVipTotalPrice.setText(inviteInfoBean.getRe_vip_amount());
                tvMasterCount.setText(inviteInfoBean.getRe_master_num() + "人");
                tvMasterTotalPrice.setText(inviteInfoBean.getRe_master_amount());

                // The profit section follows the same pattern as the invite section: counts get
                // "人" and profits are shown unchanged. The mast_* fields feed the island (group)
                // row.
                MyEntity.ReProfitInfoBean reProfitInfoBean = myEntity.getRe_profit_info();
                tvAdCount.setText(reProfitInfoBean.getAd_member_count() + "人");
                tvAdTotalPrice.setText(reProfitInfoBean.getAd_profit());
                tvShoppingCount.setText(reProfitInfoBean.getShop_member_count() + "人");
                tvShoppingTotalPrice.setText(reProfitInfoBean.getShop_profit());
                tvIslandCount.setText(reProfitInfoBean.getMast_member_count() + "人");
                tvIslandTotalPrice.setText(reProfitInfoBean.getMast_profit());
            }

            // A failed request changes nothing, so the figures from the last successful load stay
            // on screen.
            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        });
    }


    /**
     * Binds the view fields, hides the extra token panel and routes every clickable row to
     * onClick. Some ids are looked up again only to attach a listener, and several of them, such
     * as tvChangePhone and the ll list rows, are never kept as fields.
     */
    private void assignViews(View view) {
        ivHead = view.findViewById(R.id.ivHead);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvRole = view.findViewById(R.id.tvRole);
        tvMyOrder = view.findViewById(R.id.tvMyOrder);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvCallCenter = view.findViewById(R.id.tvCallCenter);

        tvVipInfo = view.findViewById(R.id.tvVipInfo);
        ivMessage = view.findViewById(R.id.ivMessage);
        flSafe = view.findViewById(R.id.flSafe);
        tvChange = view.findViewById(R.id.tvChange);

        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvPriceDesc = view.findViewById(R.id.tvPriceDesc);
        tvPriceDetail = view.findViewById(R.id.tvPriceDetail);

        tvElement = view.findViewById(R.id.tvElement);
        tvElementDesc = view.findViewById(R.id.tvElementDesc);
        tvElementDetail = view.findViewById(R.id.tvElementDetail);

        tvToken = view.findViewById(R.id.tvToken);
        tvTokenDesc = view.findViewById(R.id.tvTokenDesc);
        tvTokenDetail = view.findViewById(R.id.tvTokenDetail);


        tvFriendQrCode = view.findViewById(R.id.tvFriendQrCode);
        tvNormalCount = view.findViewById(R.id.tvNormalCount);
        tvNormalTotalPrice = view.findViewById(R.id.tvNormalTotalPrice);
        tvVipCount = view.findViewById(R.id.tvVipCount);
        tvVipTotalPrice = view.findViewById(R.id.tvVipTotalPrice);
        tvMasterCount = view.findViewById(R.id.tvMasterCount);
        tvMasterTotalPrice = view.findViewById(R.id.tvMasterTotalPrice);

        tvProfitQrCode = view.findViewById(R.id.tvProfitQrCode);
        tvAdCount = view.findViewById(R.id.tvAdCount);
        tvAdTotalPrice = view.findViewById(R.id.tvAdTotalPrice);
        tvShoppingCount = view.findViewById(R.id.tvShoppingCount);
        tvShoppingTotalPrice = view.findViewById(R.id.tvShoppingTotalPrice);
        tvIslandCount = view.findViewById(R.id.tvIslandCount);
        tvIslandTotalPrice = view.findViewById(R.id.tvIslandTotalPrice);
        flShare = view.findViewById(R.id.flShare);
        flMakeFriend = view.findViewById(R.id.flMakeFriend);
        ivAd = view.findViewById(R.id.ivAd);
        flMore = view.findViewById(R.id.flMore);
        // Starts hidden so that the first tap on tvTokenDetail reveals it.
        flMore.setVisibility(View.GONE);


        tvMyOrder.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvCallCenter.setOnClickListener(this);
        tvTokenDetail.setOnClickListener(this);
        tvVipInfo.setOnClickListener(this);

        // These lookups return the same views already stored in fields above. Attaching the
        // listener through either reference has the same effect.
        view.findViewById(R.id.ivMessage).setOnClickListener(this);
        view.findViewById(R.id.flSafe).setOnClickListener(this);
        view.findViewById(R.id.tvChange).setOnClickListener(this);
        view.findViewById(R.id.tvPriceDetail).setOnClickListener(this);
        view.findViewById(R.id.tvElementDetail).setOnClickListener(this);

        // These entries sit inside the flMore panel, so they can only be tapped after it is
        // expanded.
        view.findViewById(R.id.tvChangePhone).setOnClickListener(this);
        view.findViewById(R.id.tvChangeShop).setOnClickListener(this);
        view.findViewById(R.id.tvChangePrice).setOnClickListener(this);
        view.findViewById(R.id.tvSend).setOnClickListener(this);

        view.findViewById(R.id.flMakeFriend).setOnClickListener(this);
        view.findViewById(R.id.flShare).setOnClickListener(this);
        view.findViewById(R.id.tvFriendQrCode).setOnClickListener(this);
        view.findViewById(R.id.tvProfitQrCode).setOnClickListener(this);
        view.findViewById(R.id.llProfitMemberList).setOnClickListener(this);
        view.findViewById(R.id.llProfitVipList).setOnClickListener(this);
        view.findViewById(R.id.llProfitMasterList).setOnClickListener(this);
        view.findViewById(R.id.llProfitAdList).setOnClickListener(this);
        view.findViewById(R.id.llProfitShoppingList).setOnClickListener(this);
        view.findViewById(R.id.llProfitGroupList).setOnClickListener(this);
    }

    /**
     * The login check comes before the switch, so every id handled below needs a signed-in user.
     * Ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        //如果没有登录
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            LoginHelper.login(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.tvVipInfo://会员
                VipActivity.startThisActivity(getActivity());
                break;
            case R.id.ivMessage://消息
                MessageActivity.startThisActivity(getActivity());
                break;
            case R.id.flSafe://安全中心
                SafeActivity.startThisActivity(getActivity());
                break;
            case R.id.tvMyOrder://我的订单
                OrderListActivity.startThisActivity(getActivity());
                break;
            case R.id.tvChange://兑换
                ChangeListActivity.startThisActivity(getActivity());
                break;
            case R.id.tvAddress://我的地址
                ChoseAddressActivity.startThisActivity(getActivity());
                break;
            case R.id.tvCallCenter://呼叫中心
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.CALL_CENTER);
                break;
            case R.id.tvPriceDetail://查看明细
                MyWalletActivity.startThisActivity(getActivity());
                break;

            case R.id.tvElementDetail:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.TASK_LIST);
                break;

            case R.id.tvTokenDetail://代币交易
                // Flips the panel's state. No screen opens from this entry.
                flMore.setVisibility(flMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvChangePhone:
                // Both phone and shop entries open the main screen on TAB_3. They differ only in
                // the last argument, 1 for phone and 2 for shop.
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_3, 1);
                break;
            case R.id.tvChangeShop:
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_3, 2);
                break;
            case R.id.tvChangePrice:
                TokenTransferActivity.startThisActivity(getActivity());
                break;
            case R.id.tvSend:
                // Only roles that pass VipHelper's check reach the token wallet. Everyone else
                // gets the upgrade dialog with the given message.
                if (VipHelper.checkRolePermission()) {
                    TokenWalletActivity.startThisActivity(getActivity());
                } else {
                    CustomDialog.showUpdateVipDialog(getActivity(), "该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                }
                break;
            case R.id.tvFriendQrCode:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MY_FRIEND_QR_CODE);
                break;
            case R.id.llProfitMemberList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_MEMBER_LIST);
                break;
            case R.id.llProfitVipList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_VIP_LIST);
                break;
            case R.id.llProfitMasterList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_MASTER_LIST);
                break;
            case R.id.tvProfitQrCode:
                // The profit QR entry opens the same H5 page as the friend QR entry.
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MY_FRIEND_QR_CODE);
                break;
            case R.id.llProfitAdList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_AD_LIST);
                break;
            case R.id.llProfitShoppingList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_SHOPPING_LIST);
                break;
            case R.id.llProfitGroupList:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.PROFIT_GROUP_LIST);
                break;
            case R.id.flShare:
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(getActivity());
                    return;
                }
                // Shows the share sheet from the host activity once a signed-in user is confirmed.
                ShareManager.showShare(getActivity());
                break;
            case R.id.flMakeFriend:
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.MAKE_FRIEND);
                break;
        }
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, so a rebuilt view reuses the
     * registration and the isRegistered check in initView avoids registering twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
