/*
 * Collects the server addresses the app uses, as string constants grouped into three nested
 * interfaces: TK for the TkApi, TkKeyword and Tk endpoints, URL for the main app API, and H5 for
 * web pages. Each constant joins a host prefix from ApiFactory with a fixed path, so one field
 * reference gives a full address. The two host prefixes are read once, when NetApi is first
 * initialized, and every nested constant is built from those two values. Nothing here sends a
 * request or holds state that can change after initialization.
 */
package com.evnetro.net;

/**
 * Interface fields are implicitly public static final, so every constant below is a shared
 * read-only String. None is a compile-time constant, because each depends on a method call. Each
 * is therefore computed at run time when its interface is initialized, and is not inlined into the
 * classes that read it.
 */
public interface NetApi {

    /**
     * Evaluated once, during NetApi initialization, which the first read of a TK or URL constant
     * triggers through this reference. Later changes to what ApiFactory.getHttpAddress() returns
     * never reach the addresses here. A null result would be concatenated as the text "null". A
     * host H ending in "/" would give H plus "//Public/login", since every path below starts with
     * "/".
     */
    String HOST_URL = ApiFactory.getHttpAddress();
    /**
     * The same one-time rule applies to the web-page prefix. Only the H5 group uses it, so the API
     * host and the page host may differ.
     */
    String HOST_H5_URL = ApiFactory.getH5Address();

    /**
     * Endpoints under the TkApi, TkKeyword and Tk routes on the API host. Some Tk-related entries,
     * such as URL.TK_ORDER_LIST and URL.GET_TK_RECOMMEND_GOODS_LIST, live in URL instead, so
     * search both groups when looking for an endpoint.
     */
    interface TK {

        String SAVE_USER_INFO = HOST_URL + "/TkApi/saveUserInfo";//保存用户信息
        String GET_ITEM_LIST = HOST_URL + "/TkApi/getItemList";//获取商品列表
        String CHANGE_SHOP = HOST_URL + "/TkApi/changeShop";
        String GET_KEYWORD_LIST = HOST_URL + "/TkKeyword/getList";
        String GET_LAST_MESSAGE = HOST_URL + "/Tk/getLastestMessage";
        String GET_CATEGORY_LIST = HOST_URL + "/Tk/getCategoryList";
        String GET_CATEGORY_KEYWORD_LIST = HOST_URL + "/Tk/getCategoryKeywordList";
        String GET_TK_TOKEN = HOST_URL + "/TkApi/getTkToken";
        String URL_TO_TOKEN = HOST_URL + "/TkApi/getUrlToToken";
        String GET_GOODS_DETAIL = HOST_URL + "/TkApi/getGoodsDetail";//获取商品详情
        String GET_HASH = HOST_URL + "/TkApi/getHash"; //创建alibc_hash
    }

