/*
 * Shows one platform product: a pager with a single "商品" tab builds its detail page when it needs
 * it, and that page asks the presenter for the goods detail and the coupon list, then fills itself
 * in through a view callback. The floating header fades from transparent to opaque white as the
 * first page scrolls, over a distance equal to the banner's measured height. All clicks go through
 * one switch. Favorites are posted to the server directly, while cart, buy and spec choice open
 * the spec popup, which only exists after a detail load has succeeded.
 */
package com.evnetro.view.business.goods.platform;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.coupon.GoodsCouponEntity;
import com.evnetro.entity.coupon.GoodsCouponListEntity;
import com.evnetro.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.entity.goods.platform.PlatformGoodsEntity;
import com.evnetro.entity.goods.platform.PlatformSkuEntity;
import com.evnetro.entity.goods.platform.SelectGoodsSkuEntity;
import com.evnetro.manager.VipHelper;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivity;
import com.evnetro.view.custom.LoopPlayView;
import com.evnetro.view.custom.MyWebView;
import com.evnetro.view.custom.ObservableScrollView;
import com.evnetro.view.custom.dialog.CustomDialog;
import com.evnetro.view.custom.popuwindow.SelectCouponWindow;
import com.evnetro.view.custom.popuwindow.SelectGoodsSpecWindow;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 平台商品详情
 *
 */

public class PlatformGoodsDetailActivity extends SecondaryActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener{

    private LinearLayout headLayout;
    private ScrollIndicatorView indicator;
    private ViewPager shopViewPager;
    private View flIndicator;
    private ObservableScrollView scrollView;
    private View topLine;
    private ImageView ivBack;
    private ImageView ivShopCart;
    private ImageView ivMore;
    /**
     * Scroll distance over which the header fades in; starts at 500 until the banner's measured
     * height replaces it in onGlobalLayout.
     */
    private int imageHeight = 500;
    private ImageView ivCollection;
    private View llCollection;
    private View tvCollection;
    private View tvAddShoppingCar;
    private View tvBuy;
    /**
     * Assigned when the detail page is inflated; the spec listener checks it for null before
     * writing the chosen spec.
     */
    private TextView tvSelectSpec;
    /**
     * Built in getDetailSuccess from the loaded detail, so it exists only after a detail response
     * has arrived.
     */
    private SelectGoodsSpecWindow selectGoodsSpecWindow;
    private View rootView;
    /**
     * Set from the detail response; the favorite toggle reads and updates its isFavorite flag.
     */
    private PlatformGoodsEntity goods;
    private String goodsId;
    /**
     * Created by getShopDetailView; onRetryClick passes this same callback to the presenter again.
     */
    private PlatformGoodsDetailView platformGoodsDetailView;
    private PlatformGoodsDetailPresenter mPresenter;
    private View popHideBg;
    /**
     * Index of the selected pager page; onScrollChanged animates the header only while it is 0.
     */
    private int currentPage=0;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Created together with selectGoodsSpecWindow, so it also exists only after a successful
     * detail load.
     */
    private SelectCouponWindow selectCouponWindow;

    /**
     * Passes the id as the "goodsId" extra, which onCreate reads back.
     */
    public static void startThisActivity(Context mContext,String goodsId){
        Intent intent = new Intent(mContext,PlatformGoodsDetailActivity.class);
        intent.putExtra("goodsId",goodsId);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("商品详情");
        // The base title bar is hidden because the screen draws its own header in headLayout.
        goneTitleLayout();
        setContentView(R.layout.activity_platform_goods_detail);
        assignViews();
        // The page adapter reads goodsId and mPresenter, so both must be set before the pager
        // builds its first page.
        goodsId = getIntent().getStringExtra("goodsId");
        mPresenter = new PlatformGoodsDetailPresenter(this);
    }

