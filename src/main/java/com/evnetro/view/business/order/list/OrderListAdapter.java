/*
 * Renders each OrderEntity as one order card in a ListView. The card has a header with time and
 * status, a shop block with one row per goods item, a price block chosen by order type, and pay
 * and cancel buttons. getView inflates a new view tree on every call and fills it straight from
 * the entity. Tapping the shop block opens OrderDetailActivity and pay opens PayActivity. Cancel
 * asks for confirmation, sends ORDER_CANCEL, and on success posts RefreshOrderListEvent so the
 * order list rebuilds. refreshData replaces the whole list and redraws.
 */
package com.evnetro.view.business.order.list;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.order.OrderEntity;
import com.evnetro.entity.order.OrderGoodsEntity;
import com.evnetro.event.RefreshOrderListEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.order.detail.OrderDetailActivity;
import com.evnetro.view.business.pay.PayActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderEntity> dataList;
    /**
     * The token icon drawn left of exchange-order prices in place of the ￥ sign, loaded once per
     * adapter.
     */
    private final Drawable tokenDrawable;

    public OrderListAdapter(Context context, List<OrderEntity> list) {
        mContext = context;
        dataList = list;
        tokenDrawable = mContext.getDrawable(R.mipmap.icon_tab_token);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created with null, as
        // OrderListActivity does, before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OrderEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getStatus, getType, getRefundStatus, and getPresaleStatus for type "3", are called with
        // equals, so each must be non-null or getView throws.
        final OrderEntity orderEntity = dataList.get(position);

        // convertView is never reused. The fresh inflate means llShopLayout and llGoodsLayout
        // start empty, so the rows added below never pile up on a recycled view.
        View view = View.inflate(mContext, R.layout.item_order_list, null);
        TextView tvTime = view.findViewById(R.id.tvTime);
        LinearLayout llShopLayout = view.findViewById(R.id.llShopLayout);
        View llNotPayLayout = view.findViewById(R.id.llNotPayLayout);
        // Only status "1" shows llNotPayLayout.
        llNotPayLayout.setVisibility(orderEntity.getStatus().equals("1") ? View.VISIBLE : View.GONE);
        TextView tvShopPostageFee = view.findViewById(R.id.tvShopPostageFee);
        TextView tvShopTotalPrice = view.findViewById(R.id.tvShopTotalPrice);
        TextView tvShopTotalCount = view.findViewById(R.id.tvShopTotalCount);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        View rlPayInfo = view.findViewById(R.id.rlPayInfo);
        View btCancelOrder = view.findViewById(R.id.btCancelOrder);
        TextView btPay = view.findViewById(R.id.btPay);
        View rlPreSaleInfo = view.findViewById(R.id.rlPreSaleInfo);
        TextView tvPreSaleDesc = view.findViewById(R.id.tvPreSaleDesc);
        TextView tvPreSalePrice = view.findViewById(R.id.tvPreSalePrice);

        // Type "3" shows the presale block. Presale status "1" asks for the deposit from getPrice.
        // Status "2" asks for the balance from getTailPrice and hides cancel. Any other presale
        // status falls back to the normal total block.
        if (orderEntity.getType().equals("3")) { //预售

            rlPreSaleInfo.setVisibility(View.VISIBLE);
            rlPayInfo.setVisibility(View.GONE);
            if (orderEntity.getPresaleStatus().equals("1")) {
                btPay.setText("支付定金");
                tvPreSaleDesc.setText("应付定金：");
                tvPreSalePrice.setText("￥" + orderEntity.getPrice());
            } else if (orderEntity.getPresaleStatus().equals("2")) {
                btPay.setText("支付尾款");
                tvPreSaleDesc.setText("应付尾款：");
                tvPreSalePrice.setText("￥" + orderEntity.getTailPrice());
                btCancelOrder.setVisibility(View.GONE);
            } else {
                rlPayInfo.setVisibility(View.VISIBLE);
                rlPreSaleInfo.setVisibility(View.GONE);
                tvShopPostageFee.setText("(含运费￥" + orderEntity.getPostageFee() + ")");
                tvShopTotalPrice.setText("￥" + orderEntity.getTotalPrice());
                tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else if (orderEntity.getType().equals("2")) { //换购
            rlPreSaleInfo.setVisibility(View.GONE);
            rlPayInfo.setVisibility(View.VISIBLE);
            tvShopPostageFee.setText("(运费￥" + orderEntity.getPostageFee() + ")");
            tvShopTotalPrice.setText("" + orderEntity.getTotalPrice());
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
        } else {  //普通
            rlPreSaleInfo.setVisibility(View.GONE);
            rlPayInfo.setVisibility(View.VISIBLE);
            tvShopPostageFee.setText("(含运费￥" + orderEntity.getPostageFee() + ")");
            tvShopTotalPrice.setText("￥" + orderEntity.getTotalPrice());
            tvShopTotalPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvShopTotalCount.setText("共" + orderEntity.getNumber() + "件商品 ");
        tvStatus.setText(orderEntity.getStatusText());
        tvStatus.setVisibility(View.VISIBLE);
        tvTime.setText(orderEntity.getCreateTimeFormat());

        View shopView = View.inflate(mContext, R.layout.item_order_shop_list, null);
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.startThisActivity(mContext, orderEntity.getOrderSubNo());
            }
        });
        TextView tvShopName = shopView.findViewById(R.id.tvShopName);
        TextView tvShopStatus = shopView.findViewById(R.id.tvShopStatus);
        LinearLayout llGoodsLayout = shopView.findViewById(R.id.llGoodsLayout);
        tvShopName.setText(orderEntity.getGys());
        tvShopStatus.setText(orderEntity.getStatusText());
        // A refund status other than "0" moves the status text from the header to the shop block:
        // tvShopStatus is shown and tvStatus is hidden.
        tvShopStatus.setVisibility(orderEntity.getRefundStatus().equals("0") ? View.GONE : View.VISIBLE);
        if (!orderEntity.getRefundStatus().equals("0")) {
            tvStatus.setVisibility(View.GONE);
        }

        // getGoodsList must be non-null; an empty list leaves the shop block with no goods rows.
        for (OrderGoodsEntity orderGoodsEntity : orderEntity.getGoodsList()) {
            View itemView = View.inflate(mContext, R.layout.item_order_shop_goods, null);
            ImageView ivGoodsIcon = itemView.findViewById(R.id.ivGoodsIcon);
            TextView tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            TextView tvGoodsSpec = itemView.findViewById(R.id.tvGoodsSpec);
            TextView tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            TextView tvGoodsCunt = itemView.findViewById(R.id.tvGoodsCunt);
            // On a freshly inflated row the tag is null, so the image is always requested; the tag
            // then records the URL on the view.
            if (ivGoodsIcon.getTag() == null || !ivGoodsIcon.getTag().equals(orderGoodsEntity.getGoodsPicUrl())) {
                ImageLoadFactory.getInstance().loadImage(orderGoodsEntity.getGoodsPicUrl(), ivGoodsIcon);
            }
            ivGoodsIcon.setTag(orderGoodsEntity.getGoodsPicUrl());
            tvGoodsName.setText(orderGoodsEntity.getGoodsName());
            tvGoodsSpec.setText(orderGoodsEntity.getGoodsSkuInfo());
            // Goods prices follow the order type. Exchange orders show getOilPrice with the token
            // icon, and all others show ￥ plus getPrice.
            if (orderEntity.getType().equals("2")) {
                tvGoodsPrice.setText("" + orderGoodsEntity.getOilPrice());
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(tokenDrawable, null, null, null);
            } else {
                tvGoodsPrice.setText("￥" + orderGoodsEntity.getPrice());
                tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvGoodsCunt.setText("x " + orderGoodsEntity.getNumber());

            llGoodsLayout.addView(itemView);
        }
        llShopLayout.addView(shopView);
        // The confirm button sends the cancel request, and the dialog is dismissed on both success
        // and error; the other button only dismisses it.
        btCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showDialog(mContext, "提示", "是否确定取消订单？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        NetClient instance = ClientFactory.getInstance();
                        // orderSubNo is added to the client from ClientFactory before send, the
                        // same way OrderListModel builds its requests.
                        instance.addParam("orderSubNo", orderEntity.getOrderSubNo());
                        instance.send(NetApi.URL.ORDER_CANCEL, new HttpRequestCallBack(mContext, true) {
                            @Override
                            public void onSuccess(HttpClientEntity clientEntity) {
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(HttpClientEntity clientEntity) {
                                ToastUtil.showShort(clientEntity.getMessage());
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
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay always passes the sub-order number, whatever the button label says: deposit,
                // balance or the layout's default.
                PayActivity.startThisActivity(orderEntity.getOrderSubNo(), mContext);
            }
        });
        return view;
    }

    /**
     * Keeps the given reference, not a copy; later changes to that list show after the next
     * notifyDataSetChanged.
     */
    public void refreshData(List<OrderEntity> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<OrderEntity> getDataList() {
        return dataList;
    }


}
