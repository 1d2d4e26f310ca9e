/*
 * Shows the detail screen for a TkItemEntity passed in the launch intent. The pager's first page
 * is built by the adapter, which creates the GoodsDetailView callback and asks
 * GoodsDetailPresenter for the description. That callback fills price, sales and profit fields
 * from the intent item and renders the cleaned description HTML in a web view. While that page is
 * selected, scrolling fades the header from transparent to white over the carousel height. Buy
 * buttons need the app user and AlibcManager to be logged in; then buy and share fetch shop links
 * from CHANGE_SHOP.
 */
package com.evnetro.view.business.goods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.GoodsDetailEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkShopEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.manager.VipHelper;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.alibc.AlibcManager;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.LoopPlayView;
import com.evnetro.view.custom.MyWebView;
import com.evnetro.view.custom.ObservableScrollView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoodsDetailActivity extends SecondaryActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener {


    private ObservableScrollView scrollView;
    private ImageView ivBack;
    private LinearLayout headLayout;
    private View topLine;
    private View flIndicator;
    private View tvBuy;
    private IndicatorViewPager indicatorViewPager;
    private View llBuy;
    private View rootView;
    private View popHideBg;
    private View llKefu;
    private View llShare;
    private ScrollIndicatorView indicator;
    private ViewPager shopViewPager;
    private GoodsDetailPresenter mPresenter;
    private TkItemEntity tkItemEntity;
    /**
     * Scroll distance over which the header fades. The 500 default is replaced by the carousel's
     * measured height after its first layout.
     */
    private int imageHeight = 500;
    /**
     * Assigned when the adapter builds the first page; onRetryClick passes it again, so a retry
     * reports into that page's widgets.
     */
    private GoodsDetailView goodsDetailView;
    /**
     * Updated by onPageSelected; scroll-driven header fading runs only while this is 0.
     */
    private int currentPage = 0;

    public static void startThisActivity(Context mContext, TkItemEntity model) {
        Intent mIntent = new Intent(mContext, GoodsDetailActivity.class);
        mIntent.putExtra("tkItemEntity", model);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("商品详情");
        goneTitleLayout();
        setContentView(R.layout.activity_goods_detail);
        assignViews();
        // getShopDetailView and the click handlers read this item, so it must be set before the
        // pager builds its pages or any button is tapped.
        tkItemEntity = (TkItemEntity) this.getIntent().getSerializableExtra("tkItemEntity");
        mPresenter = new GoodsDetailPresenter(this);
    }

    private void assignViews() {
        scrollView = findViewById(R.id.scrollView);
        ivBack = findViewById(R.id.ivBack);
        headLayout = findViewById(R.id.headLayout);
        topLine = findViewById(R.id.topLine);
        flIndicator = findViewById(R.id.flIndicator);

        tvBuy = findViewById(R.id.tvBuy);
        llBuy = findViewById(R.id.llBuy);
        rootView = findViewById(R.id.rootView);
        popHideBg = findViewById(R.id.popHideBg);
        llKefu = findViewById(R.id.llKefu);
        llShare = findViewById(R.id.llShare);

        indicator = findViewById(R.id.indicator);
        shopViewPager = findViewById(R.id.shopViewPager);
        // The screen starts scrolled to the top, so the header begins fully transparent with no
        // divider.
        showHideTitle();

        indicatorViewPager = new IndicatorViewPager(indicator, shopViewPager);
        //设置指示条样式
        ColorBar colorBar = new ColorBar(mContext, 0xFFFF9600, 2);
        // The ColorBar is constructed with height 2 and is drawn under the selected tab.
        indicatorViewPager.setIndicatorScrollBar(colorBar);

        //ViewPager 预加载数量
        shopViewPager.setOffscreenPageLimit(2);
        //数据填充
        indicatorViewPager.setAdapter(viewPagerAdapter);


        shopViewPager.addOnPageChangeListener(this);

        ivBack.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
        llKefu.setOnClickListener(this);
        llBuy.setOnClickListener(this);
        llShare.setOnClickListener(this);


    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // On any other page the header stays as onPageSelected set it, whatever the scroll
        // position.
        if (currentPage != 0)
            return;

        if (t <= 0) {
            showHideTitle();

        } else if (t > 0 && t <= imageHeight) {
            // Alpha grows with scroll depth. With imageHeight 500 and t 250: scale 0.5, header
            // alpha (int) 127.5 = 127, back-button background alpha 128.
            float scale = (float) t / imageHeight;
            int alpha = (int) (255 * scale);
            headLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            flIndicator.setVisibility(View.GONE);
            ivBack.getBackground().setAlpha(255 - alpha);
            // Scrolling down (t rising) picks the dark back icon and scrolling up picks the light
            // one; an unchanged t keeps the current icon.
            if (oldt < t) {
                ivBack.setImageResource(R.mipmap.ic_back_dark);
            } else if (oldt > t) {
                ivBack.setImageResource(R.mipmap.ic_back);
            }


        } else {
            // Past the carousel height the header is opaque white with the divider shown.
            showNormalTitle();
        }
    }

    private void showHideTitle() {
        headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    private void showNormalTitle() {
        headLayout.setBackgroundColor(Color.WHITE);
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetryClick() {
        // Repeats the description request and its loading, content or error states.
        mPresenter.getDetail(tkItemEntity.getItemId(), goodsDetailView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackClick();
                break;
            case R.id.llKefu:
                WebViewActivity.startThisActivity(this, "", NetApi.H5.CALL_CENTER);
                break;
            case R.id.llShare:
                // Sharing first fetches the shop links for the item, then hands the item and those
                // links to ShareManager; on failure the server message is toasted.
                NetClient shareClient = ClientFactory.getInstance();
                shareClient.addParam("itemId", tkItemEntity.getItemId());
                shareClient.send(NetApi.TK.CHANGE_SHOP, new HttpRequestCallBack(mContext, TypeToken.get(TkShopEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity response) {
                        TkShopEntity model = (TkShopEntity) response.getObj();
                        ShareManager.shareGoods(GoodsDetailActivity.this, tkItemEntity, model);
                    }

                    @Override
                    public void onError(HttpClientEntity response) {
                        ToastUtil.showShort(response.getMessage());
                    }
                });
                break;
            case R.id.tvBuy:
            case R.id.llBuy:
                // Checks run in order: app login, then AlibcManager login. Each returns without
                // buying, so the user taps again after logging in.
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(this);
                    return;
                }

                if (!AlibcManager.isLogin()) {
                    AlibcManager.login(this);
                    return;
                }
                changeShop(tkItemEntity);
                break;
        }
    }

    /**
     * Fetches shop links for the item from CHANGE_SHOP, picks the coupon or plain link, and opens
     * it through AlibcManager.
     */
    private void changeShop(final TkItemEntity info) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("itemId", info.getItemId());
        netClient.send(NetApi.TK.CHANGE_SHOP, new HttpRequestCallBack(mContext, TypeToken.get(TkShopEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                TkShopEntity tkShopEntity = (TkShopEntity) response.getObj();
                //判断是否有优惠券 没有优惠券打开普通地址
                String url = "";
                // Only an empty coupon price or the exact string "0.00" counts as no coupon and
                // opens item_url. A value such as "5.00" opens coupon_click_url.
                if (StringUtil.isEmpty(info.getCouponPrice()) || info.getCouponPrice().equals("0.00"))
                    url = tkShopEntity.getItem_url();
                else
                    url = tkShopEntity.getCoupon_click_url();
                AlibcManager.openPage(url, (Activity) mContext);
            }

            @Override
            public void onError(HttpClientEntity response) {
                ToastUtil.showShort(response.getMessage());
            }
        });
    }

    /**
     * Reports one page, so the pager shows a single tab labelled by position 0 and builds only the
     * detail page.
     */
    private IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View view = View.inflate(mContext, R.layout.tab_guide, null);
            TextView mTextView = view.findViewById(R.id.tv);
            mTextView.setText(position == 0 ? "商品" : "评价");
            return view;
        }


        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // Position 0 is the detail page; any other position gets the static evaluation layout.
            if (position == 0) {
                return getShopDetailView();
            } else {
                return getUserEvaluationView();
            }
        }

        // Returns the page at once. Its widgets are filled later, when the presenter's response
        // reaches the GoodsDetailView built here.
        private View getShopDetailView() {
            View mView = View.inflate(mContext, R.layout.page_shop_detail, null);
            final LoopPlayView mHomeLoopPlayView = mView.findViewById(R.id.mHomeLoopPlayView);
            final TextView tvShopName = mView.findViewById(R.id.tvShopName);
            final TextView tvPrice = mView.findViewById(R.id.tvPrice);
            final TextView tvMetaPrice = mView.findViewById(R.id.tvMetaPrice);
            final TextView tvSale = mView.findViewById(R.id.tvSale);
            final TextView tvHashrate = mView.findViewById(R.id.tvHashrate);
            final TextView tvCoupon = mView.findViewById(R.id.tvCoupon);
            final TextView tvNormalProfit = mView.findViewById(R.id.tvNormalProfit);
            final TextView tvVipProfit = mView.findViewById(R.id.tvVipProfit);
            final TextView tvUpdateVip = mView.findViewById(R.id.tvUpdateVip);
            mView.findViewById(R.id.llPriceLayout);
            final MyWebView mWebView = mView.findViewById(R.id.mWebView);
            goodsDetailView = new GoodsDetailView() {
                @Override
                public void getDetailSuccess(GoodsDetailEntity model) {
                    final List<String> mLoopPlayEntities = new ArrayList<>();
                    // The carousel shows only the intent item's picture, not images from the
                    // response.
                    mLoopPlayEntities.add(tkItemEntity.getPictUrl());
                    mHomeLoopPlayView.initData(mLoopPlayEntities);

                    ViewTreeObserver viewTreeObserver = mHomeLoopPlayView.getViewTreeObserver();
                    // Waits for layout so the carousel has a real height. The listener removes
                    // itself on its first call, so it runs once. The scroll listener is attached
                    // only then, so onScrollChanged never fades with the 500 default.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mHomeLoopPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            imageHeight = mHomeLoopPlayView.getHeight();

                            // 滑动监听
                            scrollView.setScrollViewListener(GoodsDetailActivity.this);
                        }
                    });

                    // Prices are rounded half-up to two places, e.g. 9.9 becomes "9.90" and 19
                    // becomes "19.00".
                    String detailPrice = new BigDecimal(tkItemEntity.getAfterCouponPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    tvPrice.setText(detailPrice);
                    tvShopName.setText(tkItemEntity.getTitle());

                    String metaPrice = new BigDecimal(tkItemEntity.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    tvMetaPrice.setText("￥ " + metaPrice);
                    //添加中间横线
                    tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // An empty 30-day sales value is shown as 0; an empty coupon price below is
                    // shown as 0元.
                    tvSale.setText("月销" + (StringUtil.isEmpty(tkItemEntity.getBiz30day()) ? "0" : tkItemEntity.getBiz30day()));
                    tvHashrate.setText("" + tkItemEntity.getHashrate());
                    tvCoupon.setText(StringUtil.isEmpty(tkItemEntity.getCouponPrice()) ? "0元" : tkItemEntity.getCouponPrice() + "元");
                    tvNormalProfit.setText("￥" + tkItemEntity.getLittle_bee_profit_price());
                    tvVipProfit.setText("￥" + tkItemEntity.getProfit_price());

                    // The upgrade link shows for logged-out users and for users VipHelper denies
                    // the role permission; otherwise it is hidden.
                    tvUpdateVip.setVisibility(UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null || !VipHelper.checkRolePermission() ? View.VISIBLE : View.GONE);

                    tvUpdateVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out tap starts login instead of opening VipActivity.
                            if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                                LoginHelper.login(GoodsDetailActivity.this);
                                return;
                            }
                            VipActivity.startThisActivity(GoodsDetailActivity.this);
                        }
                    });


                    // Description HTML that contains a table keeps its structure and only gets
                    // image sources fixed. Otherwise the div tags are stripped, the HTML is parsed
                    // again, and each image is forced to a full-width block.
                    Document doc = Jsoup.parse(model.getPcDescContent());
                    //过滤HTML代码
                    if (doc.select("table").size() > 0) {
                        Elements allElements = doc.getAllElements();
                        for (Element el : allElements) {
                            if (el.tagName().equals("img")) {
                                String imgSrc = el.attr("src");
                                if (!imgSrc.startsWith("http"))
                                    el.attr("src", imgSrc.replaceFirst("^//", "https://"));
                            }

                        }
                    } else {
                        // Removes div opening tags that carry attributes, plus every closing div
                        // tag, from the raw HTML before parsing again.
                        doc = Jsoup.parse(model.getPcDescContent().replaceAll("<div .*?>", "").replaceAll("</div>", ""));
                        Elements allElements = doc.getAllElements();
                        for (Element el : allElements) {
                            if (el.tagName().equals("img")) {
                                String imgSrc = el.attr("src");
                                if (!imgSrc.startsWith("http"))
                                    el.attr("src", imgSrc.replaceFirst("^//", "https://"));
                                //给img标签添加style
                                el.attr("style", "display:block;width:100.0%;");
                            }

                        }
                    }
                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    // The cleaned document is loaded as UTF-8 HTML with no base URL.
                    mWebView.loadDataWithBaseURL(null, doc.toString(), mimeType, encoding, null);
                }

                @Override
                public void showContentLayout() {
                    // The content and loading states hide the standard title bar; the error and
                    // no-data states below show it.
                    goneTitleLayout();
                    GoodsDetailActivity.this.showContentLayout();
                }

                @Override
                public void showLoadingLayout() {
                    goneTitleLayout();
                    GoodsDetailActivity.this.showLoadingLayout();
                }

                @Override
                public void showErrorLayout(String errorMsg) {
                    showTitleLayout();
                    GoodsDetailActivity.this.showErrorLayout(errorMsg);
                }

                @Override
                public void showNoDataLayout() {
                    showTitleLayout();
                    GoodsDetailActivity.this.showNoDataLayout();
                }
            };
            // Sends a new description request each time this page view is built.
            mPresenter.getDetail(tkItemEntity.getItemId(), goodsDetailView);
            return mView;
        }

        private View getUserEvaluationView() {
            return View.inflate(mContext, R.layout.page_user_evaluation, null);

        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 forces the opaque header. Returning to page 0 resets it to transparent, whatever
        // the current scroll offset.
        currentPage = position;
        if (currentPage == 1) {
            showNormalTitle();
        } else {
            showHideTitle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
