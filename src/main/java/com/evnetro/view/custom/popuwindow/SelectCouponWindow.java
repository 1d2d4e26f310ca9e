/*
 * Shows a popup sheet that lists the coupons for one goods item and lets the user claim them.
 * show(view, goodsId) stores the id and fetches the list with a progress dialog. Only after a
 * successful fetch does it fill the adapter and anchor the popup below the view; a failed fetch
 * shows a toast and calls dismiss. Every show variant and dismiss also toggle the caller's
 * popHideBg overlay. Claiming a coupon from a row posts its id and then re-fetches the list with
 * the stored goodsId, so show must run before any claim.
 */
package com.evnetro.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.coupon.GoodsCouponEntity;
import com.evnetro.entity.coupon.GoodsCouponListEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.CommonCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponWindow extends BasePopuWindow implements View.OnClickListener {
    /**
     * Overlay view owned by the caller: made visible before each show call reaches the superclass,
     * and set to GONE on every dismiss.
     */
    private final View popHideBg;
    private ImageView ivClose;
    private final ListView lvCoupon;
    private final CouponAdapter mAdapter;
    /**
     * Set only by show and reused when the list is refreshed after a claim; it stays null until
     * show has run.
     */
    private String goodsId;

    public SelectCouponWindow(Context context, View popHideBg) {
        super(context);
        this.popHideBg = popHideBg;
        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_select_goods_coupon, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置屏幕的参数属性 宽高  以像素 或者 dp
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The context must be an Activity, because the metrics are read through its window. For
        // example, a 1920 px tall screen gives 1920 × 0.70 = 1344 px, and the int cast drops any
        // fraction.
        setHeight((int) (metrics.heightPixels * 0.70));//设置高为屏幕的0.7倍
        //设置 popupwindow 其他属性
        setFocusable(true);
        // A non-null background, together with focus and outside touch, lets a touch outside the
        // popup close it. That goes through the dismiss override, so the overlay is hidden as
        // well.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popSelectGoodsSpec);//设置动画
        //初始化 控件对象
        ivClose = mLayout.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        lvCoupon = mLayout.findViewById(R.id.lvCoupon);
        // Starts empty; rows appear only when a fetch result is passed to refreshList.
        mAdapter = new CouponAdapter(mContext, new ArrayList<GoodsCouponEntity>());
        lvCoupon.setAdapter(mAdapter);
    }

    /**
     * Sends goodsId to GOODS_COUPON and has the callback parse the body as GoodsCouponListEntity,
     * which is why callers can cast getObj(). isProgressDialog is true for the first load from
     * show and false for the refresh after a claim.
     */
    private void resetData(String goodsId, final CommonCallback commonCallback, boolean isProgressDialog){
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("goodsId",goodsId);
        netClient.send(NetApi.URL.GOODS_COUPON, new HttpRequestCallBack(mContext,TypeToken.get(GoodsCouponListEntity.class),isProgressDialog) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                commonCallback.onSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                commonCallback.onError(entity);
            }
        });
    }
    /**
     * Posts one couponId to MEMBER_COUPON_RECEIVER with a progress dialog. No response type is
     * given, so callers use only the message.
     */
    private void receiveCoupon(String couponId,final CommonCallback commonCallback){
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("couponId",couponId);
        netClient.send(NetApi.URL.MEMBER_COUPON_RECEIVER, new HttpRequestCallBack(mContext,true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                commonCallback.onSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                commonCallback.onError(entity);
            }
        });
    }

    /**
     * The popup appears only once data has arrived. A failed fetch still calls dismiss, which
     * hides the overlay even though the popup was never shown.
     */
    public void show(final View view,String goodsId) {
        this.goodsId = goodsId;
        resetData(goodsId, new CommonCallback() {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                GoodsCouponListEntity couponListEntity = (GoodsCouponListEntity)entity.getObj();
                mAdapter.refreshList(couponListEntity.getList());
                showAsDropDown(view);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
                dismiss();
            }
        },true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each show overload sets the overlay visible first, so it is present whichever way the
        // popup is opened.
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    /**
     * An inner, non-static class, so its rows can call receiveCoupon and resetData and read
     * goodsId from the enclosing window.
     */
    public class CouponAdapter extends MyBaseAdapter<GoodsCouponEntity> {

        /**
         * These fields hold only the views of the most recently bound row, since getView reassigns
         * them on every call.
         */
        private TextView tvCouponPrice;//优惠券价格
        private TextView tvCouponType;//优惠券类型
        private TextView tvTitle;//优惠券标题
        private TextView tvDesc;//优惠券描述
        private TextView tvDate;//有效期日期
        private TextView tvGetCoupon;//领取优惠券

        public CouponAdapter(Context context, List<GoodsCouponEntity> mList) {
            super(context, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsCouponEntity item = getItem(position);
            // A fresh row is inflated on every call instead of reusing convertView, so each row's
            // views and click listener start from the layout's defaults.
            convertView = View.inflate(mContext, R.layout.item_goods_coupon, null);

            tvCouponPrice = convertView.findViewById(R.id.tvCouponPrice);//优惠券价格
            tvCouponType = convertView.findViewById(R.id.tvCouponType);//优惠券类型
            tvTitle = convertView.findViewById(R.id.tvTitle);//优惠券标题
            tvDesc = convertView.findViewById(R.id.tvDesc);//优惠券描述
            tvDate = convertView.findViewById(R.id.tvDate);//有效期日期
            tvGetCoupon = convertView.findViewById(R.id.tvGetCoupon);//领取优惠券

            tvCouponPrice.setText(item.getDiscountValue());
            tvCouponType.setText(item.getTypeText());
            tvTitle.setText(item.getTitle());
            tvDesc.setText(item.getCondition());
            tvDate.setText("有效期：" + item.getExpireTime());
            //领取优惠券的状态 0可领取，其他不可领取
            if (item.getIsReceiveDisabled().equals("0")) {//可领取
                // Only the value "0" makes the button active; any other value falls through to the
                // disabled branch.
                tvGetCoupon.setBackgroundResource(R.mipmap.icon_coupon_btn);
                tvGetCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is captured as final, so the click claims the coupon of the row
                        // that was bound, not whatever position is current.
                        receiveCoupon(item.getId(), new CommonCallback() {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                                // After a successful claim, the list is fetched again without a
                                // progress dialog, so the row's claim status reflects the server.
                                // The adapter is refreshed in place and the popup stays open.
                                resetData(goodsId, new CommonCallback() {
                                    @Override
                                    public void onSuccess(HttpClientEntity entity) {
                                        GoodsCouponListEntity couponListEntity = (GoodsCouponListEntity)entity.getObj();
                                        mAdapter.refreshList(couponListEntity.getList());
                                    }

                                    @Override
                                    public void onError(HttpClientEntity entity) {
                                        ToastUtil.showShort(entity.getMessage());
                                        // If the refresh after a claim fails, the popup is closed,
                                        // not left with stale rows.
                                        dismiss();
                                    }
                                },false);
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                // A failed claim only shows the message; the list is not reloaded.
                                ToastUtil.showShort(entity.getMessage());
                            }
                        });
                    }
                });
            } else {//不可领取
                tvGetCoupon.setBackgroundResource(R.mipmap.icon_coupon_btn_disable);
                // The listener is cleared so that tapping a disabled button does nothing.
                tvGetCoupon.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