    /**
     * Main API endpoints, each HOST_URL plus a /Controller/action path. Entries are ordered by
     * feature rather than by path, so routes of one controller such as /Island or /Order appear in
     * several places.
     */
    interface URL {
        String LOGIN = HOST_URL + "/Public/login"; // 登录
        String MESSAGE = HOST_URL + "/Message/getList"; // 我的消息列表
        String TOKEN_MESSAGE = HOST_URL + "/TokenWallet/getMessageList";// 获取消息列表
        String SET_BUSINESS_PWD = HOST_URL + "/Wallet/setBusinessPassword";// 设置交易密码
        String FIND_WITHDRAW_PWD = HOST_URL + "/Wallet/findWithdrawPassword";//找回提现密码时 发送短信
        String RESET_WITHDRAW_PWD = HOST_URL + "/Wallet/resetBusinessPassword";//重置交易密码
        String GET_ADS = HOST_URL + "/Index/getAdsByCode";// 广告轮播接口
        String GET_VIP = HOST_URL + "/Member/vipAmountList";// 购买金伴金额列表
        String GET_GOODS_LIST = HOST_URL + "/Goods/getGoodsList";// 购物商品
        String GET_GIFT_GOODS_LIST = HOST_URL + "/IslandsGoods/getList";// 获取线下礼品列表
        String CATEGORY_LIST = HOST_URL + "/Goods/getCategoryList";// 购物分类列表
        String GET_FAV_LIST = HOST_URL + "/Member/getFavList";// 收藏列表
        String DEL_FAV = HOST_URL + "/Member/delete";// 删除收藏
        String GET_ADDRESS_LIST = HOST_URL + "/Member/getAddressList";// 收货地址列表
        String DELETE_ADDRESS = HOST_URL + "/Member/deleteAddress";// 删除收货地址
        String SET_DEFAULT_ADDRESS = HOST_URL + "/Member/setDefaultAddress";// 设置默认收货地址
        String EDIT_ADDRESS = HOST_URL + "/Member/editAddress";// 编辑收货地址
        String ADD_ADDRESS = HOST_URL + "/Member/addAddress";// 添加收货地址
        /**
         * Holds the same address as REFUND_GOODS further down. Both reach /Order/applyRefundGoods,
         * and editing one path leaves the other unchanged.
         */
        String APPLY_REFUND_GOODS = HOST_URL + "/Order/applyRefundGoods";// 申请退货
        String UPLOAD = HOST_URL + "/Upload/upload";// 文件上传
        String LOGOUT = HOST_URL + "/Member/logout";// 退出登录
        String IS_LAND_DETAIL = HOST_URL + "/Island/orderDetail";// 岛屿详情
        /**
         * One of four pay-parameter endpoints under /Pay. PAY serves orders, IS_LAND_PAY islands,
         * RECHARGE_PARAMS recharges, and VIP_PARAMS further down VIP recharges. Each returns
         * parameters for its own kind of order.
         */
        String PAY = HOST_URL + "/Pay/getPayParams";// 订单-微信支付参数
        String IS_LAND_PAY = HOST_URL + "/Pay/getIslandPayParams";// 岛屿-微信支付参数
        String RECHARGE_PARAMS = HOST_URL + "/Pay/getRechargePayParams";// 充值（火力值）-微信支付参数
        String PAY_TYPE_LIST = HOST_URL + "/Pay/getPayTypeList";// 支付方式列表
        String VERSION_CHECK = HOST_URL + "/Public/queryVersion";// 检查版本更新
        String USER_INFO = HOST_URL + "/Member/userInfo";// 我的接口
        String GET_DAILY_TOKEN_LIST = HOST_URL + "/Island/getDailyTokenList";// 每日奖励列表
        String RECEIVE_DAILY_TOKEN = HOST_URL + "/Island/receiveDailyToken";// 领取每日奖励
        String RECEIVE_DAILY_TOKEN_DIALOG = HOST_URL + "/Member/receiveTokenDialog";// Token领取弹窗
        String AUTH2 = HOST_URL + "/Wallet/auth2";// 资金账号注册
        String AUTH4 = HOST_URL + "/Wallet/auth4";// 钱包实名认证
        String WALLET_INFO = HOST_URL + "/Wallet/walletInfo";// 个人钱包信息
        String WALLET_LOG = HOST_URL + "/Wallet/walletLog";// 获取流水明细
        String APPLY_WITHDRAW = HOST_URL + "/Wallet/applyWithdraw";// 申请提现
        /**
         * Carries the same trailing comment as APPLY_WITHDRAW, but it targets a different action,
         * applyWithdrawByZhiFuBao. It pairs with ADD_ALI_PAY_ACCOUNT and SMS_BIND_ZHI_FBAO_CODE
         * further down.
         */
        String APPLY_ALI_PAY_WITHDRAW = HOST_URL + "/Wallet/applyWithdrawByZhiFuBao";//申请提现
        String WITHDRAW_LIST = HOST_URL + "/Wallet/applyWithdrawList";//提现记录
        String SEND_WITHDRAW_CODE = HOST_URL + "/Sms/sendFindWithdrawPwdCode";// 发送忘记提现密码验证码
        String VALID_WITHDRAW_CODE = HOST_URL + "/Wallet/validFindWithdrawPwdCode";// 校验忘记提现密码验证码
        String MODIFY_GOODS_NUMBER = HOST_URL + "/Cart/modifyGoodsNumber";//购物车内加减
        String CAR_LIST = HOST_URL + "/Cart/cartList";//购物车列表
        String BIND_DEVICE = HOST_URL + "/Member/bindDevice";
        String UN_BIND_DEVICE = HOST_URL + "/Member/unbindDevice";
        String GET_TK_RECOMMEND_GOODS_LIST = HOST_URL + "/Index/tkRecommendGoodsList";//推荐商品列表
        String GET_TK_RECOMMEND_BANNER_LIST = HOST_URL + "/Index/tkRecommendBannerList";//推荐商品 banner
        String SHARE = HOST_URL + "/Island/share";//分享
        String RECHARGE_MAKE_ORDER = HOST_URL + "/OrderRecharge/makeOrder";//充值-下单
        String RECHARGE_ORDER_DETAIL = HOST_URL + "/OrderRecharge/getOrderDetail";//充值-订单详情
        String KEYWORD_LIST = HOST_URL + "/IslandKeyword/getList";//关键字列表
        String ADD_KEYWORD = HOST_URL + "/IslandKeyword/addKeyword";//添加关键字
        String DEL_KEYWORD = HOST_URL + "/IslandKeyword/deleteKeyword";//删除关键字
        String RECHARGE_AMOUNT_LIST = HOST_URL + "/OrderRecharge/rechargeAmountList";//获取火力值列表
        String PHONE_CONFIG_LIST = HOST_URL + "/Public/exchangePhoneCardList";//兑换手机卡列表
        String GET_ISLAND_LAST_MESSAGE = HOST_URL + "/IslandOrder/getIslandNotice";//公告跑马灯
        String GET_CRON_TIME = HOST_URL + "/Island/cronTime";//定时任务时间
        String RAND_DIALOG = HOST_URL + "/Member/randDialog";//随机推送弹窗
        String CLOSE_DIALOG = HOST_URL + "/Member/closeDialog";//关闭弹窗
        String GET_TOKEN_CONFIG = HOST_URL + "/TokenWallet/getTransferConfigInfo";//获取转账配置
        String CHECK_TRANSACTION_PWD = HOST_URL + "/Order/withdrawPwdToken";// 校验交易密码
        String TRANSACTION_TOKEN = HOST_URL + "/Island/transferToken";// 转账
        String GET_USER_INFO_BY_TOKEN_ADDRESS = HOST_URL + "/TokenWallet/getUserInfoByTokenAddress";// 扫码获取用户资料
        String PHONE_RECHARGE_LIST = HOST_URL + "/PhoneRecharge/getList";// 领取话费列表
        String PHONE_RECHARGE = HOST_URL + "/PhoneRecharge/recharge"; //话费充值
        String EXCHANGE_PHONE_RECHRAGE_CARD = HOST_URL + "/PhoneRecharge/exchangePhoneRechargeCard"; //兑换手机卡充值
        String SHARE_PHONE_RECHRAGE = HOST_URL + "/PhoneRecharge/getShareContent"; //话费充值分享
        String SHARE_PHONE_RECHARGE_SUCCESS = HOST_URL + "/PhoneRecharge/shareSuccess"; //话费充值分享完成
        String SMS_BIND_ZHI_FBAO_CODE = HOST_URL + "/Sms/sendBindZhiFuBaoCode";//获取绑定支付宝号码验证码
        String ADD_ALI_PAY_ACCOUNT = HOST_URL + "/Wallet/saveAccount";//添加支付宝号码接口
        String AUTH_SIGN = HOST_URL + "/Public/authSign";//获得鉴权接口
        String PUBLIC_JITTER_ADS = HOST_URL + "/Public/jitterAds";//抖动广告
        String START_WEB_ADS = HOST_URL + "/Public/startWebAds";//启动网页广告
        String VIDEO_PROFIT = HOST_URL + "/Island/videoAdProfit";//视频广告收益
        String GET_ARTICLE_LIST = HOST_URL + "/Article/getList";// 文章列表
        String FAVORITE_ADD = HOST_URL + "/Favorite/add"; // 添加收藏(TOKEN)
        String FAVORITE_CANCEL = HOST_URL + "/Favorite/cancel"; // 取消收藏(TOKEN)
        String GOODS_DETAIL = HOST_URL + "/Goods/getDetail";// 购物商品详情
        String GOODS_COUPON = HOST_URL + "/Coupon/getList";// 获取优惠券列表
        String MEMBER_COUPON_RECEIVER = HOST_URL + "/MemberCoupon/receive";//领取优惠券
        String ADD_CAR_GOODS = HOST_URL + "/Cart/add";//添加商品到购物车
        String DEL_CAR_GOODS = HOST_URL + "/Cart/delete";//移除购物车商品
        String SEND_REGISTER_CODE = HOST_URL + "/Sms/sendRegisterCode";//获取注册验证码
        String REGISTER = HOST_URL + "/Public/register";//注册
        String SEND_LOGIN_CODE = HOST_URL + "/Sms/sendLoginCode";// 获取登录验证码
        String LOGIN_BY_CODE = HOST_URL + "/Public/loginByCode";// 验证码登录
        String RESET_PASSWORD = HOST_URL + "/Public/resetPassword";//忘记登录密码重置
        String SEND_FIND_PWD_CODE = HOST_URL + "/Sms/sendFindPwdCode";//忘记密码时发送短信
        String VALID_FIND_PWD_CODE = HOST_URL + "/Public/validFindPwdCode";//校验忘记密码验证码
        String CHECK_ENTRANCE = HOST_URL + "/Public/entrance";//校验入口
        String GROUP_DETAIL = HOST_URL + "/Island/getDetail";// 我的岛屿-岛屿详情
        String GROUP_QUIT = HOST_URL + "/Island/quit";// 退出岛屿
        String GROUP_OPEN_TRANSFER = HOST_URL + "/Island/openTransfer";// 开启转让
        String GROUP_CANCEL_TRANSFER = HOST_URL + "/Island/cancelTransfer";// 取消转让
        String ALLOT_ELEMENT = HOST_URL + "/Island/distribute";// 分配碎片
        String GROUP_LIST = HOST_URL + "/Island/getList"; // 我的岛屿-岛屿列表
        String PURCHASE_ISLAND = HOST_URL + "/IslandOrder/purchaseIsland";// 岛屿-购买岛屿
        String TRANSFER_ISLAND = HOST_URL + "/IslandOrder/transferIsland";// 岛屿-转让岛屿
        String GROUP_RENAME = HOST_URL + "/Island/rename";//修改岛屿名称
        String UPDATE_CONFIG_LEVEL = HOST_URL + "/Island/getUpgradeConfigByLevel";//按等级获取升级配置
        String UPDATE_GROUP = HOST_URL + "/IslandOrder/upgradeIsland";//升级岛屿
        String GROUP_JOIN = HOST_URL + "/Island/join";//加入岛屿
        String SET_TAX_RATE = HOST_URL + "/Island/setTaxRate";//设定抽成比例
        String SET_GROUP_LIMIT = HOST_URL + "/Island/setHashrateLimit";//设置算力上限
        String CONFIRM_ORDER = HOST_URL + "/Order/confirmOrder";//确认订单
        String MAKE_ORDER = HOST_URL + "/Order/makeOrder";//提交订单
        String ORDER_LIST = HOST_URL + "/Order/getList";//订单列表
        String ORDER_CANCEL = HOST_URL + "/Order/cancel";//取消订单
        String SUB_ORDER_DETAIL = HOST_URL + "/Order/detail";//订单详情
        String REFUND = HOST_URL + "/Order/refundAmount";// 审核退款
        /**
         * Same address as APPLY_REFUND_GOODS above, so either constant reaches the same route.
         */
        String REFUND_GOODS = HOST_URL + "/Order/applyRefundGoods";// 申请退货
        String CONFIRM_RECEIPT = HOST_URL + "/Order/confirmReceipt";// 确认收货
        String TK_ORDER_LIST = HOST_URL + "/Order/getTkOrderList";//淘客订单
        String TK_ORDER_INFO = HOST_URL + "/TkOrder/tkOrderInfo";//淘客订单
        String VIP_ORDER_DETAIL = HOST_URL + "/VipOrderRecharge/getOrderDetail";// 火力值订单-订单详情
        String VIP_PARAMS = HOST_URL + "/Pay/getVipRechargePayParams";// 充值火力值-微信支付参数
        String VIP_MAKE_ORDER = HOST_URL + "/VipOrderRecharge/makeOrder";// 充值火力值-下单
        String MEMBER_INFO = HOST_URL + "/Member/my"; // 会员信息
        String PHONE_RECHARGE_RECEIVE_LIST = HOST_URL + "/Public/getReceiveList"; //话费说明列表
        String TOKEN_TRANSFER_INFO = HOST_URL + "/Token/transferInfo"; //token转账信息
        String TOKEN_PRE_PRICE = HOST_URL + "/Token/getPrePrice"; //获取token兑换信息
        String TOKEN_TRANSFER_TO_MONEY = HOST_URL + "/Token/transferToMoney"; //token兑换
        String TOKEN_TRANSFER_RECORD = HOST_URL + "/Token/transferRecord"; //token记录
        String GET_THIRD_AD = HOST_URL + "/Index/getThirdAdsByCode";// 广告位 获取
        String GET_MEMBER_INFO_BY_MOBILE = HOST_URL + "/Member/getMemberInfoByMobile";// 根据手机号获取会员信息
        String BIND_INVITE = HOST_URL + "/Member/bindInvite";// 绑定邀请人
    }

