/*
 * Shows the user's token receive address as a QR code and polls the server every two seconds for
 * the first type-12 token message, opening the success screen when that message's create time is
 * at or after the page's reference timestamp. onCreate draws the QR image, records the reference
 * time and starts polling. onResume restarts polling, while onPause and onDestroy cancel it, so
 * requests run only while the page is visible. The Handler drives the loop: each message triggers
 * one request and queues the next. Every start clears pending messages first, so only one chain
 * runs at a time.
 */
package com.evnetro.view.business.token.get;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TokenEntity;
import com.evnetro.entity.TokenListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.TimeUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Date;
import java.util.List;

/**
 *
 * 收取精华页面
 */
public class GetTokenActivity extends SecondaryActivity{


    private ImageView ivQrCode;

    /**
     * Reference time in seconds. A polled message opens the success page only if its create_time
     * is greater than or equal to this value.
     */
    private Integer currentTimestampS; //当前的时间戳 （单位秒）
    private Date currentDate;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, GetTokenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("收取精华");
        setContentView(R.layout.activity_get_token);
        findView();
        // Must run before initData so the first poll compares against a set timestamp; messages
        // created before the page opened are ignored.
        resetCurrentFlag();
        initData();
    }


    /**
     * Moves the reference to the current second, so messages created before this moment no longer
     * trigger the success page.
     */
    private void resetCurrentFlag(){
         /**给当前时间重新赋值*/
        currentDate = new Date();
        currentTimestampS = TimeUtil.dateToTimestampS(currentDate);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onCreate is followed by onResume, so initData runs twice at start. Because initData
        // clears the queue first, this still leaves one polling chain.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping every queued message stops the loop while the page is hidden.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Clearing before sending keeps repeated calls from stacking parallel loops. The first
        // check fires 1 s later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0,1000);

    }

    /**
     * Each tick runs one check and queues the next one 2 s later, whatever the request's outcome,
     * so the loop runs until the queue is cleared.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            checkTokenList();
            mHandler.sendEmptyMessageDelayed(0,2000);
        }
    };


    /**
     * 收取精华token的接口
     */
    private void checkTokenList(){
        NetClient netClient = ClientFactory.getInstance();
        // Requests page 1 with size 1, so at most one type-12 record is fetched and examined per
        // tick.
        netClient.addParam("page","1");
        netClient.addParam("pageSize","1");
        //该接口type 为12表示收取精华。 12为收取精华的列表记录消息;
        netClient.addParam("type","12");
        netClient.send(NetApi.URL.TOKEN_MESSAGE,new HttpRequestCallBack(GetTokenActivity.this,TypeToken.get(TokenListEntity.class),false){
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                TokenListEntity tokenListEntity = (TokenListEntity) clientEntity.getObj();
                if(tokenListEntity!=null&&tokenListEntity.getCount()>0){
                    List<TokenEntity> tokenEntityList = tokenListEntity.getList();
                    if(tokenEntityList!=null&&tokenEntityList.size()>0){
                                           /** 取第一个  判断转到对应页面 停止循环*/
                        TokenEntity tokenEntity = tokenEntityList.get(0);

                        // Example: with a reference of 1000, a create_time of 1005 passes the
                        // check below and opens the success page, while 990 is skipped.
                        long createTime = NumberAgent.parserLong(tokenEntity.getCreate_time());
                        //如果有一条创建时间不早于当前时间的 即弹出对应的页面
                        if(currentTimestampS<=createTime){
                            // Stops the loop before navigating, so this poll chain does not start
                            // another success screen. onResume restarts it when the user returns.
                            mHandler.removeCallbacksAndMessages(null);
                            GetTokenSuccessActivity.startThisActivity(GetTokenActivity.this,tokenEntity);
                            //转账成功了需要重置 currentTimestampS最新的 为当前时间
                            resetCurrentFlag();
                        }
                    }
                }
            }

            // Errors are ignored, and the next scheduled tick simply tries again.
            @Override
            public void onError(HttpClientEntity clientEntity) {
            }
        }.setIsShowException(false));
    }


    /**
     * 初始化页面控件
     */
    private void findView() {
        ivQrCode = findViewById(R.id.ivQrCode);


        //更新图片
        if(UserEntity.getInstance()!=null&&UserEntity.getInstance().getUserInfo()!=null){
            String address = UserEntity.getInstance().getUserInfo().getToken_address();
            // Encodes the token address as a 400×400 pixel QR bitmap with the app logo placed over
            // it.
            Bitmap qrCodeBitmap = CodeUtils.createImage(address, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo));
            ivQrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks so no check runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