    private void assignViews() {
        scrollView = findViewById(R.id.scrollView);
        ivBack = findViewById(R.id.ivBack);
        ivShopCart = findViewById(R.id.ivShopCart);
        ivMore = findViewById(R.id.ivMore);
        headLayout = findViewById(R.id.headLayout);
        topLine = findViewById(R.id.topLine);
        flIndicator = findViewById(R.id.flIndicator);
        ivCollection = findViewById(R.id.ivCollection);
        llCollection = findViewById(R.id.llCollection);
        tvCollection = findViewById(R.id.tvCollection);
        tvAddShoppingCar = findViewById(R.id.tvAddShoppingCar);
        tvBuy = findViewById(R.id.tvBuy);
        rootView = findViewById(R.id.rootView);
        popHideBg = findViewById(R.id.popHideBg);
        indicator = findViewById(R.id.indicator);
        shopViewPager = findViewById(R.id.shopViewPager);
        // Starts the header transparent, which matches the scroll position at the top.
        showHideTitle();
        indicatorViewPager = new IndicatorViewPager(indicator,shopViewPager);
        ColorBar colorBar = new ColorBar(mContext, 0xFFFF9600,2);
        indicatorViewPager.setIndicatorScrollBar(colorBar);
        // Keeps neighbouring pages alive so the detail page, whose creation fires both requests,
        // is not destroyed and rebuilt on page changes.
        shopViewPager.setOffscreenPageLimit(2);
        indicatorViewPager.setAdapter(viewPagerAdapter);
        shopViewPager.addOnPageChangeListener(this);
        ivBack.setOnClickListener(this);
        ivShopCart.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        tvAddShoppingCar.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        popHideBg.setOnClickListener(this);
    }