    /**
     * Web page addresses, each HOST_H5_URL plus a page path. Most pages sit under /web, and most
     * carry no query string.
     */
    interface H5 {
        /**
         * Unlike the other pages, this one has no /web segment and already carries a query string.
         * Extra parameters must therefore be appended with "&" rather than "?", or the code value
         * would be broken.
         */
        String REGISTER = HOST_H5_URL + "/info.html?code=user_service_agreement";
        String DETAIL = HOST_H5_URL + "/web/goods-detail.html";
        String LOGIN = HOST_H5_URL + "/web/login.html";
        String ORDER_LIST = HOST_H5_URL + "/web/order-list.html";
        /**
         * Already carries type=1 as its query, so further parameters need "&". Plain pages such as
         * ORDER_LIST still take "?".
         */
        String GUIDE_ORDER_LIST = HOST_H5_URL + "/web/guide-order.html?type=1";
        String ORDER_DETAIL = HOST_H5_URL + "/web/order-detail.html";
        String ORDER_REFUND_DETAIL = HOST_H5_URL + "/web/refund-detail.html";
        String TASK_LIST = HOST_H5_URL + "/web/task-list.html";
        String CALL_CENTER = HOST_H5_URL + "/web/custom-service.html";
        String MY_FRIEND = HOST_H5_URL + "/web/invite.html";
        /**
         * Equal to MY_FRIEND, just as GUIDE_LIST_QR_CODE is equal to GUIDE_LIST. Any difference in
         * what these pairs show has to come from what a caller appends, because the strings
         * themselves match.
         */
        String MY_FRIEND_QR_CODE = HOST_H5_URL + "/web/invite.html";
        String GUIDE_LIST = HOST_H5_URL + "/web/invite-guide-list.html";
        String GUIDE_LIST_QR_CODE = HOST_H5_URL + "/web/invite-guide-list.html";
        String ISLAND_LIST = HOST_H5_URL + "/web/island-list.html";
        String ISLAND_RANKING = HOST_H5_URL + "/web/island-ranking.html";
        String FORGET_PWD = HOST_H5_URL + "/web/forget.html";
        String ISLAND_DETAIL = HOST_H5_URL + "/web/island-info.html";
        String CHECK_OUT = HOST_H5_URL + "/web/checkout.html";
        String ARTICLE = HOST_H5_URL + "/web/article.html";
        String ARTICLE_DETAIL = HOST_H5_URL + "/web/article-detail.html";
        /**
         * Both info-page entries pick their content through the code query parameter on
         * /web/info.html. REGISTER instead uses /info.html with no /web segment. Like REGISTER,
         * these two need "&" for any added parameter.
         */
        String EX_CHANGE_RULE = HOST_H5_URL + "/web/info.html?code=exchange_rule";//兑换说明
        String ALI_PAY_WITHDRAW_RULE = HOST_H5_URL + "/web/info.html?code=zhifubao_withdraw_rule";//支付宝说明

