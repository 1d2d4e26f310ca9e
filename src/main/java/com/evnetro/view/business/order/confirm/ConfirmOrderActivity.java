/*
 * Drives the order confirmation screen. It is opened either with cart ids or with one goods, sku
 * and number triple, asks the presenter for a confirmation payload, and renders the address, one
 * card per shop, coupons, remarks and totals from it. The loaded ConfirmOrderEntity is state
 * shared by every price and pay path. Its type string picks the display mode: "3" shows deposit,
 * offset and tail prices, "2" shows token-priced goods with no payment section, and any other
 * value shows plain currency. The pay click turns the coupon and remark maps into a comma-joined
 * id list and a JSON remarks array for makeOrder. A chosen-address event reruns the whole load.
 */
package com.evnetro.view.business.order.confirm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.AddressEntity;
import com.evnetro.entity.PayTypeEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.confirm.ConfirmCouponEntity;
import com.evnetro.entity.confirm.ConfirmGoodsEntity;
import com.evnetro.entity.confirm.ConfirmOrderEntity;
import com.evnetro.entity.confirm.GoodsGroupEntity;
import com.evnetro.entity.confirm.MakeOrderEntity;
import com.evnetro.event.ChoseAddressEvent;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.pay.PayFactory;
import com.evnetro.pay.pay_business.OrderPay;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.address.ChoseAddressActivity;
import com.evnetro.view.business.order.list.OrderListActivity;
import com.evnetro.view.business.pay.success.PaySuccessActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.SwitchButtonView;
import com.evnetro.view.custom.TextWatcherAdapter;
import com.evnetro.view.custom.dialog.CustomDialog;
import com.evnetro.view.custom.popuwindow.SelectConfirmCouponWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends SecondaryActivity implements View.OnClickListener, ConfirmOrderView {
    /**
     * Single-item launch values. They stay null when the screen is opened from the cart, and all
     * four launch values are forwarded unchanged to both the confirm and make-order requests.
     */
    private String goodsId;
    private String skuId;
    private String number;
    private View rootView;
    /**
     * Icon drawn left of prices in type "2" mode, in place of a currency sign.
     */
    private Drawable tokenDrawable;
    private View llAddress;
    private TextView tvAddressName;
    private TextView tvAddressInfo;
    private TextView tvPay;
    private ConfirmOrderPresenter mPresenter;
    private TextView tvTotalCount;
    private TextView tvTotalPrice;
    private LinearLayout llShopLayout;
    private String cartIds;
    /**
     * Last confirmation payload. It is set by getConfirmOrderSuccess before the groups are built
     * and read by every price and pay path, so none of those may run before the first successful
     * load.
     */
    private ConfirmOrderEntity mConfirmOrderEntity;
    /**
     * Shipping address id sent with both requests. It is filled from the payload's address or from
     * a chosen-address event, and an empty value blocks the pay click.
     */
    private String addressId;

    /**
     * Trimmed remark text per shop. A group gets an entry only after its remark field has fired a
     * change, so untouched shops send no remark object.
     */
    private HashMap<GoodsGroupEntity, String> providerMarkMap = new HashMap<>();
    private View llPayLayout;
    private LinearLayout llInnerPayLayout;
    /**
     * Pay type used once the order is created. It defaults to the first listed type and stays null
     * until a non-empty pay type list arrives.
     */
    private PayTypeEntity currentSelectPayType;
    private View popHideBg;
    /**
     * Radio icons of all pay rows, kept so that a tap can reset every row before marking the
     * tapped one.
     */
    private List<ImageView> allIvPay = new ArrayList<>();

    private View llPreSaleLayout;
    private TextView tvDepositPrice;
    private TextView tvOffsetPrice;
    private TextView tvLastPrice;
    private SwitchButtonView switchButton;
    /**
     * Chosen coupon per shop, keyed by provider id. A later choice for the same shop replaces the
     * earlier one, and the values feed both the order total and the coupon id list.
     */
    private HashMap<String, ConfirmCouponEntity> orderCouponMap = new HashMap<>();

    /**
     * Cart launch: the goods, sku and number extras are absent here and read back as null in
     * onCreate.
     */
    public static void startThisActivity(Context context, String cartIds) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("cartIds", cartIds);
        context.startActivity(intent);
    }

    public static void startThisActivity(Context context, String goodsId, String skuId, String number) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("确认订单");
        setContentView(R.layout.activity_confirm_order);
        cartIds = getIntent().getStringExtra("cartIds");
        goodsId = getIntent().getStringExtra("goodsId");
        skuId = getIntent().getStringExtra("skuId");
        number = getIntent().getStringExtra("number");
        mPresenter = new ConfirmOrderPresenter(this);
        findViews();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Handles a pick from the address screen by storing the id and reloading the confirmation. The
     * reload rebuilds every shop card, which drops any coupon picks and remarks entered so far.
     */
    @Subscribe
    public void onEvent(ChoseAddressEvent event) {
        addressId = event.addressId;
        initData();
    }

    private void initData() {
        mPresenter.confirmOrder(cartIds, goodsId, skuId, number, addressId, this);
    }

    @Override
    public void getConfirmOrderSuccess(ConfirmOrderEntity confirmOrderEntity) {
        mConfirmOrderEntity = confirmOrderEntity;
        // Type "2" orders create no payment, so the payment method section is hidden for them.
        if (confirmOrderEntity.getType().equals("2")) llPayLayout.setVisibility(View.GONE);
        else llPayLayout.setVisibility(View.VISIBLE);
        AddressEntity address = confirmOrderEntity.getAddress();
        if (address == null) {
            tvAddressName.setVisibility(View.GONE);
            tvAddressInfo.setText("请选择收货地址");
        } else {
            // An address in the payload overrides any earlier id, so the pay check and makeOrder
            // use the address the server resolved.
            addressId = address.getId() + "";
            tvAddressName.setVisibility(View.VISIBLE);
            tvAddressName.setText(address.getConsignee() + "  " + address.getMobile());
            tvAddressInfo.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
        }
        tvTotalCount.setText("共" + confirmOrderEntity.getNumber() + "件");


        // Must run after mConfirmOrderEntity is set, because group rendering and every price reset
        // read its type and totals.
        setGroupLayout(confirmOrderEntity.getGoodsGroupList());
    }

    /**
     * Recomputes the bottom total as the order total minus every coupon in orderCouponMap. For
     * example, a total of "100.00" with coupons of 10 and 5.5 gives 84.5. Currency modes show this
     * rounded half-up to two places ("￥84.50"), while type "2" shows the raw double text ("84.5")
     * beside the token icon.
     */
    private void resetOrderPrice() {
        double totalCouponDiscount = 0;
        for (String shopId : orderCouponMap.keySet()) {
            ConfirmCouponEntity confirmCouponEntity = orderCouponMap.get(shopId);
            totalCouponDiscount += NumberAgent.parseDouble(confirmCouponEntity.getDiscountPrice());
        }

        double totalAfterDiscount = NumberAgent.parseDouble(mConfirmOrderEntity.getTotalPrice()) - totalCouponDiscount;
        String totalPriceStr = String.valueOf(totalAfterDiscount);
        String totalMoneyStr = BigDecimal.valueOf(totalAfterDiscount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

        // In type "3" the deposit line shows the payload total before coupons, while the bottom
        // line shows the discounted figure.
        if (mConfirmOrderEntity.getType().equals("3")) {
            llPreSaleLayout.setVisibility(View.VISIBLE);
            tvDepositPrice.setText("￥" + mConfirmOrderEntity.getTotalPrice());
            tvOffsetPrice.setText("￥" + mConfirmOrderEntity.getOffsetPrice());
            tvLastPrice.setText("￥" + mConfirmOrderEntity.getTailPrice());
            tvTotalPrice.setText("￥" + totalMoneyStr);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvPay.setText("支付定金");
        } else if (mConfirmOrderEntity.getType().equals("2")) {
            llPreSaleLayout.setVisibility(View.GONE);
            tvTotalPrice.setText(totalPriceStr);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
            tvPay.setText("兑换商品");
        } else {
            llPreSaleLayout.setVisibility(View.GONE);
            tvTotalPrice.setText("￥" + totalMoneyStr);
            tvTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvPay.setText("支付");
        }
    }

    @Override
    public void makeOrderSuccess(MakeOrderEntity makeOrderEntity) {
        String orderNo = makeOrderEntity.getOrderNo();

        if (mConfirmOrderEntity.getType().equals("2")) {
            PaySuccessActivity.startThisActivity(this);
            finish();
        } else {
            // currentSelectPayType is set here because the pay click refuses to submit any non-"2"
            // order while it is null.
            OrderPay orderPay = PayFactory.createOrderPay(this, orderNo, NumberAgent.parserInt(currentSelectPayType.getType()), new OrderPay.OrderPayListener() {
                @Override
                public void paySuccess() {
                    PaySuccessActivity.startThisActivity(ConfirmOrderActivity.this);
                    finish();
                }

                @Override
                public void payFailure(String message) {
                    OrderListActivity.startThisActivity(mContext, OrderListActivity.PAGE_WAIT_PAY);
                    finish();
                }
            });
            orderPay.pay();
        }
    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity) {
        // Old rows are cleared first. An empty or missing list leaves the section empty and keeps
        // the current selection unchanged.
        llInnerPayLayout.removeAllViews();
        if (payTypeListEntity == null || payTypeListEntity.getList() == null || payTypeListEntity.getList().size() <= 0)
            return;

        // The first type is preselected, so its row gets the selected radio icon in the loop
        // below.
        currentSelectPayType = payTypeListEntity.getList().get(0);
        for (final PayTypeEntity payTypeEntity : payTypeListEntity.getList()) {
            View view = View.inflate(this, R.layout.item_confirm_pay_type, null);
            final ImageView ivIcon = view.findViewById(R.id.ivIcon);
            TextView tvText = view.findViewById(R.id.tvText);
            final ImageView ivPay = view.findViewById(R.id.ivPay);

            if (payTypeEntity.equals(currentSelectPayType))
                ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
            else
                ivPay.setImageResource(R.mipmap.icon_radio_bar);

            allIvPay.add(ivPay);

            ImageLoadFactory.getInstance().loadImage(payTypeEntity.getIcon(), ivIcon);
            tvText.setText(payTypeEntity.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts as a radio group: every row icon is reset, then the tapped row is
                    // marked and its type becomes the selection.
                    for (ImageView ivPay : allIvPay) {
                        ivPay.setImageResource(R.mipmap.icon_radio_bar);
                    }
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                    currentSelectPayType = payTypeEntity;
                }
            });

            llInnerPayLayout.addView(view);
        }
    }

    /**
     * Rebuilds one shop card per goods group, each with an item row per good plus postage, item
     * count, coupon selector and remark field. Both shared maps are cleared first so that they
     * hold entries only for the groups now shown.
     */
    private void setGroupLayout(List<GoodsGroupEntity> goodsGroupList) {
        llShopLayout.removeAllViews();
        providerMarkMap.clear();
        orderCouponMap.clear();
        for (final GoodsGroupEntity groupEntity : goodsGroupList) {
            View view = View.inflate(this, R.layout.include_confirm_order_shop, null);
            TextView tvShopName = view.findViewById(R.id.tvShopName);
            LinearLayout llGoodsLayout = view.findViewById(R.id.llGoodsLayout);

            List<ConfirmGoodsEntity> goodsList = groupEntity.getGoodsList();
            for (ConfirmGoodsEntity goodsEntity : goodsList) {
                View goodsView = View.inflate(this, R.layout.include_confirm_order_goods, null);
                ImageView ivGoodsIcon = goodsView.findViewById(R.id.ivGoodsIcon);
                TextView tvGoodsName = goodsView.findViewById(R.id.tvGoodsName);
                TextView tvGoodsSpec = goodsView.findViewById(R.id.tvGoodsSpec);
                TextView tvGoodsPrice = goodsView.findViewById(R.id.tvGoodsPrice);
                TextView tvGoodsCunt = goodsView.findViewById(R.id.tvGoodsCunt);

                ImageLoadFactory.getInstance().loadImage(goodsEntity.getPicUrl(), ivGoodsIcon);
                tvGoodsName.setText(goodsEntity.getName());
                tvGoodsSpec.setText(goodsEntity.getSpec());
                // Item prices use the same modes as the totals: a currency sign, or for type "2" a
                // bare value with the token icon.
                if (mConfirmOrderEntity.getType().equals("3")) {
                    tvGoodsPrice.setText("￥" + goodsEntity.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (mConfirmOrderEntity.getType().equals("2")) {
                    tvGoodsPrice.setText(goodsEntity.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
                } else {
                    tvGoodsPrice.setText("￥" + goodsEntity.getPrice());
                    tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                tvGoodsCunt.setText("x " + goodsEntity.getNumber());
                llGoodsLayout.addView(goodsView);
            }

            TextView tvPostageFee = view.findViewById(R.id.tvPostageFee);
            final TextView tvCouponPrice = view.findViewById(R.id.tvCouponPrice);
            View rlCouponLayout = view.findViewById(R.id.rlCouponLayout);
            TextView tvShopTotalCount = view.findViewById(R.id.tvShopTotalCount);
            final TextView tvShopTotalPrice = view.findViewById(R.id.tvShopTotalPrice);
            EditTextWithDel etMark = view.findViewById(R.id.etMark);
            tvShopName.setText(groupEntity.getProviderName());
            // A fee of exactly "0.00" shows the free-shipping label; any other value is shown as
            // given.
            tvPostageFee.setText(groupEntity.getPostageFee().equals("0.00") ? "免运费" : groupEntity.getPostageFee());
            tvShopTotalCount.setText("共" + groupEntity.getNumber() + "件 ");
            // One-element array, so the default coupon can be set inside the branch below and read
            // after it. It stays null when the shop has no coupons.
            final ConfirmCouponEntity[] couponEntity = {null};

            final List<ConfirmCouponEntity> couponList = groupEntity.getCouponList();
            if (couponList != null && couponList.size() > 0) {
                rlCouponLayout.setVisibility(View.VISIBLE);
                // The first coupon in the list is applied by default, before the user opens the
                // picker.
                couponEntity[0] = couponList.get(0);
                final SelectConfirmCouponWindow selectConfirmCouponWindow = new SelectConfirmCouponWindow(mContext, groupEntity, popHideBg);
                tvCouponPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectConfirmCouponWindow.show(rootView, new SelectConfirmCouponWindow.OnCouponSelectListener() {
                            @Override
                            public void selectCoupon(GoodsGroupEntity goodsGroupEntity, ConfirmCouponEntity confirmCouponEntity) {
                                // A pick from the popup re-renders this shop's coupon text and
                                // subtotal, and updates the order total through resetShopCoupon.
                                resetShopCoupon(tvCouponPrice, tvShopTotalPrice, goodsGroupEntity, confirmCouponEntity);
                                selectConfirmCouponWindow.dismiss();
                            }
                        });
                    }
                });
            } else {
                rlCouponLayout.setVisibility(View.GONE);
            }

            // Called for every group, with or without a coupon, so each shop subtotal is shown and
            // the order total is recomputed as each group is added.
            resetShopCoupon(tvCouponPrice, tvShopTotalPrice, groupEntity, couponEntity[0]);

            etMark.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Stored on every edit, so the map holds the latest trimmed text. Clearing the
                    // field leaves an empty remark rather than removing the entry.
                    providerMarkMap.put(groupEntity, s.toString().trim());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            llShopLayout.addView(view);
        }
    }

    /**
     * Records the shop's coupon if there is one, then shows the subtotal as the group total minus
     * the coupon discount. For example, "50.00" minus 5 gives "￥45.00", or "45.0" with the token
     * icon for type "2". A null coupon adds nothing to the map and leaves the coupon text as laid
     * out. It ends by recomputing the order total, since any coupon change alters it.
     */
    private void resetShopCoupon(TextView tvCouponPrice, TextView tvShopTotalPrice, GoodsGroupEntity goodsGroupEntity, ConfirmCouponEntity confirmCouponEntity) {
        double discountPrice = 0;
        if (confirmCouponEntity != null) {
            orderCouponMap.put(goodsGroupEntity.getProviderId(), confirmCouponEntity);
            tvCouponPrice.setText(confirmCouponEntity.getCondition());
            discountPrice = NumberAgent.parseDouble(confirmCouponEntity.getDiscountPrice());
        }
        double groupPrice = NumberAgent.parseDouble(goodsGroupEntity.getTotalPrice());
        String groupPriceStr = String.valueOf(groupPrice - discountPrice);
        String groupMoneyStr = BigDecimal.valueOf(groupPrice - discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        if (mConfirmOrderEntity.getType().equals("3")) {
            tvShopTotalPrice.setText("￥" + groupMoneyStr);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (mConfirmOrderEntity.getType().equals("2")) {
            tvShopTotalPrice.setText(groupPriceStr);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
        } else {
            tvShopTotalPrice.setText("￥" + groupMoneyStr);
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        resetOrderPrice();
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        // Loaded once and reused for every token-priced label.
        tokenDrawable = getDrawable(R.mipmap.icon_tab_token);
        llAddress = findViewById(R.id.llAddress);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddressInfo = findViewById(R.id.tvAddressInfo);
        tvAddressName.setVisibility(View.GONE);
        tvAddressInfo.setText("请选择收货地址");
        tvPay = findViewById(R.id.tvPay);
        tvTotalCount = findViewById(R.id.tvTotalCount);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        llShopLayout = findViewById(R.id.llShopLayout);
        llPayLayout = findViewById(R.id.llPayLayout);
        llInnerPayLayout = findViewById(R.id.llInnerPayLayout);
        popHideBg = findViewById(R.id.popHideBg);
        llPreSaleLayout = findViewById(R.id.llPreSaleLayout);
        tvDepositPrice = findViewById(R.id.tvDepositPrice);
        tvOffsetPrice = findViewById(R.id.tvOffsetPrice);
        tvLastPrice = findViewById(R.id.tvLastPrice);
        switchButton = findViewById(R.id.switchButton);
        // The agreement switch starts off, and a type "3" order cannot be submitted until the
        // switch reports enabled.
        switchButton.setEnable(false);


        llAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
    }

    /**
     * Retry reruns the same confirm request with the current launch values and address id.
     */
    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddress:
                ChoseAddressActivity.startThisActivity(this);
                break;
            case R.id.tvPay:
                // Checked first, so no order request is sent without a shipping address.
                if (StringUtil.isEmpty(addressId)) {
                    ToastUtil.showShort("请选择收货信息");
                    return;
                }
                // 兑换商品不用支付方式，其他订单下单后要按选中的支付方式支付
                if (!mConfirmOrderEntity.getType().equals("2") && currentSelectPayType == null) {
                    ToastUtil.showShort("请选择支付方式");
                    return;
                }

                // Builds one object per shop with an entered remark, shaped {"remark": text,
                // "provider_id": id}. The array is sent as text in the remarks parameter.
                Iterator<GoodsGroupEntity> iterator = providerMarkMap.keySet().iterator();
                final JSONArray dataJson = new JSONArray();
                while (iterator.hasNext()) {
                    GoodsGroupEntity groupEntity = iterator.next();
                    String remarks = providerMarkMap.get(groupEntity);

                    JSONObject data = new JSONObject();
                    try {
                        data.put("remark", remarks);
                        data.put("provider_id", groupEntity.getProviderId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataJson.put(data);
                }

                // Reset on each click, then filled with every chosen coupon id plus a trailing
                // comma. For example, ids 7 and 9 give "7,9," and the trim below makes it "7,9".
                // With no coupons chosen, the list stays empty.
                couponIds = "";
                for (String providerId : orderCouponMap.keySet()) {
                    ConfirmCouponEntity confirmCouponEntity = orderCouponMap.get(providerId);
                    couponIds += (confirmCouponEntity.getId() + ",");
                }
                if (!couponIds.isEmpty()) couponIds = couponIds.substring(0, couponIds.length() - 1);
                // A result that is only a comma is sent as an empty list instead.
                if (couponIds.equals(",")) couponIds = "";

                // Type "3" orders need the agreement switch on. Otherwise a one-button tip dialog
                // is shown and nothing is sent.
                if (mConfirmOrderEntity.getType().equals("3")) {
                    if (!switchButton.getEnable()) {
                        CustomDialog tipDialog = CustomDialog.showOneButtonDialog(this, "提示", "请阅读并勾选预售协议，才能进行后续操作", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        tipDialog.show();
                        return;
                    }

                    // No transaction password is asked for here, so an empty token is passed.
                    mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, dataJson.toString(), couponIds, "", this);
                } else if (mConfirmOrderEntity.getType().equals("2")) {
                    // Type "2" orders ask for the transaction password first. Only a passing check
                    // sends the order, using the returned value as the password token; a failed
                    // check just shows its message.
                    CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                        @Override
                        public void checkSuccess(String pwd) {
                            mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, dataJson.toString(), couponIds, pwd, ConfirmOrderActivity.this);
                        }

                        @Override
                        public void checkError(String message) {
                            ToastUtil.showShort(message);
                        }
                    });
                } else {
                    mPresenter.makeOrder(addressId, cartIds, goodsId, skuId, number, dataJson.toString(), couponIds, "", this);
                }
                break;
        }
    }

    /**
     * The coupon id list is a field, not a local, because the password callback reads it after
     * onClick has returned and the value is reassigned while it is built.
     */
    String couponIds = "";

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in onCreate so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