    /**
     * Maps the vertical offset t to the header's opacity. For example, with imageHeight 500 and t
     * = 250, alpha = (int)(0.5 × 255) = 127, so the header is half white and the buttons'
     * backgrounds get alpha 128. Past imageHeight the header turns opaque and shows the divider.
     * This listener is attached only after the banner is measured.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Only page 0 fades the header; the other pages keep the state that onPageSelected set.
        if(currentPage!=0){
            return;
        }
        if(t<=0){
            showHideTitle();
        }else if(t>0&&t<=imageHeight){
            int alpha = (int) ((float)t/imageHeight*255);
            headLayout.setBackgroundColor(Color.argb(alpha,255, 255, 255));
            flIndicator.setVisibility(View.GONE);
            int alpha2 = 255-alpha;
            // Button backgrounds fade in the opposite direction, so they vanish as the white
            // header appears.
            ivBack.getBackground().setAlpha(alpha2);
            ivShopCart.getBackground().setAlpha(alpha2);
            ivMore.getBackground().setAlpha(alpha2);
            // Scrolling down switches to dark icons and scrolling up to light ones; an unchanged
            // offset leaves the icons as they are.
            if(oldt < t){
                ivBack.setImageResource(R.mipmap.ic_back_dark);
                ivShopCart.setImageResource(R.mipmap.ic_shopping_dark);
                ivMore.setImageResource(R.mipmap.ic_more_dark);
            }else if(oldt> t){
                ivBack.setImageResource(R.mipmap.ic_back);
                ivShopCart.setImageResource(R.mipmap.ic_shopping_cart);
                ivMore.setImageResource(R.mipmap.ic_more);
            }
        }else{
            showNormalTitle();
        }
    }

    /**
     * Fully transparent header without divider; the indicator stays gone in both header states.
     */
    private void showHideTitle(){
        headLayout.setBackgroundColor(Color.argb(0,255, 255, 255));
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    private void showNormalTitle(){
        headLayout.setBackgroundColor(Color.argb(255,255, 255, 255));
        flIndicator.setVisibility(View.GONE);
        topLine.setVisibility(View.VISIBLE);
    }

    /**
     * Re-issues both requests with the callback built by the detail page, so that page must have
     * been created first.
     */
    @Override
    protected void onRetryClick() {
        mPresenter.getDetail(goodsId,platformGoodsDetailView);
        mPresenter.getGoodsCoupon(goodsId, platformGoodsDetailView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivCollection:
            case R.id.llCollection:
            case R.id.tvCollection:
                // Favorites need a logged-in user; otherwise the login screen opens and nothing is
                // sent.
                if(UserEntity.getInstance()==null){
                    LoginHelper.login(this);
                    return;
                }
                // goods is null until the detail loads, so taps before that do nothing.
                if(goods!=null){
                    // "0" means the goods is not yet a favorite, so it is added; any other value
                    // cancels. The flag and the icon change only in onSuccess, and on error both
                    // stay as they were.
                    if(goods.getIsFavorite().equals("0")){ //收藏
                        NetClient params = ClientFactory.getInstance();
                        params.addParam("goodsId",goods.getId());
                        params.send(NetApi.URL.FAVORITE_ADD, new HttpRequestCallBack(this,true) {
                            @Override
                            public void onSuccess(HttpClientEntity clientEntity) {
                                goods.setIsFavorite("1");
                                ivCollection.setBackgroundResource(R.mipmap.btn_like_a);
                            }

                            @Override
                            public void onError(HttpClientEntity clientEntity) {

                            }
                        });
                    }else{//取消收藏
                        NetClient params = ClientFactory.getInstance();
                        params.addParam("goodsId",goods.getId());
                        params.send(NetApi.URL.FAVORITE_CANCEL, new HttpRequestCallBack(this,true) {
                            @Override
                            public void onSuccess(HttpClientEntity clientEntity) {
                                goods.setIsFavorite("0");
                                ivCollection.setBackgroundResource(R.mipmap.btn_like_n);
                            }

                            @Override
                            public void onError(HttpClientEntity clientEntity) {

                            }
                        });
                    }
                }
                break;
            // Shows the chosen spec items, each followed by a space. For example, ["Red","XL"]
            // becomes "已选择 Red XL ".
            case R.id.llSelectSpec:
                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(PopupWindow popupWindow, SelectGoodsSkuEntity goodsSkuEntity) {
                        if (tvSelectSpec != null) {
                            List<String> specItemList = goodsSkuEntity.getSkuEntity().getSpecItemList();
                            StringBuilder specItemStr = new StringBuilder();
                            for (String item : specItemList) {
                                specItemStr.append(item);
                                specItemStr.append(" ");
                            }
                            tvSelectSpec.setText("已选择 " + specItemStr.toString());
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.llSelectCoupon:
                // The coupon popup is given this goods id to list its coupons.
                selectCouponWindow.show(rootView,goodsId);
                break;
            case R.id.tvAddShoppingCar: //加入购物车
                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(final PopupWindow popupWindow, SelectGoodsSkuEntity goodsSkuEntity) {
                        // Sends the chosen SKU's goods id, SKU id and count as a string; the popup
                        // closes on both success and error, and an error toasts the server
                        // message.
                        NetClient params = ClientFactory.getInstance();
                        params.addParam("goodsId",goodsSkuEntity.getSkuEntity().getGoodsId());
                        params.addParam("skuId",goodsSkuEntity.getSkuEntity().getId());
                        params.addParam("number",goodsSkuEntity.getSelectCount()+"");
                        params.send(NetApi.URL.ADD_CAR_GOODS, new HttpRequestCallBack(PlatformGoodsDetailActivity.this,true) {
                            @Override
                            public void onSuccess(HttpClientEntity clientEntity) {
                                ToastUtil.showShort("添加成功");
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onError(HttpClientEntity clientEntity) {
                                ToastUtil.showShort(clientEntity.getMessage());
                                popupWindow.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.tvBuy: //购买
                // Buying requires a logged-in user with user info and a role that passes
                // VipHelper; otherwise the login screen or the upgrade dialog opens instead.
                if(UserEntity.getInstance()==null||UserEntity.getInstance().getUserInfo()==null){
                    LoginHelper.login(this);
                    return;
                }
                if(!VipHelper.checkRolePermission()){
                    CustomDialog.showUpdateVipDialog(this,"该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!");
                    return;
                }
                selectGoodsSpecWindow.show(rootView, new SelectGoodsSpecWindow.OnSelectListener() {
                    @Override
                    public void select(PopupWindow popupWindow, SelectGoodsSkuEntity goodsSkuEntity) {
                        PlatformSkuEntity skuEntity = goodsSkuEntity.getSkuEntity();
                        // The chosen goods id, SKU id and count go to the order confirmation
                        // screen; no request is made here.
                        ConfirmOrderActivity.startThisActivity(PlatformGoodsDetailActivity.this,skuEntity.getGoodsId(),skuEntity.getId(),""+goodsSkuEntity.getSelectCount());
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.popHideBg:
                // Tapping the dim background closes both popups, whichever one is open.
                selectGoodsSpecWindow.dismiss();
                selectCouponWindow.dismiss();
                break;
            case R.id.ivBack:
                onBackClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {

    }

    /**
     * Page 1 gets the opaque header and every other page the transparent one; back on page 0, the
     * header stays transparent until the next scroll event.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        if(this.currentPage==1){
            showNormalTitle();
        }else{
            showHideTitle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getCount returns 1, so the pager holds only the "商品" tab and its detail page.
     */
    private IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter(){

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A fresh tab view is inflated on every call; convertView is overwritten, not reused.
            convertView = View.inflate(mContext, R.layout.tab_guide,null);
            TextView tv=convertView.findViewById(R.id.tv);
            tv.setText(position==0?"商品":"评价");
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if(position==0){
                convertView=getShopDetailView();
            }else{
                convertView=getUserEvaluationView();
            }
            return convertView;
        }

        // Each call inflates the page, creates a new platformGoodsDetailView and fires both
        // requests, so building the page again means loading again.
        private View getShopDetailView(){
            View v=View.inflate(mContext,R.layout.page_platform_shop_detail,null);
            final LoopPlayView mHomeLoopPlayView = v.findViewById(R.id.mHomeLoopPlayView);
            final TextView tvShopName = v.findViewById(R.id.tvShopName);
            final TextView tvPrice = v.findViewById(R.id.tvPrice);
            final TextView tvToken = v.findViewById(R.id.tvToken);
            final TextView tvDepositPrice = v.findViewById(R.id.tvDepositPrice);
            final TextView tvOffsetPrice = v.findViewById(R.id.tvOffsetPrice);
            final TextView tvMetaPrice = v.findViewById(R.id.tvMetaPrice);
            final TextView tvGiftText = v.findViewById(R.id.tvGiftText);
            tvSelectSpec = v.findViewById(R.id.tvSelectSpec);
            final TextView tvHashrate =v.findViewById(R.id.tvHashrate);
            final View llSelectSpec = v.findViewById(R.id.llSelectSpec);
            final View llPriceLayout = v.findViewById(R.id.llPriceLayout);
            final View llTokenLayout = v.findViewById(R.id.llTokenLayout);
            final View llPreSaleLayout = v.findViewById(R.id.llPreSaleLayout);
            final MyWebView mWebView=v.findViewById(R.id.mWebView);
            final LinearLayout llCouponLayout = v.findViewById(R.id.llCouponLayout);
            // The coupon row stays hidden until the coupon response holds a non-empty list.
            llCouponLayout.setVisibility(View.GONE);
            LinearLayout llSelectCoupon = v.findViewById(R.id.llSelectCoupon);
            llSelectSpec.setOnClickListener(PlatformGoodsDetailActivity.this);
            llSelectCoupon.setOnClickListener(PlatformGoodsDetailActivity.this);
            platformGoodsDetailView = new PlatformGoodsDetailView() {
                @Override
                public void getDetailSuccess(PlatformGoodsDetailEntity goodsDetailEntity) {
                    // Both popups are rebuilt on every successful load, replacing the earlier
                    // ones.
                    selectGoodsSpecWindow = new SelectGoodsSpecWindow(PlatformGoodsDetailActivity.this,goodsDetailEntity,popHideBg);
                    selectCouponWindow = new SelectCouponWindow(PlatformGoodsDetailActivity.this,popHideBg);
                    goods = goodsDetailEntity.getGoods();
                    ivCollection.setBackgroundResource(goods.getIsFavorite().equals("0")?R.mipmap.btn_like_n:R.mipmap.btn_like_a);
                    List<String> goodsBanner = goods.getPicList();
                    // With no picture list, the banner falls back to the single main picture.
                    if (goodsBanner==null||goodsBanner.size()<=0) {
                        goodsBanner=new ArrayList<>();
                        goodsBanner.add(goods.getPicUrl());
                    }
                    mHomeLoopPlayView.initData(goodsBanner);
                    // The banner's height is known only after layout. The listener removes itself
                    // so it runs once, stores the height as the fade distance, and only then
                    // starts listening to scrolls.
                    mHomeLoopPlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mHomeLoopPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            imageHeight = mHomeLoopPlayView.getHeight();
                            scrollView.setScrollViewListener(PlatformGoodsDetailActivity.this);
                        }
                    });
                    tvPrice.setText(goods.getMinPrice());
                    tvShopName.setText(goods.getName());
                    tvMetaPrice.setText("￥ "+goods.getOriginalPrice());
                    // OR-ing in the strike-through flag keeps the paint's existing flags.
                    tvMetaPrice.getPaint().setFlags(tvMetaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
                    tvHashrate.setText("奖励"+goods.getHashrate()+"花粉");
                    // The reward text is hidden when the hashrate is exactly "0".
                    tvHashrate.setVisibility(goods.getHashrate().equals("0")?View.GONE:View.VISIBLE);
                    tvToken.setText(goods.getMinPrice());
                    tvGiftText.setText(goods.getGiftText());
                    tvGiftText.setVisibility(StringUtil.isEmpty(goods.getGiftText())?View.GONE:View.VISIBLE);
                    // Type "3" hides the cart button and shows the price, plus the pre-sale block
                    // below. Type "2" hides the cart button and the reward, and shows the token
                    // layout instead of the price. Every other type shows the cart button and the
                    // price.
                    if(goodsDetailEntity.getGoods().getType().equals("3")){
                        tvAddShoppingCar.setVisibility(View.GONE);
                        llPriceLayout.setVisibility(View.VISIBLE);
                        llTokenLayout.setVisibility(View.GONE);
                    }else if(goodsDetailEntity.getGoods().getType().equals("2")){
                        tvAddShoppingCar.setVisibility(View.GONE);
                        tvHashrate.setVisibility(View.GONE);
                        llPriceLayout.setVisibility(View.GONE);
                        llTokenLayout.setVisibility(View.VISIBLE);
                    }else{
                        tvAddShoppingCar.setVisibility(View.VISIBLE);
                        llPriceLayout.setVisibility(View.VISIBLE);
                        llTokenLayout.setVisibility(View.GONE);
                    }
                    if(goodsDetailEntity.getGoods().getType().equals("3")){
                        llPreSaleLayout.setVisibility(View.VISIBLE);
                        tvDepositPrice.setText("￥"+goods.getDepositPrice());
                        tvOffsetPrice.setText("￥"+goods.getOffsetPrice());
                    }else{
                        llPreSaleLayout.setVisibility(View.GONE);
                    }
                    String detail = goods.getDetail();
                    // Removes div tags before parsing; the opening pattern needs a space after
                    // "div", so a bare "<div>" is left in place.
                    detail = detail.replaceAll("<div .*?>","");
                    detail = detail.replaceAll("</div>","");
                    Document document = Jsoup.parse(detail);
                    Elements allElements = document.getAllElements();
                    for (int i=0;i<allElements.size();i++){
                        Element element = allElements.get(i);
                        if(element.tagName().equals("img")){
                            String src = element.attr("src");
                            // A src beginning with "//" gets "https:" in front of it; other
                            // non-http sources pass through unchanged, because replaceFirst only
                            // matches a leading "//".
                            if(!src.startsWith("http")){
                                element.attr("src",src.replaceFirst("^//","https://"));
                            }
                            // Every image is made a full-width block, which replaces any inline
                            // style it had.
                            element.attr("style","display:block;width:100.0%;");
                        }
                    }
                    String html = document.toString();
                    // The rebuilt HTML is loaded from a string with no base URL, so only absolute
                    // image sources resolve.
                    mWebView.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
                }

                @Override
                public void getGoodsCouponSuccess(GoodsCouponListEntity goodsCouponListEntity) {
                    // This only ever shows the coupon row; an empty or null response leaves it
                    // hidden.
                    if(goodsCouponListEntity!=null){
                        List<GoodsCouponEntity> list = goodsCouponListEntity.getList();
                        if(list!=null&&list.size()>0){
                            llCouponLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void showContentLayout() {
                    // The content and loading states keep the base title hidden behind the
                    // screen's own header.
                    PlatformGoodsDetailActivity.this.goneTitleLayout();
                    PlatformGoodsDetailActivity.this.showContentLayout();
                }

                @Override
                public void showLoadingLayout() {
                    PlatformGoodsDetailActivity.this.goneTitleLayout();
                    PlatformGoodsDetailActivity.this.showLoadingLayout();
                }

                @Override
                public void showErrorLayout(String msg) {
                    // The error and no-data states show the base title bar, since the custom
                    // header belongs to the content layout.
                    PlatformGoodsDetailActivity.this.showTitleLayout();
                    PlatformGoodsDetailActivity.this.showErrorLayout(msg);
                }

                @Override
                public void showNoDataLayout() {
                    PlatformGoodsDetailActivity.this.showTitleLayout();
                    PlatformGoodsDetailActivity.this.showNoDataLayout();
                }
            };
            mPresenter.getDetail(goodsId,platformGoodsDetailView);
            mPresenter.getGoodsCoupon(goodsId,platformGoodsDetailView);
            return v;
        }

        private View getUserEvaluationView(){
            return View.inflate(mContext,R.layout.page_user_evaluation,null);
        }

    };
}
