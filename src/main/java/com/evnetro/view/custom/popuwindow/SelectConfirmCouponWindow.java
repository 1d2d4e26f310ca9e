/*
 * Bottom sheet for choosing one coupon for a goods group. It fills 60% of the screen height and
 * dims the page through a caller-supplied backdrop view. The constructor appends a "no discount"
 * choice to the group's coupon list and shows the list with a radio mark on the row held in
 * currentSelect. Tapping a row moves the mark and reports the group and the coupon to the listener
 * given to show(). Every show path makes the backdrop visible, and dismiss() hides it again.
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

import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.entity.confirm.ConfirmCouponEntity;
import com.evnetro.entity.confirm.GoodsGroupEntity;

import java.util.List;

/**
 * Description : 确认订单优惠券弹窗
 */

public class SelectConfirmCouponWindow extends BasePopuWindow implements View.OnClickListener {

    private ImageView ivClose;
    private final View popHideBg;
    private final ListView lvCoupon;
    private final CouponAdapter mAdapter;
    private final GoodsGroupEntity groupEntity;


    /**
     * Index of the marked row. It starts at 0, the first entry of the coupon list, and is changed
     * only by row taps.
     */
    private Integer currentSelect = 0;
    public interface OnCouponSelectListener {
        void selectCoupon(GoodsGroupEntity groupEntity, ConfirmCouponEntity couponEntity);
    }

    /**
     * A do-nothing listener, so a row tapped before show() supplies a real one does not
     * dereference null.
     */
    private OnCouponSelectListener listener = new OnCouponSelectListener() {
        @Override
        public void selectCoupon(GoodsGroupEntity groupEntity, ConfirmCouponEntity couponEntity) {

        }
    };

    /**
     * The context is cast to Activity below to read the screen size, so it must be one.
     */
    public SelectConfirmCouponWindow(Context context, GoodsGroupEntity groupEntity, View popHideBg) {
        super(context);
        this.groupEntity = groupEntity;
        this.popHideBg = popHideBg;
        mLayout = (ViewGroup) View.inflate(context,
                R.layout.popup_select_confirm_coupon, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 60% of the display height. For example, 1920 px gives 1152 px.
        setHeight((int) (dm.heightPixels * 0.6));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popSelectGoodsSpec);

        ivClose = mLayout.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        // The "no discount" entry has an empty id and a price of "0". Added after the group's
        // coupons, it becomes the last row.
        List<ConfirmCouponEntity> couponList = groupEntity.getCouponList();
        ConfirmCouponEntity couponEntity = new ConfirmCouponEntity();
        couponEntity.setId("");
        couponEntity.setCondition("不使用优惠");
        couponEntity.setDiscountPrice("0");
        couponList.add(couponEntity);

        lvCoupon = mLayout.findViewById(R.id.lvCoupon);
        mAdapter = new CouponAdapter(mContext, couponList);
        lvCoupon.setAdapter(mAdapter);
    }


    /**
     * Stores the listener first, so taps after the popup opens reach it, then drops down from the
     * anchor.
     */
    public void show(View showAsPopView, OnCouponSelectListener listener) {
        this.listener = listener;
        showAsDropDown(showAsPopView);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Each show overload shows the backdrop before the popup, so the page is dimmed whichever
        // way the window opens.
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
        // Outside taps and the close icon both end here, so the backdrop is hidden on every close.
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        }
    }


    public class CouponAdapter extends MyBaseAdapter<ConfirmCouponEntity> {

        public CouponAdapter(Context context, List<ConfirmCouponEntity> listDatas) {
            super(context, listDatas);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final ConfirmCouponEntity couponEntity = getItem(pos);
            final int position = pos;
            // A fresh row is inflated on every call, so each row's click listener holds its own
            // position and entity.
            convertView = View.inflate(mContext, R.layout.item_confirm_coupon, null);

            TextView tvText = convertView.findViewById(R.id.tvText);
            ImageView ivSelect = convertView.findViewById(R.id.ivSelect);
            if(position == currentSelect){
                ivSelect.setImageResource(R.mipmap.icon_radio_bar_select);
            }else {
                ivSelect.setImageResource(R.mipmap.icon_radio_bar);
            }
            tvText.setText(couponEntity.getCondition());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice, reports it, then redraws so only the new row carries the
                    // selected icon. The window stays open after a choice.
                    currentSelect = position;
                    listener.selectCoupon(groupEntity, couponEntity);
                    mAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }
}