        /**
         * Island management and ranking pages follow. Each is a plain page path with no query, so
         * a caller's first added parameter starts with "?".
         */
        String CONTRIBUTE_SET = HOST_H5_URL + "/web/tax-settings.html";//贡献设置
        String INTO_CONDITIONS = HOST_H5_URL + "/web/enter-condition.html";//进入条件
        String CONTRIBUTE_RANK = HOST_H5_URL + "/web/ranking.html";//贡献排行
        String BUY_GROUP = HOST_H5_URL + "/web/island-buy.html";//购买岛屿
        String GROUP_UPDATE = HOST_H5_URL + "/web/upgrade.html";//升级岛屿
        String MAKE_FRIEND = HOST_H5_URL + "/web/ranking-02.html";//最佳拍档排行榜
        String FULL_RANK = HOST_H5_URL + "/web/ranking-01.html";//算力排行榜

        /**
         * Profit detail list pages, one per kind of contribution named in the trailing comments.
         * Bumble and Phoenix are used as they stand in the page names.
         */
        String PROFIT_MEMBER_LIST = HOST_H5_URL + "/web/member-list.html";//成员数量
        String PROFIT_VIP_LIST = HOST_H5_URL + "/web/bumble-list.html";//Bumble数量

        String PROFIT_MASTER_LIST = HOST_H5_URL + "/web/phoenix-list.html";//Phoenix数量

        String PROFIT_AD_LIST = HOST_H5_URL + "/web/ads-list.html";//广告浏览

        String PROFIT_SHOPPING_LIST = HOST_H5_URL + "/web/shopping-list.html";//消费额度

        String PROFIT_GROUP_LIST = HOST_H5_URL + "/web/valley-master-list.html";//下级岛屿

        /**
         * Last H5 entry. A new web page belongs in this interface with HOST_H5_URL as its prefix,
         * while a new API call belongs in URL or TK with HOST_URL, so that each picks up the
         * matching host.
         */
        String EVENT = HOST_H5_URL + "/web/activities-01.html";//活动
    }
}
