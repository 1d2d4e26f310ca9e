/*
 * Home screen fragment: it builds a pull-to-refresh list whose header holds account figures, ten
 * token slots, ad areas, marquees and keyword tabs, and it fills them from callbacks that
 * HomePresenter makes through the HomeView interface. initData starts every home request at once,
 * and the results arrive one by one in the get…/…Success callbacks. EventBus events for login,
 * logout, user refresh and main refresh re-run parts of that flow. Two Handlers, mHandler and
 * mAdHandler, each run a one-second countdown that re-posts itself until its target Date passes.
 * Claiming a token goes through AdManager before the receive request is sent.
 */
package com.evnetro.view.business.main.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.ad.AdManager;
import com.evnetro.ad.GetAdSimpleListener;
import com.evnetro.base.BaseFragment;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.ADListInfo;
import com.evnetro.entity.ArticletEntity;
import com.evnetro.entity.ArticletListEntity;
import com.evnetro.entity.CheckIsShowDialogEntity;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.CustomAdInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.entity.DailyTokenListEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandKeywordEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.entity.LastMessageEntity;
import com.evnetro.entity.LastMessageListEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkRecommendBannerListEntity;
import com.evnetro.entity.TkRecommendGoodsEntity;
import com.evnetro.entity.TkRecommendGoodsListEntity;
import com.evnetro.entity.TkShopEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.GetNewUserOnlyTokenEvent;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.event.LogoutEvent;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.event.ShowShade1Event;
import com.evnetro.event.ShowShade2Event;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.TimeUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.alibc.AlibcManager;
import com.evnetro.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.EndlessHorizontalScrollView;
import com.evnetro.view.custom.LoopPlayView;
import com.evnetro.view.custom.MarqueeTextView;
import com.evnetro.view.custom.MyAnimationDrawable;
import com.evnetro.view.custom.VerticalMarqueeView;
import com.evnetro.view.custom.dialog.CustomDialog;
import com.evnetro.view.custom.popuwindow.MorePopWindow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 首页代码
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, HomeView {

    /**
     * Set to Mode.BOTH in assignViews, so a pull down re-runs initData and a pull up loads more
     * items for the selected keyword; onCompleteRefresh ends either gesture.
     */
    private PullToRefreshListView mPullToListView;
    private View llTop;
    private View headView;
    private View llSearch;
    private ImageView ivXiaoRen;
    private ViewGroup banner;
    private ImageView ivInvite;
    private ImageView ivGongLue;
    private ImageView ivDao;
    private LoopPlayView mHomeLoopPlayView;
    private View clPlayView;
    private VerticalMarqueeView tvGongGao;
    private VerticalMarqueeView tvBottomGongGao;
    private MarqueeTextView tvIslandNotify;
    private TextView tvTokenCount;
    private TextView tvAdCount;
    private TextView tvMoneyDesc;
    private TextView tvMyMoney;
    private TextView tvElement;
    private TextView tvTodayDesc;
    private TextView tvIslandName;
    private TextView tvGrid1;
    private TextView tvGrid2;
    private TextView tvGrid3;
    private TextView tvGrid4;
    private TextView tvGrid5;
    private TextView tvGrid6;
    private TextView tvGrid7;
    private TextView tvGrid8;
    private TextView tvGrid9;
    private TextView tvGrid10;
    private TextView tvToken1;
    private TextView tvToken2;
    private TextView tvToken3;
    private TextView tvToken4;
    private TextView tvToken5;
    private TextView tvToken6;
    private TextView tvToken7;
    private TextView tvToken8;
    private TextView tvToken9;
    private TextView tvToken10;
    /**
     * The ten slot views in layout order, filled once in assignHeadViews; getTokenList hides and
     * resets all of them before choosing which ones to show.
     */
    private List<TextView> tokenViewList = new ArrayList<>();
    /**
     * The slots shown for the current tokenList; entry i shows tokenList entry i, so this list is
     * cleared and rebuilt on every getTokenList call and its order must stay the layout order.
     */
    private List<TextView> currentShowViewList = new ArrayList<>();
    private LinearLayout llTkKeywordLayout; //关键字列表
    private EndlessHorizontalScrollView mHorizontalScrollView;

    private View llDao;

    //布局区域

    private HomeNewAdapter mAdapter;
    /**
     * Holds the last list given to getTokenList, which may be the ten blank placeholders from
     * showEmptyFullDao; the GetNewUserOnlyTokenEvent handler claims its first entry.
     */
    private List<DailyTokenEntity> tokenList; //token列表
    /**
     * Tab whose real name feeds both the pull-down and the pull-up order requests; it is compared
     * by reference to skip a reload when the user taps the tab that is already selected.
     */
    private IslandKeywordEntity currentSelectKeyword; //当前选中的关键字

    /**
     * Created in initView before any view callback can run; it calls back into this fragment
     * through the HomeView methods passed as "this".
     */
    private HomePresenter mPresenter;
    private MorePopWindow morePopWindow;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // The presenter has to exist before assignViews and initData, because the header views are
        // wired there and initData issues presenter requests straight away.
        mPresenter = new HomePresenter(getActivity());
        assignViews(view);
        initData();
        checkLogin();
        initPopWindow();
        if (!EventBus.getDefault().isRegistered(this)) { //界面重建时 initView 会再次执行
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so the old-user dialog check starts only once the fragment can
        // already receive events.
        checkOldUserShade();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing both Handlers stops the countdown messages that keep
        // re-posting themselves every second, which would otherwise go on touching views after the
        // fragment is gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null); //停止倒计时
        mAdHandler.removeCallbacksAndMessages(null);
    }

    private void initPopWindow()
    {
        // Built once per initView with the hashrate and invite entries; commonProcessListener
        // binds the entry clicks to the activity.
        morePopWindow=new MorePopWindow.Builder(getActivity())
                .createHashrate()
                .createInviteFriend()
                .builder();
        morePopWindow.commonProcessListener(getActivity());
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // After login, the token slots and the island marquee are requested again for the new
        // user, and then the account labels and the new-user shade are refreshed.
        mPresenter.getDailyTokenList(this);//登录成功之后
        mPresenter.getIslandLastMessage(this);//登录成功之后
        showLoginLayout();
        checkNewUserShade();
    }

    /**
     * Also posted by mHandler when the production countdown reaches zero, so a finished countdown
     * reloads every home section through initData.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RefreshMainDataEvent event) { //更新数据
        initData();
    }

    @Subscribe
    public void onEvent(RefreshUserDataEvent event){
        showLoginLayout();
        checkNewUserShade();
    }

    @Subscribe
    public void onEvent(GetNewUserOnlyTokenEvent event){
        // Nothing has been loaded yet, or the list is empty, so there is no first token to claim.
        if (tokenList == null || tokenList.size() <= 0) {
            return;
        }
        NetClient client = ClientFactory.getInstance();
        client.addParam("tokenListId", tokenList.get(0).getId()); // token ID
        // Claims only the first token and sends no type or ad parameters; on success the null view
        // passed below selects the new-user branch of showGetTokenSuccessAnimation.
        client.send(NetApi.URL.RECEIVE_DAILY_TOKEN, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                showGetTokenSuccessAnimation(null);
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                // Code 100 carries a server message meant for display; any other code shows a
                // generic retry text with the code in brackets, for example "[500]".
                if(httpEntity.getCode()==100)
                {
                    ToastUtil.showShort(httpEntity.getMessage());
                }
                else
                {
                    ToastUtil.showShort("领取失败，请稍后重试" + "["+httpEntity.getCode()+"]");
                }
            }
        });
    }

    private void checkOldUserShade(){
        // The old-user dialog is checked only for a logged-in user whose is_new_user flag is 0 and
        // whose island id is not "0"; the presenter answers through showOldUserADDialog.
        UserEntity userEntity = UserEntity.getInstance();
        if (userEntity == null) {
            return;
        }
        UserEntity.InnerUserInfo innerUserInfo = userEntity.getUserInfo();
        if (innerUserInfo.getIs_new_user() == 0 && !innerUserInfo.getIslands_id().equals("0")) {
            mPresenter.checkIsShowDialog(this);
        }
    }

    @Override
    public void showOldUserADDialog(CheckIsShowDialogEntity entity){
        // Shows a one-item ad dialog only when the picture URL is not blank; a blank URL means
        // nothing is shown at all.
        List<ADInfo> adInfoList = new ArrayList<>();
        String url = entity.getPic_url();
        if (StringUtil.isNotBlank(url)) {
            ADInfo adInfo = new ADInfo();
            adInfo.setImageUrl(url);
            adInfo.setTargetUrl(entity.getLink_url());
            adInfoList.add(adInfo);
            CustomDialog.showHomeAdDialog(getActivity(), adInfoList);
        }
    }

    @Override
    public void getArticletMessageSuccess(ArticletListEntity entity){
       // A null entity hides the bottom notice; a non-null entity whose list is null leaves the
       // notice visible without starting the marquee.
       if(entity!=null)
       {
           tvBottomGongGao.setVisibility(View.VISIBLE);
           List<ArticletEntity> list=entity.getList();
           if(list!=null)
           {
               List<String> strlist=new ArrayList<>();
               for(ArticletEntity obj : list)
               {
                   strlist.add(obj.getTitle());
               }
               tvBottomGongGao.startWithList(strlist);
               tvBottomGongGao.setOnItemClickListener(new VerticalMarqueeView.OnItemClickListener() {
                   @Override
                   public void onItemClick(int position, TextView textView) {
                       // The click position indexes the same list the titles were built from, so
                       // title n opens the article detail page for the id of entry n.
                       WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.ARTICLE_DETAIL+"?id=" + list.get(position).getId());
                   }
               });
           }
       }
       else
       {
           tvBottomGongGao.setVisibility(View.GONE);
       }
    }

    private void checkNewUserShade()
    {
        // For a new user the token list is requested again and ShowShade1Event is posted; the
        // receiver of that event is outside this file.
        if (isNewUser())
        {
            mPresenter.getDailyTokenList(this);
            EventBus.getDefault().post(new ShowShade1Event());
        }
    }

    private boolean isNewUser()
    {
        // Reads the user singleton without a null check, so callers reach it only on paths where a
        // user is present, namely the login and user-refresh events.
        return UserEntity.getInstance().getUserInfo().getIs_new_user()==1;
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        showNoLoginLayout();
    }

    public void showLoginLayout() {
        // Every label is read fresh from the user singleton, so calling this again after
        // RefreshUserDataEvent picks up the new values.
        tvMyMoney.setText("精华 " + UserEntity.getInstance().getUserInfo().getToken()); //token
        tvMoneyDesc.setText("\u2248 "+ UserEntity.getInstance().getUserInfo().getPrice()+"元");
        tvElement.setText("花粉 " + UserEntity.getInstance().getUserInfo().getHashrate());
        tvIslandName.setText(UserEntity.getInstance().getUserInfo().getIslands_name());//岛名称
        tvTodayDesc.setText("今日涨幅 "+ UserEntity.getInstance().getUserInfo().getCalc_token()); //今日收益
        String islandsId = UserEntity.getInstance().getUserInfo().getIslands_id();
        // A null island id or "0" means the user has no island; the slots are then filled with
        // blank placeholders and the island marquee is hidden.
        if (islandsId == null || islandsId.equals("0")) {
            showEmptyFullDao();
            tvIslandNotify.setVisibility(View.GONE);
            return;
        }
        tvIslandNotify.setVisibility(View.VISIBLE);
    }

    private void showEmptyFullDao()
    {
        // Ten blank entries make getTokenList show all ten slots with empty text: a null fee keeps
        // the amount at zero and a blank value prints "".
        DailyTokenListEntity entity=new DailyTokenListEntity();
        List<DailyTokenEntity> list=new ArrayList<>();
        for (int i=0; i<10; i++)
        {
            DailyTokenEntity obj=new DailyTokenEntity();
            // Ids "0" to "9" only keep the placeholders distinct; a tap on such a slot is stopped
            // by the login or island check before any claim request.
            obj.setId(i+"");
            obj.setMember_id("");
            obj.setIslands_id("");
            obj.setStatus("");
            obj.setValue("");
            list.add(obj);
        }
        entity.setList(list);
        getTokenList(entity);
    }

    public void showNoLoginLayout() {
        // Resets the account labels to zero text and fills the ten slots with placeholders, so the
        // logged-out screen still shows the slot layout.
        tvMyMoney.setText("0.000000"); //token
        tvMoneyDesc.setText("\u2248 0元");
        showEmptyFullDao();
        tvIslandNotify.setVisibility(View.GONE);
        tvTodayDesc.setText("今日涨幅"); //今日收益
        tvElement.setText("花粉");
    }

    private void initData() {
        // Called at creation, on pull down, on RefreshMainDataEvent and after the last visible
        // token is claimed; each call sends every request again, and the results fill their
        // sections independently.
        BackgroundTask.getBackgroundTask().queryAccountDetail();
        mPresenter.getHomeAds(this);
        mPresenter.getTkRecommendGoodsList(this); //好物推荐
        mPresenter.getDailyTokenList(this); //进入时请求今日龙脉
        mPresenter.getTkKeywordList(this);
        mPresenter.getLastMessage(this); //首页滚动客服消息
        mPresenter.getIslandLastMessage(this); //岛滚动
        mPresenter.getArticlet(this); //公告列表
        // The ad countdown is re-checked here so it also restarts when the screen reloads, not
        // only after a claim.
        loadAdBanner();
        checkAdToken();
    }

    private void loadAdBanner()
    {
        // Without ad permission the banner container is left as it is.
        if (!AdManager.checkAdPermission(getActivity())) {
            return;
        }
        //加载首页的banner
        AdManager.loadHomeBanner(getActivity(), new GetAdSimpleListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity customAdEntity) {
                // Old ad views are removed first, so repeated loads keep a single ad in the
                // container.
                if (banner.getChildCount() > 0) {
                    banner.removeAllViews();
                }
                banner.addView(customAdEntity.getAdView());
            }
        });
    }

    private void checkLogin() {
        // Decides the first layout from whether the user singleton exists; later changes come in
        // through the login, logout and user-refresh events.
        if (UserEntity.getInstance() == null) {
            showNoLoginLayout(); //无登录界面
        } else {
            showLoginLayout(); //有登录界面
        }
    }

    private void assignViews(View view) {
        //头部布局

        tvMoneyDesc=view.findViewById(R.id.tvMoneyDesc);
        tvMyMoney=view.findViewById(R.id.tvMyMoney);
        tvElement=view.findViewById(R.id.tvElement);
        tvBottomGongGao=view.findViewById(R.id.tvBottomGongGao);
        tvTodayDesc=view.findViewById(R.id.tvTodayDesc);
        llTop=view.findViewById(R.id.llTop);
        llTop.setOnClickListener(this);

        //可上下滚动列表

        headView = View.inflate(getActivity(), R.layout.include_top_home, null);
        assignHeadViews(headView);
        mPullToListView = view.findViewById(R.id.mPullToListView);
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        mPullToListView.getRefreshableView().addHeaderView(headView);
        // The adapter starts with no data; refreshMyOrderListData fills it once the selected
        // keyword's items arrive.
        mAdapter = new HomeNewAdapter(getActivity(), null);
        mPullToListView.setAdapter(mAdapter);
    }

    private void assignHeadViews(View view) {
        tvIslandName = view.findViewById(R.id.tvIslandName);

        tvGrid1 = view.findViewById(R.id.tvGrid1);
        tvGrid2 = view.findViewById(R.id.tvGrid2);
        tvGrid3 = view.findViewById(R.id.tvGrid3);
        tvGrid4 = view.findViewById(R.id.tvGrid4);
        tvGrid5 = view.findViewById(R.id.tvGrid5);
        tvGrid6 = view.findViewById(R.id.tvGrid6);
        tvGrid7 = view.findViewById(R.id.tvGrid7);
        tvGrid8 = view.findViewById(R.id.tvGrid8);
        tvGrid9 = view.findViewById(R.id.tvGrid9);
        tvGrid10 = view.findViewById(R.id.tvGrid10);

        llSearch = view.findViewById(R.id.llSearch);

        //营养袋

        llDao=view.findViewById(R.id.llDao);
        ivDao=view.findViewById(R.id.ivDao);
        ivXiaoRen=view.findViewById(R.id.ivXiaoRen);
        // Looked up on headView rather than on the parameter; assignViews passes headView in, so
        // both refer to the same view.
        banner=headView.findViewById(R.id.banner); //广告轮播图
        playBee();
        ivInvite = view.findViewById(R.id.ivInvite);
        ivGongLue = view.findViewById(R.id.ivGongLue);

        //tvGongGao,滚动公告信息

        mHomeLoopPlayView = view.findViewById(R.id.mHomeLoopPlayView);
        clPlayView=view.findViewById(R.id.clPlayView);
        tvGongGao=view.findViewById(R.id.tvGongGao);
        tvIslandNotify = view.findViewById(R.id.tvIslandNotify);
        tvTokenCount = view.findViewById(R.id.tvTokenCount); //生产倒计时
        tvAdCount=view.findViewById(R.id.tvAdCount);
        tvAdCount.setVisibility(View.GONE);

        //token对应位置
        tvToken1 = view.findViewById(R.id.tvToken1);
        tvToken2 = view.findViewById(R.id.tvToken2);
        tvToken3 = view.findViewById(R.id.tvToken3);
        tvToken4 = view.findViewById(R.id.tvToken4);
        tvToken5 = view.findViewById(R.id.tvToken5);
        tvToken6 = view.findViewById(R.id.tvToken6);
        tvToken7 = view.findViewById(R.id.tvToken7);
        tvToken8 = view.findViewById(R.id.tvToken8);
        tvToken9 = view.findViewById(R.id.tvToken9);
        tvToken10 = view.findViewById(R.id.tvToken10);

        // The add order sets slot order: slot k in the layout is index k-1, and the random removal
        // in getTokenList relies on this order.
        tokenViewList.add(tvToken1);
        tokenViewList.add(tvToken2);
        tokenViewList.add(tvToken3);
        tokenViewList.add(tvToken4);
        tokenViewList.add(tvToken5);
        tokenViewList.add(tvToken6);
        tokenViewList.add(tvToken7);
        tokenViewList.add(tvToken8);
        tokenViewList.add(tvToken9);
        tokenViewList.add(tvToken10);


        llTkKeywordLayout = headView.findViewById(R.id.llTkKeywordLayout); //关键字列表
        mHorizontalScrollView = headView.findViewById(R.id.mHorizontalScrollView); //好物推荐

        tvGrid1.setOnClickListener(this);
        tvGrid2.setOnClickListener(this);
        tvGrid3.setOnClickListener(this);
        tvGrid4.setOnClickListener(this);
        tvGrid5.setOnClickListener(this);
        tvGrid6.setOnClickListener(this);
        tvGrid7.setOnClickListener(this);
        tvGrid8.setOnClickListener(this);
        tvGrid9.setOnClickListener(this);
        tvGrid10.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        view.findViewById(R.id.flUpJingLi).setOnClickListener(this);
        view.findViewById(R.id.flInviteFriedn).setOnClickListener(this);
        view.findViewById(R.id.flDaoInfo).setOnClickListener(this);

    }

    //蜜蜂动画循环播放

    private void playBee()
    {
        // The second Runnable runs when the frame animation ends and starts it again, so the bee
        // animation loops for as long as the view exists.
        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.anim_bee,ivXiaoRen, new Runnable() {
            @Override
            public void run() {
            }}, new Runnable() {
            @Override
            public void run() {
                playBee();
            }});
    }

    @Override
    public void onClick(View view) {
        // Every click handled here first needs a logged-in user with user info; otherwise the
        // login flow opens and the click goes no further.
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            LoginHelper.login(getActivity());
            return;
        }
        switch (view.getId()) {
            // Grid cells 1 to 5 and the search bar all open the search screen; ids with no case
            // here do nothing once the login check passes.
            case R.id.tvGrid1:
            case R.id.tvGrid2:
            case R.id.tvGrid3:
            case R.id.tvGrid4:
            case R.id.tvGrid5:
            case R.id.llSearch:
                SearchActivity.startThisActivity(getActivity());
                break;
            case R.id.flUpJingLi: //升级获取精力
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.TASK_LIST);
                break;
            case R.id.flInviteFriedn: //邀请好友
                ShareManager.showShare(getActivity());
                break;
            case R.id.flDaoInfo: //营养支讯
                WebViewActivity.startThisActivity(getActivity(), "", NetApi.H5.ARTICLE);
                break;
            case R.id.llTop: //营养袋
                TokenTransferActivity.startThisActivity(getActivity());
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull down reloads the whole screen rather than just the list, and onCompleteRefresh
        // ends the gesture once the presenter is done.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads more items for the selected keyword; with no keyword selected, no request is made.
        if (currentSelectKeyword != null)
            mPresenter.getMyOrderListLoadMore(currentSelectKeyword.getReal_name(), this);
    }

    @Override
    public void getAdSuccess(PlatformAdInfo adInfo){
        //一次请求返回左右两个广告位
        final List<ADInfo> listLeft = adInfo.getIndex_under_ads_left().getAdsList();
        if(listLeft != null && listLeft.size() > 0) {
            final ADInfo adInfoLeft = listLeft.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfoLeft.getImageUrl(), ivInvite);
            ivInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                WebViewActivity.startThisActivity(getActivity(), "", adInfoLeft.getTargetUrl());
                }
            });
        }

        final List<ADInfo> listRight = adInfo.getIndex_under_ads_right().getAdsList();
        if(listRight != null && listRight.size() > 0) {

            final ADInfo adInfoRight = listRight.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfoRight.getImageUrl(), ivGongLue);
            ivGongLue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WebViewActivity.startThisActivity(getActivity(), "", adInfoRight.getTargetUrl());
                }
            });
        }

        ADListInfo adListInfo= adInfo.getIndex_under_headline();
        if(adListInfo!=null)
        {
            List<ADInfo> list=adListInfo.getAdsList();
            // The headline carousel and its container are hidden when the list is null or empty
            // and shown otherwise, and the list is passed to the carousel either way.
            mHomeLoopPlayView.setVisibility(list==null||list.isEmpty()?View.GONE:View.VISIBLE);
            clPlayView.setVisibility(list==null||list.isEmpty()?View.GONE:View.VISIBLE);
            mHomeLoopPlayView.initDataWithADInfo(list);
        }
        else
        {
            mHomeLoopPlayView.setVisibility(View.GONE);
            clPlayView.setVisibility(View.GONE);
        }
    }

    private void changeShop(final ADInfo info) {
        if (UserEntity.getInstance()==null||UserEntity.getInstance().getUserInfo() == null) {
            LoginHelper.login(mContext);
            return;
        }
        if (!AlibcManager.isLogin()) {
                AlibcManager.login(((Activity) mContext));
            return;
        }
        NetClient client = ClientFactory.getInstance();
        client.addParam("itemId", info.getGoodsId());
        client.send(NetApi.TK.CHANGE_SHOP, new HttpRequestCallBack(mContext, TypeToken.get(TkShopEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                TkShopEntity shopEntity = (TkShopEntity) httpEntity.getObj();
                boolean useCoupon = !StringUtil.isEmpty(info.getCoupon_price()) && !info.getCoupon_price().equals("0.00");
                String url = useCoupon ? shopEntity.getCoupon_click_url() : shopEntity.getItem_url();

                AlibcManager.openPage(url, (Activity) mContext);
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                ToastUtil.showShort(httpEntity.getMessage());
            }
        });
    }

    @Override
    public void getTkRecommendBannerList(TkRecommendBannerListEntity tkRecommendListEntity) {

    }

    @Override
    public void getTokenList(DailyTokenListEntity tokenListEntity) {
        // The shown slots are rebuilt from scratch on every call, so a slot from the previous list
        // never keeps its old text or click handler visible.
        currentShowViewList.clear();
        tokenList = tokenListEntity.getList(); //Tokenlist
        for (final TextView tokenView : tokenViewList) {
            // All ten slots go invisible, are enabled again and have any running bob animation
            // stopped before the new subset is chosen.
            tokenView.setVisibility(View.INVISIBLE);
            tokenView.setEnabled(true);
            tokenView.clearAnimation(); //全部隐藏
        }
        if (tokenList != null && tokenList.size() > 0) {
            // Tokens are available, so the production countdown text is hidden and the background
            // animation for the ivDao area is started.
            tvTokenCount.setVisibility(View.GONE); //生产倒计时
            ivDao.clearAnimation();
            ivDao.setBackgroundResource(R.mipmap.bg_dao_bg);
            MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.anim_bg_dao_bg,ivDao, new Runnable() {
                @Override
                public void run() {
                }}, new Runnable() {
                @Override
                public void run() {
                }});
            //有token，显示效果
            int myTokenCount = tokenList.size();
            // Starts from all ten slots and then removes some at random until one slot is left per
            // token.
            currentShowViewList.addAll(tokenViewList);
            Random random = new Random();
            if (myTokenCount < 10) {
                //随机去掉多余的位置
                int index = 10;
                // Each pass removes a random index from the shrinking list. With 7 tokens it runs
                // 3 times: a pick in 0..9, then 0..8, then 0..7, leaving 7 slots in layout order.
                // With 10 or more tokens nothing is removed, and only the first 10 tokens get a
                // slot.
                for (int i = 10 - myTokenCount; i != 0; i--) {
                    int pos = random.nextInt(index);
                    currentShowViewList.remove(pos);
                    index--;
                }
            }
            for (int i = 0; i < currentShowViewList.size(); i++) {
                final TextView tokenView = currentShowViewList.get(i); //非空时的View图标
                // Pairs the i-th shown slot with the i-th token, so currentShowViewList never has
                // more entries than tokenList.
                final DailyTokenEntity dailyTokenEntity = tokenList.get(i);
                tokenView.clearAnimation();
                tokenView.startAnimation(getShowAnimation());
                tokenView.setVisibility(View.VISIBLE);
                String fee = dailyTokenEntity.getCommon_fee();
                BigDecimal bigDecimal = new BigDecimal(0);
                // The fee is scaled down by 10^6 and cut to six decimals without rounding up, for
                // example "1500000" becomes 1.500000 and shows as "1.500000元". Dividing by a power
                // of ten always terminates, so the exact divide never throws.
                if (StringUtil.isNotBlank(fee) && !fee.equals("0")) {
                    bigDecimal = new BigDecimal(fee).divide(new BigDecimal(10).pow(6)).setScale(6, RoundingMode.DOWN);
                }
                String value = dailyTokenEntity.getValue();
                // A zero or missing fee shows the token's value with an ML suffix, or empty text
                // when the value is blank; a positive fee shows the amount in 元 instead.
                if (bigDecimal.doubleValue() <= 0) {
                    tokenView.setText(StringUtil.isBlank(value) ? "" : (value + "ML"));
                } else {
                    tokenView.setText(bigDecimal + "元");
                }
                ivDao.clearAnimation();
                tokenView.setOnClickListener(new View.OnClickListener() { //点击触发效果
                    @Override
                    public void onClick(final View v) {
                        // The slot is disabled at the first tap; each early return below enables
                        // it again, and from then on only the error callback of the claim request
                        // does.
                        v.setEnabled(false); //防止多次点击
                        if (UserEntity.getInstance() == null) {
                            LoginHelper.login(getActivity());
                            v.setEnabled(true);
                            return;
                        }
                        // A user with no island is sent to the group join list instead of
                        // claiming.
                        String islandsId = UserEntity.getInstance().getUserInfo().getIslands_id();
                        if (islandsId == null || islandsId.equals("0")) {
                            SocialGroupJoinListActivity.startThisActivity(getActivity());
                            v.setEnabled(true);
                            return;
                        }
                        if (!AdManager.checkAdPermission(getActivity())) {
                            v.setEnabled(true);
                            return;
                        }
                        //获取龙脉
                        AdManager.checkReceiveDailyTokenDialog(getActivity(), dailyTokenEntity.getId(), dailyTokenEntity, new AdManager.GetTokenListener() {
                            @Override
                            public void getToken(String type, CustomAdInfo customAdInfo) {
                                getTokenByView(v, type, customAdInfo);
                            }
                        });
                    }

                    private void getTokenByView(final View v, String type, CustomAdInfo customAdInfo) {
                        // Disabled again here, since this callback can be reached after one of the
                        // checks above has re-enabled the view.
                        v.setEnabled(false);
                        NetClient client = ClientFactory.getInstance();
                        client.addParam("tokenListId", dailyTokenEntity.getId()); // token ID
                        client.addParam("type", type);
                        if (customAdInfo != null) {
                            // The ad fields are sent only when AdManager supplied an ad record;
                            // otherwise the request carries just the token id and type.
                            client.addParam("posAdId", customAdInfo.getPostAdId());
                            client.addParam("adsId", customAdInfo.getAdsId());
                            client.addParam("property", customAdInfo.getProperty());
                            client.addParam("title", customAdInfo.getTitle());
                            client.addParam("desc", customAdInfo.getDesc());
                        }
                        client.send(NetApi.URL.RECEIVE_DAILY_TOKEN, new HttpRequestCallBack(mContext, false) {
                            @Override
                            public void onSuccess(HttpClientEntity httpEntity) {
                                // The expire_time from the response is stored per user and then
                                // read back by checkAdToken, which restarts the ad countdown.
                                String expireTime = (String) JsonAnalysis.analysisJsonByDataKey(httpEntity.getJsonData(), TypeToken.get(String.class).getType(), "expire_time");
                                saveAdExpireTime(expireTime);
                                checkAdToken(); //计时显示
                                showGetTokenSuccessAnimation(v);
                            }
                            @Override
                            public void onError(HttpClientEntity httpEntity) {
                                if(httpEntity.getCode()==100)
                                {
                                    ToastUtil.showShort(httpEntity.getMessage());
                                }
                                else
                                {
                                    ToastUtil.showShort("领取失败，请稍后重试" + "["+httpEntity.getCode()+"]");
                                }
                                // Only a failed claim makes the slot tappable again; after a
                                // success it stays disabled and is hidden by the animation.
                                v.setEnabled(true);
                            }
                        });
                    }
                });


            }

        } else { //没有领取
            // With no tokens the presenter asks for the production times, and cronTime then starts
            // the countdown to the next one.
            mPresenter.getCronTime(this); //无生产有到期时间
            ivDao.clearAnimation();

            looperPlay();

        }
    }

    private void saveAdExpireTime(String expire_time){
        // The key joins "AD_TOKEN_" with the user id, so each account keeps its own ad expiry.
        // This needs a logged-in user, because getUserInfo is called on the singleton.
        PrefManager.setPrefString("AD_TOKEN_" + UserEntity.getInstance().getUserInfo().getId(), expire_time);
    }
    private String getAdExpireTime(){
        return PrefManager.getPrefString("AD_TOKEN_" + UserEntity.getInstance().getUserInfo().getId(), "");
    }
    /**
     * Shows the ad countdown only for a logged-in user whose stored expiry is present and not "0";
     * in every other case the countdown label is hidden.
     */
    private void checkAdToken(){
        if (UserEntity.getInstance() == null) {
            tvAdCount.setVisibility(View.GONE);
            return;
        }
        String expireTime = getAdExpireTime();
        if(StringUtil.isEmpty(expireTime) || expireTime.equals("0")){
            tvAdCount.setVisibility(View.GONE);
            return;
        }
        // The stored text is parsed to an int and turned into a Date with
        // TimeUtil.timestampSToDate; that Date is the target the countdown runs to.
        Date checkDate = TimeUtil.timestampSToDate(NumberAgent.parserInt(expireTime));
        mAdHandler.post(new Runnable() { //更新倒计时
            @Override
            public void run() {
                // Removing pending messages before sending a new one keeps a single countdown
                // chain running, even when this is called again from initData or after a claim.
                mAdHandler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.obj = checkDate;
                mAdHandler.sendMessage(message);
            }
        });
    }

    //广告相关token倒计时
    private Handler mAdHandler = new Handler(){
        // Each message carries the target Date and works out the time left from the current clock,
        // so a delayed message corrects itself instead of drifting.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Date msgDate = (Date) msg.obj;
            Date nowDate = new Date();
            long leftTime = msgDate.getTime() - nowDate.getTime();
            // Once the target has passed, the label is hidden and the chain stops, since no new
            // message is sent.
            if (leftTime <= 0) {
                tvAdCount.setVisibility(View.GONE);
                this.removeCallbacksAndMessages(null);
            } else {
                tvAdCount.setVisibility(View.VISIBLE);
                tvAdCount.setText("广告倒计时 " + millisToStringShort(leftTime));
                Message message = Message.obtain();
                message.obj = msgDate;
                // Sends the same target again one second later, and that is what ticks the
                // countdown.
                this.sendMessageDelayed(message, 1000);
            }
        }
    };
    /**
     * A non-null view is a slot claimed by tapping; null comes from the new-user claim, which
     * posts ShowShade2Event and reloads the screen right away.
     */
    private void showGetTokenSuccessAnimation(View view){
        //领取成功，判断其他token是否可移除
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(getHideAnimation());
            // The slot is marked invisible at once, so the check below already counts it as
            // claimed while its hide animation is still playing.
            view.setVisibility(View.INVISIBLE);
            if (currentShowViewList != null) {
                boolean needRequest = true;
                // When no shown slot is still visible, every token has been claimed and initData
                // loads the next state, which may be the countdown.
                for (TextView textView1 : currentShowViewList) {
                    if (textView1.getVisibility() == View.VISIBLE) {
                        needRequest = false;
                        break;
                    }
                }
                if (needRequest) {
                    initData();
                }
            }
        } else {
            EventBus.getDefault().post(new ShowShade2Event());
            initData();
        }
        // The account detail is refreshed after any claim, so the balance shown matches the
        // server.
        BackgroundTask.getBackgroundTask().queryAccountDetail();
    }

    @Override
    public void getTkRecommendGoodsList(TkRecommendGoodsListEntity tkRecommendListEntity) {
        List<TkRecommendGoodsEntity> recommendList = tkRecommendListEntity.getList();
        // With no recommended goods the horizontal strip is hidden; otherwise it gets the list
        // together with the count argument 3.
        mHorizontalScrollView.setVisibility(recommendList.size() > 0 ? View.VISIBLE : View.GONE);
        if (recommendList.size() > 0) {
            mHorizontalScrollView.setGoodsData(mContext, recommendList, 3);
        }
    }

    private List<TextView> tkKeywordViewList = new ArrayList<>();
    private List<View> tkKeywordViewLineList = new ArrayList<>();

    @Override
    public void getTkKeywordList(final IslandKeywordListEntity entity) {
        List<IslandKeywordEntity> list = entity.getList();
        // The tab row is cleared and rebuilt on each call; an empty or null list hides it and
        // leaves currentSelectKeyword as it was.
        llTkKeywordLayout.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        llTkKeywordLayout.removeAllViews();
        tkKeywordViewList.clear();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final IslandKeywordEntity islandKeywordEntity = list.get(i);
            View view = View.inflate(mContext, R.layout.item_main_tk_keyword, null);
            final TextView tvName = view.findViewById(R.id.tvName);
            final View line = view.findViewById(R.id.line);
            tvName.setText(islandKeywordEntity.getReplace_name());
            // The first tab is selected by default and its items are requested at once, so the
            // list below fills without a tap.
            if (i == 0) {
                currentSelectKeyword = islandKeywordEntity;
                tvName.setTextColor(0xFFfa6231);
                line.setVisibility(View.VISIBLE);
                mPresenter.getMyOrderListPullDown(currentSelectKeyword.getReal_name(), this);
            }
            tkKeywordViewList.add(tvName);
            tkKeywordViewLineList.add(line);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap first resets every tab's text colour and line and then highlights the
                    // tapped tab, so exactly one tab looks selected.
                    for (TextView textView : tkKeywordViewList) {
                        textView.setBackgroundColor(0xFFffffff);
                        textView.setTextColor(0xff666666);
                    }
                    for (View view1 : tkKeywordViewLineList) {
                        view1.setVisibility(View.GONE);
                    }
                    tvName.setTextColor(0xFFfa6231);
                    line.setVisibility(View.VISIBLE);
                    // Tapping the tab that is already selected only redraws it and sends no new
                    // request.
                    if (currentSelectKeyword == islandKeywordEntity) {
                        return;
                    }
                    currentSelectKeyword = islandKeywordEntity;
                    mPresenter.getMyOrderListPullDown(currentSelectKeyword.getReal_name(), HomeFragment.this);
                }
            });
            llTkKeywordLayout.addView(view);
        }
    }

    @NonNull
    private AnimationSet getShowAnimation()
    {
        // Each slot gets its own random values, so slots appear and bob at different moments and
        // do not move in sync.
        Random random=new Random();
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 5f);
        translateAnimation.setDuration(1200);
        // The bob starts after a random 0 to 1999 ms delay, then moves 5 pixels down and back
        // every 1200 ms, repeating with reverse mode.
        translateAnimation.setStartOffset(random.nextInt(2000));
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // Grows from half size to full size around the slot's centre, while the alpha below fades
        // it in over the same random 500 to 2499 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(500 + random.nextInt(2000));
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setFillBefore(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(scaleAnimation.getDuration());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setFillBefore(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    @NonNull
    private AnimationSet getHideAnimation()
    {
        // Moves the claimed slot up by ten times its parent's height over 2200 ms; the start is
        // relative to the slot itself and the end relative to the parent.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -10.0f);
        translateAnimation.setDuration(2200);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(false);
        translateAnimation.setFillBefore(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    @Override
    public void refreshMyOrderListData(List<TkItemEntity> list) {
        // Called by the presenter with items for the selected keyword, whether from a pull down or
        // from loading more.
        mAdapter.refreshData(list);
    }

    @Override
    public List<TkItemEntity> getCurrentInfoList() {
        // Lets the presenter read the list it already shows, for example when it appends a page
        // that was loaded on pull up.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the pull gesture in both directions; the presenter calls this once its request
        // finishes.
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void getLastMessageSuccess(LastMessageListEntity lastMessageListEntity) { //客服动态
        // A null result leaves the marquee as it was; a non-null list restarts it with one line
        // per message.
        if (lastMessageListEntity == null) {
            return;
        }
        List<LastMessageEntity> messageList = lastMessageListEntity.getList();
        if (messageList != null) {
            List<String> strlist = new ArrayList<>();
            for (LastMessageEntity obj : messageList) {
                strlist.add(obj.getMessage());
            }
            tvGongGao.startWithList(strlist);
        }
    }

    @Override
    public void getIslandLastMessageSuccess(LastMessageListEntity islandLastMessageListEntity) { //岛滚动
        if (islandLastMessageListEntity == null) {
            return;
        }
        tvIslandNotify.setVisibility(View.VISIBLE);
        List<LastMessageEntity> messageList = islandLastMessageListEntity.getList();
        // All island messages are joined into one line with four tabs after each, and the marquee
        // scrolls that line; a null list clears the text.
        String tempString = "";
        if (messageList != null) {
            for (LastMessageEntity obj : messageList) {
                tempString += (obj.getMessage() + "\t\t\t\t");
            }
        }
        tvIslandNotify.setText(tempString);
    }

    @Override
    public void cronTime(List<String> cronTime) {
        // The countdown label is shown before any parsing, so it stays visible with its earlier
        // text when no later time is found.
        tvTokenCount.setVisibility(View.VISIBLE); //生产倒计时

        if (cronTime == null) {
            return;
        }
        Date currentTime = new Date();//当前时间
        Date searchDate = null;
        //找出今天之内最近的下一个生产时间
        for (String str : cronTime) {
            String[] times = str.split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, NumberAgent.parserInt(times[0]));
            calendar.set(Calendar.MINUTE, NumberAgent.parserInt(times[1]));
            // Without a seconds part, the seconds and milliseconds of the current moment stay in
            // the calendar.
            if (times.length > 2) {
                calendar.set(Calendar.SECOND, NumberAgent.parserInt(times[2]));
            }
            Date date = calendar.getTime();

            if (currentTime.before(date)) {
                // Replaces the current pick when the new time is not later, so the earliest future
                // time wins.
                if (searchDate == null || (!searchDate.before(date))) {
                    searchDate = date;
                }
            }
        }
        // When every time today has passed, no countdown is started.
        if (searchDate == null) {
            return;
        }
        final Date searchDateFinal = searchDate;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Pending ticks are cleared first so that a repeated cronTime call replaces the
                // running countdown instead of adding a second one.
                mHandler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.obj = searchDateFinal;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Production countdown: it shows the time left each second and, at zero, posts
     * RefreshMainDataEvent so initData loads the new tokens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Date msgDate = (Date) msg.obj;
            Date nowDate = new Date();
            long leftTime = msgDate.getTime() - nowDate.getTime();
            // The event is posted only once the target has passed, and the chain stops because no
            // further message is sent.
            if (leftTime <= 0) {
                tvTokenCount.setVisibility(View.GONE);
                this.removeCallbacksAndMessages(null);
                EventBus.getDefault().post(new RefreshMainDataEvent());
            } else {
                String text= "生产倒计时 "+millisToStringShort(leftTime);//显示时间
                tvTokenCount.setText(text);
                Message message = Message.obtain();
                message.obj = msgDate;
                // Re-sending the same target every second keeps the shown time tied to the real
                // clock.
                this.sendMessageDelayed(message, 1000);
            }
        }
    };

    /**
     * Formats milliseconds as HH:MM:SS with two digits per field. Example: 3,725,000 ms is 1 h,
     * 125,000 ms remaining gives 2 min, and 5,000 ms gives 5 s, so the result is "01:02:05".
     */
    public static String millisToStringShort(long millis) {
        StringBuilder buf = new StringBuilder();
        // Hours are not capped at 24, so 100 or more hours prints three digits; zero or negative
        // parts print as "00".
        long hours = (millis / (1000 * 60 * 60));
        if (hours > 0) {
            buf.append(String.format("%02d", hours)).append(":");
        } else {
            buf.append("00:");
        }
        // The remainder after whole hours is divided by a minute, so the minutes always fall in 0
        // to 59.
        long minutes = ((millis % (1000 * 60 * 60)) / (1000 * 60));
        if (minutes > 0) {
            buf.append(String.format("%02d", minutes)).append(":");
        } else {
            buf.append("00:");
        }
        // The remainder after whole minutes is divided by a second, so the seconds always fall in
        // 0 to 59.
        long seconds = millis % (1000 * 60) / 1000;
        if (seconds > 0) {
            buf.append(String.format("%02d", seconds));
        } else {
            buf.append("00");
        }
        return buf.toString();
    }

    private void looperPlay(){}

}
