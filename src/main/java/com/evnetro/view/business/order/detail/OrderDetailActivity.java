/*
 * Shows one sub-order, named by the "subOrderNo" intent extra, and lets the user act on it
 * according to its status. onCreate binds the views and asks OrderDetailPresenter for the details.
 * getOrderDetailSuccess then stores the returned entity in orderSubDetailEntity and rebuilds every
 * row, price and button from it. The click handlers read that stored entity, so most of them do
 * nothing until a load has succeeded. Any RefreshOrderListEvent on the default EventBus repeats
 * the load, including the one this screen posts after a successful cancel; registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.evnetro.view.business.order.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.goods.OrderSubDetailEntity;
import com.evnetro.entity.goods.OrderSubDetailGoodsEntity;
import com.evnetro.event.RefreshOrderListEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.pay.PayActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends SecondaryActivity implements View.OnClickListener, OrderDetailView {
    private TextView tvStatus;
    private LinearLayout llAddress;
    private TextView tvAddressName;
    private TextView tvAddressInfo;
    private TextView tvShopName;
    private LinearLayout llGoodsLayout;
    private TextView tvPostageFee;
    private TextView tvPayPrice;
    private TextView tvPayPriceDesc;
    private TextView tvOrderNo;
    private TextView tvCopyOrderNo;
    private TextView tvCreateTime;
    private RelativeLayout payOrderLayout;
    private TextView tvPayOrder;
    private RelativeLayout payTimeLayout;
    private TextView tvPayTime;
    private RelativeLayout sendTimeLayout;
    private TextView tvSendTime;
    private RelativeLayout sendCompanyLayout;
    private TextView tvSendCompany;
    private RelativeLayout sendOrderLayout;
    private TextView tvSendOrder;
    private TextView tvCopySendOrder;
    private RelativeLayout cancelLayout;
    private TextView tvCancelTime;
    private RelativeLayout refundTimeLayout;
    private TextView tvRefundTime;
    private RelativeLayout refundNoLayout;
    private TextView tvRefundNo;
    private TextView tvCopyRefundNo;
    private RelativeLayout remarkLayout;
    private TextView tvRemark;
    private View btRefund;
    private View btRefundGoods;
    private View btConfirm;
    private View btnLayout;
    private OrderDetailPresenter mPresenter;
    /**
     * Last entity delivered to getOrderDetailSuccess. It is null until the first load succeeds and
     * is replaced on each reload, so dialogs and copy actions always use the most recent data.
     */
    private OrderSubDetailEntity orderSubDetailEntity;
    private View rlCouponLayout;
    private TextView tvCouponPrice;
    /**
     * Sub-order number taken from the launching intent. It is used only to request details; the
     * actions use the number inside orderSubDetailEntity instead.
     */
    private String subOrderNo;
    private View btCancelOrder;
    /**
     * Typed as TextView rather than View because getOrderDetailSuccess switches its label between
     * "付款", "支付定金" and "支付尾款".
     */
    private TextView btPay;

    /**
     * Pre-sale views, shown only when the order type is "3". llPreSaleLayout holds the amount due
     * now, and llPreSaleInfoLayout holds the deposit, offset and tail breakdown.
     */
    private View llPreSaleLayout;
    private TextView tvPreSaleDesc;
    private TextView tvPreSalePrice;
    private TextView tvPreSaleDate;
    private View llPreSaleInfoLayout;
    private TextView tvDepositPrice;
    private TextView tvDepositPriceDesc;
    private TextView tvTailPrice;
    private TextView tvTailPriceDesc;
    private TextView tvOffsetPrice;

    /**
     * Static entry point. The extra key "subOrderNo" must match the key read back in onCreate.
     */
    public static void startThisActivity(Context context, String subOrderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("subOrderNo", subOrderNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("订单详情");
        // setContentView must run before assignViews, because findViewById looks up ids in the
        // inflated layout. assignViews in turn must come before initData, so the response has
        // views to fill.
        setContentView(R.layout.activity_order_detail);
        subOrderNo = getIntent().getStringExtra("subOrderNo");

        mPresenter = new OrderDetailPresenter(this);
        assignViews();
        initData();
        // Registered after the first request is issued. This must stay paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads on any RefreshOrderListEvent, whoever posts it, so this screen's own cancel and
     * actions elsewhere both refresh the details.
     */
    @Subscribe
    public void onEvent(RefreshOrderListEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Single load path shared by onCreate, onEvent and onRetryClick. Each call passes this
     * activity as the view that receives the result.
     */
    private void initData() {
        mPresenter.subOrderDetail(subOrderNo, this);
    }

    private void assignViews() {
        tvStatus = findViewById(R.id.tvStatus);
        llAddress = findViewById(R.id.llAddress);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddressInfo = findViewById(R.id.tvAddressInfo);
        tvShopName = findViewById(R.id.tvShopName);
        llGoodsLayout = findViewById(R.id.llGoodsLayout);
        tvPostageFee = findViewById(R.id.tvPostageFee);
        tvPayPrice = findViewById(R.id.tvPayPrice);
        tvPayPriceDesc = findViewById(R.id.tvPayPriceDesc);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        payOrderLayout = findViewById(R.id.payOrderLayout);
        tvPayOrder = findViewById(R.id.tvPayOrder);
        payTimeLayout = findViewById(R.id.payTimeLayout);
        tvPayTime = findViewById(R.id.tvPayTime);
        sendTimeLayout = findViewById(R.id.sendTimeLayout);
        tvSendTime = findViewById(R.id.tvSendTime);
        sendCompanyLayout = findViewById(R.id.sendCompanyLayout);
        tvSendCompany = findViewById(R.id.tvSendCompany);
        sendOrderLayout = findViewById(R.id.sendOrderLayout);
        tvSendOrder = findViewById(R.id.tvSendOrder);
        tvCopyOrderNo = findViewById(R.id.tvCopyOrderNo);
        tvCopySendOrder = findViewById(R.id.tvCopySendOrder);
        cancelLayout = findViewById(R.id.cancelLayout);
        tvCancelTime = findViewById(R.id.tvCancelTime);
        refundTimeLayout = findViewById(R.id.refundTimeLayout);
        tvRefundTime = findViewById(R.id.tvRefundTime);
        refundNoLayout = findViewById(R.id.refundNoLayout);
        tvRefundNo = findViewById(R.id.tvRefundNo);
        tvCopyRefundNo = findViewById(R.id.tvCopyRefundNo);
        remarkLayout = findViewById(R.id.remarkLayout);
        tvRemark = findViewById(R.id.tvRemark);
        btRefund = findViewById(R.id.btRefund);
        btRefundGoods = findViewById(R.id.btRefundGoods);
        btConfirm = findViewById(R.id.btConfirm);
        btnLayout = findViewById(R.id.btnLayout);
        llPreSaleLayout = findViewById(R.id.llPreSaleLayout);
        tvPreSaleDesc = findViewById(R.id.tvPreSaleDesc);
        tvPreSalePrice = findViewById(R.id.tvPreSalePrice);
        tvPreSaleDate = findViewById(R.id.tvPreSaleDate);
        llPreSaleInfoLayout = findViewById(R.id.llPreSaleInfoLayout);
        tvDepositPrice = findViewById(R.id.tvDepositPrice);
        tvDepositPriceDesc = findViewById(R.id.tvDepositPriceDesc);
        tvTailPrice = findViewById(R.id.tvTailPrice);
        tvTailPriceDesc = findViewById(R.id.tvTailPriceDesc);
        tvOffsetPrice = findViewById(R.id.tvOffsetPrice);
        rlCouponLayout = findViewById(R.id.rlCouponLayout);
        tvCouponPrice = findViewById(R.id.tvCouponPrice);
        btCancelOrder = findViewById(R.id.btCancelOrder);
        btPay = findViewById(R.id.btPay);

        // All eight clickable views share this activity as their listener, and onClick dispatches
        // on the view id.
        tvCopyOrderNo.setOnClickListener(this);
        tvCopySendOrder.setOnClickListener(this);
        tvCopyRefundNo.setOnClickListener(this);
        btRefund.setOnClickListener(this);
        btRefundGoods.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        btCancelOrder.setOnClickListener(this);
        btPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, though only the three copy cases use it.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (v.getId()) {
            case R.id.btRefund:
                // Taps before the first successful load find no entity and are ignored instead of
                // opening a dialog.
                if (orderSubDetailEntity == null) {
                    return;
                }
                CustomDialog.showDialog(this, "提示", "是否确认退款?", "退款", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the order number from the loaded entity, not the intent extra. The
                        // dialog is dismissed right after the request goes to the presenter,
                        // without waiting for a response.
                        mPresenter.refund(orderSubDetailEntity.getOrderSubNo(), OrderDetailActivity.this);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btPay:
                // PayActivity takes the order number first and the context second.
                PayActivity.startThisActivity(orderSubDetailEntity.getOrderSubNo(), mContext);
                break;
            case R.id.btRefundGoods:
                if (orderSubDetailEntity == null) {
                    return;
                }
                CustomDialog.showDialog(this, "提示", "是否确认退货?", "退货", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.refundGoods(orderSubDetailEntity.getOrderSubNo(), OrderDetailActivity.this);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btConfirm:
                if (orderSubDetailEntity == null) {
                    return;
                }
                CustomDialog.showDialog(this, "提示", "是否确认收货?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.confirmOrder(orderSubDetailEntity.getOrderSubNo(), OrderDetailActivity.this);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tvCopyOrderNo:
                if (orderSubDetailEntity == null) {
                    return;
                }
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("orderNo", orderSubDetailEntity.getOrderSubNo()));
                ToastUtil.showShort("复制订单编号成功");
                break;
            case R.id.tvCopySendOrder:
                if (orderSubDetailEntity == null) {
                    return;
                }
                cm.setPrimaryClip(ClipData.newPlainText("sendOrderNo", orderSubDetailEntity.getLogisticsNo()));
                ToastUtil.showShort("复制物流单号成功");
                break;
            case R.id.tvCopyRefundNo:
                if (orderSubDetailEntity == null) {
                    return;
                }
                cm.setPrimaryClip(ClipData.newPlainText("sendOrderNo", orderSubDetailEntity.getRefundNo()));
                ToastUtil.showShort("复制退款单号成功");
                break;
            case R.id.btCancelOrder:
                // Unlike the other actions, cancel builds its request here with ClientFactory
                // instead of going through the presenter. This confirm listener dismisses the
                // dialog only from the network callbacks, so the dialog stays open while the
                // request runs.
                CustomDialog.showDialog(mContext, "提示", "是否确定取消订单？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        NetClient netClient = ClientFactory.getInstance();
                        netClient.addParam("orderSubNo", orderSubDetailEntity.getOrderSubNo());
                        netClient.send(NetApi.URL.ORDER_CANCEL, new HttpRequestCallBack(mContext, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                // The posted event reaches this activity's own onEvent, which
                                // reloads the details so the status and buttons reflect the
                                // cancellation.
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                // On failure the server's message is shown and the order is not
                                // reloaded.
                                ToastUtil.showShort(entity.getMessage());
                                dialog.dismiss();
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onRetryClick() {
        // A retry repeats the same detail request for subOrderNo.
        initData();
    }

    @Override
    public void getOrderDetailSuccess(OrderSubDetailEntity orderSubDetailEntity) {
        // Fetched once per bind and shared by the goods rows and the total, which show token
        // amounts with this icon for type "2" orders.
        Drawable tokenDrawable = getDrawable(R.mipmap.icon_tab_token);
        // Stored before any binding, so the click handlers can use it as soon as this method runs.
        this.orderSubDetailEntity = orderSubDetailEntity;
        tvStatus.setText(orderSubDetailEntity.getShowStatus());
        tvAddressName.setText(orderSubDetailEntity.getConsignee() + " " + orderSubDetailEntity.getMobile());
        tvAddressInfo.setText(orderSubDetailEntity.getProvince() +
                orderSubDetailEntity.getCity() +
                orderSubDetailEntity.getArea() +
                orderSubDetailEntity.getAddress());
        tvShopName.setText(orderSubDetailEntity.getProvider());
        // Cleared first because this method runs again on every reload. Without this, each refresh
        // would append another copy of the goods rows.
        llGoodsLayout.removeAllViews();
        for (OrderSubDetailGoodsEntity goods : orderSubDetailEntity.getGoodsList()) {
            View goodsView = View.inflate(this, R.layout.include_order_sub_detail_goods, null);
            ImageView ivGoodsIcon = goodsView.findViewById(R.id.ivGoodsIcon);
            TextView tvGoodsName = goodsView.findViewById(R.id.tvGoodsName);
            TextView tvGoodsSpec = goodsView.findViewById(R.id.tvGoodsSpec);
            TextView tvGoodsPrice = goodsView.findViewById(R.id.tvGoodsPrice);
            TextView tvGoodsCunt = goodsView.findViewById(R.id.tvGoodsCunt);

            // 加载图片
            ImageLoadFactory.getInstance().loadImage(goods.getGoodsPicUrl(), ivGoodsIcon);
            tvGoodsName.setText(goods.getGoodsName());
            tvGoodsSpec.setText(goods.getGoodsSkuInfo());
            // Type "2" rows show oilPrice with the token icon and no currency sign. Every other
            // type shows "￥" plus price; for example, price "12.50" becomes "￥12.50".
            if (orderSubDetailEntity.getType().equals("2")) {
                tvGoodsPrice.setText(goods.getOilPrice() + "");
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
            } else {
                tvGoodsPrice.setText("￥" + goods.getPrice());
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvGoodsCunt.setText("x " + goods.getNumber());
            llGoodsLayout.addView(goodsView);
        }
        // Only the exact string "0.00" becomes the free-shipping text. Any other value, such as
        // "0" or "8.00", is shown as given.
        tvPostageFee.setText(orderSubDetailEntity.getPostageFee().equals("0.00") ? "免运费" : orderSubDetailEntity.getPostageFee());

        // 订单金额
        if (orderSubDetailEntity.getType().equals("2")) {
            // The icon is set or cleared in both branches because tvPayPrice is reused across
            // reloads, and a stale icon would otherwise remain.
            tvPayPriceDesc.setText("订单总价");
            tvPayPrice.setText(orderSubDetailEntity.getOilPrice() + "");
            tvPayPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
        } else {
            tvPayPriceDesc.setText("订单总价（含运费）");
            tvPayPrice.setText("￥" + orderSubDetailEntity.getTotalPrice());
            tvPayPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // 优惠券
        rlCouponLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getDiscountPrice()) ? View.GONE : View.VISIBLE);
        // The coupon text is always set; only the row's visibility depends on whether
        // discountPrice is empty.
        tvCouponPrice.setText("￥" + orderSubDetailEntity.getDiscountPrice());

        // 订单备注
        remarkLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getRemark()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(orderSubDetailEntity.getRemark());

        // 订单编号
        tvOrderNo.setText(orderSubDetailEntity.getOrderSubNo());
        tvCreateTime.setText(orderSubDetailEntity.getCreateTimeFormat());
        // Time fields use the string "0" to mean the event has not happened, and that hides the
        // row. The text is still filled from the matching formatted field.
        cancelLayout.setVisibility(orderSubDetailEntity.getCancelTime().equals("0") ? View.GONE : View.VISIBLE);
        tvCancelTime.setText(orderSubDetailEntity.getCancelTimeFormat());
        // Text fields hide their rows when empty instead: transaction id, logistics company,
        // logistics number and refund number.
        payOrderLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getTransactionId()) ? View.GONE : View.VISIBLE);
        tvPayOrder.setText(orderSubDetailEntity.getTransactionId());
        payTimeLayout.setVisibility(orderSubDetailEntity.getPayTime().equals("0") ? View.GONE : View.VISIBLE);
        tvPayTime.setText(orderSubDetailEntity.getPayTimeFormat());
        sendTimeLayout.setVisibility(orderSubDetailEntity.getDeliveryTime().equals("0") ? View.GONE : View.VISIBLE);
        tvSendTime.setText(orderSubDetailEntity.getDeliveryTimeFormat());
        sendCompanyLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getLogisticsCompany()) ? View.GONE : View.VISIBLE);
        tvSendCompany.setText(orderSubDetailEntity.getLogisticsCompany());
        sendOrderLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getLogisticsNo()) ? View.GONE : View.VISIBLE);
        tvSendOrder.setText(orderSubDetailEntity.getLogisticsNo());

        // 退款
        refundTimeLayout.setVisibility(orderSubDetailEntity.getRefundTime().equals("0") ? View.GONE : View.VISIBLE);
        tvRefundTime.setText(orderSubDetailEntity.getRefundTimeFormat());

        refundNoLayout.setVisibility(StringUtil.isEmpty(orderSubDetailEntity.getRefundNo()) ? View.GONE : View.VISIBLE);
        tvRefundNo.setText(orderSubDetailEntity.getRefundNo());

        // 订单操作
        btRefund.setVisibility(orderSubDetailEntity.getStatus().equals("2") ? View.VISIBLE : View.GONE); // 退款
        // Status picks the actions. "1" shows cancel and pay, "2" shows refund, "3" shows confirm
        // receipt, and "4" shows return goods only when refundStatus is "0". Any other status
        // shows none of them.
        btConfirm.setVisibility(orderSubDetailEntity.getStatus().equals("3") ? View.VISIBLE : View.GONE);  //确认收货
        btRefundGoods.setVisibility(orderSubDetailEntity.getStatus().equals("4") && orderSubDetailEntity.getRefundStatus().equals("0") ?
                View.VISIBLE : View.GONE);  //退货
        btCancelOrder.setVisibility(orderSubDetailEntity.getStatus().equals("1") ? View.VISIBLE : View.GONE);  //取消订单
        btPay.setVisibility(orderSubDetailEntity.getStatus().equals("1") ? View.VISIBLE : View.GONE);  //付款

        // Runs after the status rules so it overrides them; for example, a type "2" order in
        // status "2" ends up with no refund button.
        if (orderSubDetailEntity.getType().equals("2")) {
            // 类型2的订单不提供退款和退货
            btRefund.setVisibility(View.GONE);
            btRefundGoods.setVisibility(View.GONE);
        }
        // Hides the whole action bar when all five buttons are gone, for example status "2" on a
        // type "2" order. The later pre-sale branch only ever hides btCancelOrder. btCancelOrder
        // is visible only in status "1", where btPay also stays visible, so that later hiding
        // never leaves the bar empty.
        if (btRefund.getVisibility() == View.GONE && btRefundGoods.getVisibility() == View.GONE && btConfirm.getVisibility() == View.GONE
                && btCancelOrder.getVisibility() == View.GONE && btPay.getVisibility() == View.GONE) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
        }
        if (orderSubDetailEntity.getType().equals("3")) {
            // 预售
            llPreSaleLayout.setVisibility(View.VISIBLE);
            llPreSaleInfoLayout.setVisibility(View.VISIBLE);
            // The deposit, offset and tail lines always come from price, offsetPrice and
            // tailPrice. Both payment descriptions start as unpaid and are promoted below
            // according to preSaleStatus.
            tvDepositPrice.setText("定金￥" + orderSubDetailEntity.getPrice());
            tvOffsetPrice.setText("抵扣￥" + orderSubDetailEntity.getOffsetPrice());
            tvTailPrice.setText("尾款￥" + orderSubDetailEntity.getTailPrice());
            tvPreSaleDate.setText("开售日期：" + orderSubDetailEntity.getPreSaleTimeFormat());
            tvDepositPriceDesc.setText("未支付");
            tvTailPriceDesc.setText("未支付");
            // preSaleStatus "1" means the deposit is due. The amount due shown is price, the pay
            // button pays the deposit, and cancel stays as the status rule set it.
            if (orderSubDetailEntity.getPreSaleStatus().equals("1")) {
                // 待支付定金
                tvPreSaleDesc.setText("待支付定金：");
                tvPreSalePrice.setText("￥" + orderSubDetailEntity.getPrice());
                btPay.setText("支付定金");
            } else if (orderSubDetailEntity.getPreSaleStatus().equals("2")) {
                // 支付尾款
                tvPreSaleDesc.setText("待支付尾款：");
                // preSaleStatus "2" means the deposit is marked paid and tailPrice is due, so
                // cancelling is no longer offered.
                tvPreSalePrice.setText("￥" + orderSubDetailEntity.getTailPrice());
                tvDepositPriceDesc.setText("已支付");
                btCancelOrder.setVisibility(View.GONE);
                btPay.setText("支付尾款");
            } else {

                // 定金和尾款均已支付
                btCancelOrder.setVisibility(View.GONE);

                // Any other preSaleStatus counts as fully paid. Both parts are marked paid and the
                // amount-due summary is hidden, while the breakdown stays visible.
                tvDepositPriceDesc.setText("已支付");
                tvTailPriceDesc.setText("已支付");
                llPreSaleLayout.setVisibility(View.GONE);
            }
        } else {
            // 非预售订单
            llPreSaleLayout.setVisibility(View.GONE);
            llPreSaleInfoLayout.setVisibility(View.GONE);
            // Set on every non-pre-sale bind, so btPay never keeps a pre-sale label from an
            // earlier bind.
            btPay.setText("付款");
        }
    }

}
