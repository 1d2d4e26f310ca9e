/*
 * Lets a logged-in user exchange for phone credit. It loads the recharge options into a grid,
 * loads up to 20 past exchanges into a scrolling history card, and tracks the option the user
 * taps. The recharge button checks login, role permission and a chosen option in that order, asks
 * for the transaction password, and sends the exchange with the token that dialog returns. On
 * success it posts RefreshMainDataEvent and opens PhoneChangeSuccessActivity. Both lists are
 * fetched again on each LoginSuccessEvent.
 */
package com.evnetro.view.business.main.fragment.exchange.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PhoneRechargeConfigEntity;
import com.evnetro.entity.PhoneRechargeConfigListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.phone.PhoneReceiveEntity;
import com.evnetro.entity.phone.PhoneReceiveListEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.manager.VipHelper;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.custom.VerticalMoreMarqueeView;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 话费兑换
 */
public class PhoneChangeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private GridView mGridView;
    private Button btRecharge;
    private VerticalMoreMarqueeView llHistory;
    /**
     * Points into the adapter's current list. It stays null until a cell is tapped, and an
     * exchange cannot be sent without it.
     */
    private PhoneRechargeConfigEntity selectEntity;//当前选中的话费兑换
    private View cardView;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_change, null);
        assignViews(rootView);
        initData();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) { //界面重建时 initView 会再次执行
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent successEvent) {
        initData();
    }

    @Override
    public void onDestroy() {
        // Matches the guarded registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
//        话费兑换配置列表
        ClientFactory.getInstance().send(NetApi.URL.PHONE_CONFIG_LIST,
                new HttpRequestCallBack(mContext, TypeToken.get(PhoneRechargeConfigListEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        PhoneRechargeConfigListEntity listEntity = (PhoneRechargeConfigListEntity) entity.getObj();
                        // A fresh adapter and click listener replace the previous ones on every
                        // successful load, including the reload after login.
                        final PhoneChangeAdapter mAdapter = new PhoneChangeAdapter(getActivity(), listEntity.getList());
                        mGridView.setAdapter(mAdapter);
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                List<PhoneRechargeConfigEntity> dataList = mAdapter.getDataList();
                                if (dataList != null) {
                                    // Keeps a single selection: every entity is cleared before the
                                    // tapped one is marked. For example, tapping cell 2 after cell
                                    // 0 leaves only cell 2 selected, and notifyDataSetChanged then
                                    // redraws all cells.
                                    for (PhoneRechargeConfigEntity entity : dataList) {
                                        entity.setSelect(false);
                                    }
                                    PhoneRechargeConfigEntity entity = dataList.get(position);
                                    selectEntity = entity;
                                    entity.setSelect(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });

//        获取兑换的话费的信息
        getHistoryList();
    }

    /**
     * 获取兑换的话费的信息
     */
    private void getHistoryList() {
        NetClient netClient = ClientFactory.getInstance();
        // The page size is added before send so that it goes out with this request.
        netClient.addParam("pageSize", "20");
        netClient.send(NetApi.URL.PHONE_RECHARGE_RECEIVE_LIST,
                new HttpRequestCallBack(mContext, TypeToken.get(PhoneReceiveListEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        PhoneReceiveListEntity listEntity = (PhoneReceiveListEntity) entity.getObj();
                        List<PhoneReceiveEntity> list = listEntity.getList();
                        // The history card appears only when at least one record came back. A null
                        // or empty list keeps it hidden, as an error does.
                        cardView.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
                        llHistory.startWithList(list);
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        cardView.setVisibility(View.GONE);
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
    }

    private void assignViews(View rootView) {
        mGridView = rootView.findViewById(R.id.mGridView);
        btRecharge = rootView.findViewById(R.id.btRecharge);
        llHistory = rootView.findViewById(R.id.llHistory);
        cardView = rootView.findViewById(R.id.cardView);
        // Hidden until the history request shows there is something to display.
        cardView.setVisibility(View.GONE);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btRecharge) {
            // Checks run in a fixed order: login first, then role permission, then a chosen
            // option. Each failure stops with a prompt and sends nothing.
            if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                LoginHelper.login(getActivity());
                return;
            }

            if (!VipHelper.checkRolePermission()) {
                CustomDialog.showUpdateVipDialog(getActivity(), "该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                return;
            }

            if (selectEntity == null) {
                ToastUtil.showShort("请选择要兑换的话费");
                return;
            }

            // The exchange is only sent from checkSuccess, using the token the password dialog
            // hands back.
            CustomDialog.showTransactionPwdDialog(getActivity(), new CustomDialog.CheckPwdListener() {
                @Override
                public void checkSuccess(String token) {
                    phoneChange(token);
                }

                @Override
                public void checkError(String errorMessage) {
                    ToastUtil.showShort(errorMessage);
                }
            });
        }
    }

    /**
     * 话费兑换
     *
     * @param token
     */
    private void phoneChange(String token) {
        NetClient netClient = ClientFactory.getInstance();
        // selectEntity is read here, once the password check succeeds, not at the moment the
        // button was pressed.
        netClient.addParam("exchangePhoneToken", token);
        netClient.addParam("id", selectEntity.getId());
        netClient.send(NetApi.URL.EXCHANGE_PHONE_RECHRAGE_CARD, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // PhoneChangeSuccessActivity posts another RefreshMainDataEvent in its onCreate,
                // so subscribers receive the event twice per exchange.
                EventBus.getDefault().post(new RefreshMainDataEvent());
                PhoneChangeSuccessActivity.startThisActivity(getActivity());
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });

    }
}
