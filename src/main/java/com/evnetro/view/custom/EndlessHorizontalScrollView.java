/*
 * Horizontal strip of recommended goods that scrolls itself one page at a time and wraps around.
 * setGoodsData lays out two copies of the list in one horizontal LinearLayout and starts a Handler
 * loop. Each MESSAGE_SCROLL moves one page and re-queues itself; once the scroll passes the first
 * copy, the view jumps back to zero, where the same items sit. Touches pause the loop, lifting the
 * finger restarts it after the offset delay, and detaching from the window stops it. Tapping an
 * item fetches its details and opens GoodsDetailActivity.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkRecommendGoodsEntity;
import com.evnetro.entity.tk.TkGoodsDetailEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 水平滚动控件默认填满，线性排列
 */
public class EndlessHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout llData;
    /**
     * Pixel width of one copy of the list; reaching it triggers the jump back to the start.
     */
    private int maxScrollWidth;
    private int itemWidth;
    private int pageSize;
    private static final int MESSAGE_SCROLL = 10010;
    /**
     * Delay in milliseconds used before the first scroll, between page scrolls, and after a touch
     * ends.
     */
    private static int offset = 5000;

    public EndlessHorizontalScrollView(Context context) {
        this(context, null);
    }

    public EndlessHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndlessHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The only child of this scroll view; every item goes into it.
        llData = new LinearLayout(getContext());
        llData.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llData.setLayoutParams(params);
        this.addView(llData);
    }

    public void setGoodsData(final Context mContext, final List<TkRecommendGoodsEntity> data, final int pageSize) {
        // Deferred with post so that getMeasuredWidth is read on a later UI-thread pass rather
        // than during the call, when it can still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                int width = getMeasuredWidth();
                EndlessHorizontalScrollView.this.pageSize = pageSize;
                // pageSize must be non-zero or this integer division throws. Example: width 1080
                // and pageSize 3 give 360 + 90 = 450 px per item, which is wider than a third of
                // the view.
                itemWidth = width / pageSize + 90;
                // Taken before the list is doubled, so it covers one copy: 10 items at 450 px give
                // 4500.
                maxScrollWidth = data.size() * itemWidth;

                // Appends the list to itself, which changes the caller's list, so a second copy is
                // in place when the scroll reaches the end of the first.
                data.addAll(data);

                llData.removeAllViews();// 再次设置数据（刷新）时换掉上次的商品
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        itemWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                for (int i = 0; i < data.size(); i++) {
                    final TkRecommendGoodsEntity entity = data.get(i);
                    View view = View.inflate(mContext, R.layout.item_home_horizontal_tk, null);
                    ImageView ivPic = view.findViewById(R.id.iv);
                    TextView tvName = view.findViewById(R.id.tvName);
                    TextView tvCoupon = view.findViewById(R.id.tvCoupon);
                    TextView tvPrice = view.findViewById(R.id.tvPrice);
                    TextView tvZhuan = view.findViewById(R.id.tvZhuan);

                    ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivPic);
                    tvName.setText(entity.getName());
                    // The shown price is price minus coupon, each parsed with 0 as the default.
                    // Example: "19.9" minus "5" is about 14.9, which BigDecimal rounds half-up to
                    // two places and prints as "14.90".
                    double sub = StringUtil.parseDouble(entity.getPrice(), 0) - StringUtil.parseDouble(entity.getCoupon_price(), 0);
                    String price = new BigDecimal(sub).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    tvPrice.setText("" + (price));
                    // An empty coupon shows as "0元".
                    tvCoupon.setText(StringUtil.isEmpty(entity.getCoupon_price()) ? "0元" : entity.getCoupon_price() + "元");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NetClient client = ClientFactory.getInstance();
                            // The goods id goes into the request body under "key", and the
                            // response is parsed as TkGoodsDetailEntity.
                            client.addBodyParam("key", entity.getGoods_id());
                            client.send(NetApi.TK.GET_HASH,
                                            new HttpRequestCallBack<TkGoodsDetailEntity>(mContext, TypeToken.get(TkGoodsDetailEntity.class), true) {
                                                @Override
                                                public void onSuccess(HttpClientEntity<TkGoodsDetailEntity> responseObj) {
                                                    TkGoodsDetailEntity goodsDetailEntity = responseObj.getObj();
                                                    TkItemEntity tkItemEntity = new TkItemEntity();
                                                    tkItemEntity.setItemId(goodsDetailEntity.getGood_id());
                                                    tkItemEntity.setTitle(goodsDetailEntity.getGood_title());
                                                    tkItemEntity.setPictUrl(goodsDetailEntity.getGood_pic());
                                                    tkItemEntity.setCouponPrice(goodsDetailEntity.getQuan_price());
                                                    // origin_price is stored as currentPrice, and
                                                    // current_price as afterCouponPrice.
                                                    tkItemEntity.setCurrentPrice(goodsDetailEntity.getOrigin_price());
                                                    tkItemEntity.setAfterCouponPrice(goodsDetailEntity.getCurrent_price());
                                                    tkItemEntity.setHashrate(goodsDetailEntity.getHashrate());
                                                    tkItemEntity.setLittle_bee_profit_price(goodsDetailEntity.getLittle_bee_profit_price());
                                                    tkItemEntity.setProfit_price(goodsDetailEntity.getProfit_price());
                                                    GoodsDetailActivity.startThisActivity(mContext, tkItemEntity);
                                                }

                                                @Override
                                                public void onError(HttpClientEntity<TkGoodsDetailEntity> responseObj) {
                                                }
                                            });
                        }
                    });
                    llData.addView(view, params);
                }
                // Starts auto-scroll after offset ms; the inner remove drops any loop left over
                // from an earlier call, so only one runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, offset);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SCROLL:
                    int delayTime = 0;
                    int currentScrollX = EndlessHorizontalScrollView.this.getScrollX();
                    // At or past one copy's width, the view jumps to 0 and the next message
                    // follows with zero delay, so page scrolling resumes at once from the start.
                    if (currentScrollX >= maxScrollWidth) {// 滚动到指定位置，重置
                        EndlessHorizontalScrollView.this.scrollTo(0, 0);
                    } else {
                        // Moves one full page, 450 * 3 = 1350 px in the example above, then waits
                        // offset ms.
                        EndlessHorizontalScrollView.this.smoothScrollBy(
                                itemWidth * pageSize, 0);
                        delayTime = offset;
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(MESSAGE_SCROLL);
                        }
                    }, delayTime);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down and move events cancel the pending scroll so the loop does not fight the
                // finger.
                handler.removeCallbacksAndMessages(null);
                break;

            case MotionEvent.ACTION_UP:
                // Clears anything still queued before restarting, so a single loop resumes offset
                // ms after release.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, offset);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacksAndMessages(null);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);// 离开窗口（界面关闭）时停止自动滚动
    }
}
