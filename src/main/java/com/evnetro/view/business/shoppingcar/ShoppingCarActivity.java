/*
 * Shows the signed-in user's shopping cart: it fetches the cart list from the server, hands it to
 * ShoppingCartAdapter, and keeps the bottom bar's select-all box, total price and checkout count
 * in sync. The activity and the adapter share one List of CarEntity, so selection flags,
 * quantities and removals made here show up in the rows after notifyDataSetChanged. Row actions
 * call back through the adapter's CheckInterface and ModifyCountInterface. Quantity changes and
 * deletions are sent to the server first, and the local list changes only in the success callback.
 * Checkout gathers the chosen cart ids and opens the checkout page in a WebView.
 */
package com.evnetro.view.business.shoppingcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.CarListEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.car.CarEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.webview.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarActivity extends SecondaryActivity implements
        View.OnClickListener, ShoppingCartAdapter.CheckInterface,
        ShoppingCartAdapter.ModifyCountInterface {
    private static final String TAG = "ShoppingCartActivity";
    CheckBox ckAll;
    TextView tvShowPrice;
    TextView tvSettlement;
    ListView list_shopping_cart;
    /**
     * True while rows show the quantity editor and delete button; initData resets it to false
     * after each reload.
     */
    private boolean isEditing = false;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * The same List object is passed to the adapter, so any change here is what the adapter draws;
     * initData replaces it with the server's list on every successful load.
     */
    private List<CarEntity> shoppingCartBeanList = new ArrayList<CarEntity>();
    /**
     * Recomputed from scratch by statistics, summing the parsed unit price times quantity over the
     * chosen rows only.
     */
    private double totalPrice = 0.00;// 购买的商品总价
    /**
     * Counts chosen cart lines, not units: one line with quantity 3 adds 1.
     */
    private int totalCount = 0;// 购买的商品总数量
    private TextView rightView;

    public static void startThisActivity(Context startingContext) {
        Intent intent = new Intent(startingContext, ShoppingCarActivity.class);
        startingContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.layout_shopping_cart_activity);
        // getRightView must run before initData, because initData writes to rightView and would
        // fail if it were still null.
        setTitleView("购物车", getRightView());

        // The image loader is set up here, before any adapter row calls ImageLoader.displayImage.
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(this));
        initView();
        initData();
    }

    /**
     * Builds the title bar's edit/done toggle; onClick tells it apart from the other views by
     * reference (v == rightView), not by id.
     */
    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("编辑");
        rightView.setTextSize(Util.dipToPx(this, 6));
        rightView.setTextColor(0xFFFFFFFF);
        rightView.setOnClickListener(this);
        return rightView;
    }

    /**
     * Last cart response; its list becomes shoppingCartBeanList.
     */
    private CarListEntity carListEntity;

    private void initView() {
        ckAll = findViewById(R.id.ck_all);
        tvShowPrice = findViewById(R.id.tv_show_price);
        tvSettlement = findViewById(R.id.tv_settlement);
        list_shopping_cart = findViewById(R.id.list_shopping_cart);
        ckAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    /**
     * onResume also runs after onCreate, so the cart is requested again every time the screen
     * comes back to the foreground, picking up changes made elsewhere such as a checkout.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 初始化购物车数据
     */
    protected void initData() {
        // With no user the request is skipped, so shoppingCartAdapter can stay null; the click
        // handlers check for this.
        if (UserEntity.getInstance() == null) {
            return;
        }
        // Resets the bottom bar and leaves edit mode before the reload, because the new list
        // arrives with its own selection flags.
        ckAll.setChecked(false);
        tvShowPrice.setText("￥0.0");
        tvSettlement.setText("结算");
        rightView.setText("编辑");
        isEditing = false;

        ClientFactory.getInstance().send(NetApi.URL.CAR_LIST,
                new HttpRequestCallBack(this, TypeToken.get(CarListEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        carListEntity = (CarListEntity) entity.getObj();
                        shoppingCartBeanList = carListEntity.getList();
                        // A new adapter is built on each successful load. It gets both callback
                        // interfaces before it is attached, because its row listeners call them
                        // without a null check.
                        shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCarActivity.this);
                        shoppingCartAdapter.setCheckInterface(ShoppingCarActivity.this);
                        shoppingCartAdapter.setModifyCountInterface(ShoppingCarActivity.this);
                        list_shopping_cart.setAdapter(shoppingCartAdapter);
                        shoppingCartAdapter.setShoppingCartBeanList(shoppingCartBeanList);
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_all:// 全选
                // Before the first successful load there is no adapter or list to act on.
                if (shoppingCartAdapter == null) {
                    return;
                }
                if (shoppingCartBeanList.size() != 0) {
                    // By the time the click listener runs, the CheckBox has already toggled, so
                    // isChecked() is the new state that is copied to every row.
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                            shoppingCartBeanList.get(i).setChoosed(true);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                            shoppingCartBeanList.get(i).setChoosed(false);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }
                // Runs even for an empty list, so the bar shows a zero total and count.
                statistics();
                break;
            case R.id.tv_settlement:// 结算
                placeOrder();
                break;
            default:
                if (v == rightView) {
                    if (shoppingCartAdapter == null) {
                        return;
                    }
                    // Entering edit mode calls isShow(false); in the adapter, false is the mode
                    // that shows the quantity editor and delete button.
                    isEditing = !isEditing;
                    if (isEditing) {
                        rightView.setText("完成");
                        shoppingCartAdapter.isShow(false);
                    } else {
                        rightView.setText("编辑");
                        shoppingCartAdapter.isShow(true);
                    }
                }
                break;
        }
    }

    private void placeOrder() {
        // Joins the chosen ids, each followed by a comma; e.g. chosen ids 7 and 9 give "7,9,".
        String ids = "";
        for (CarEntity carEntity : shoppingCartBeanList) {
            if (carEntity.isChoosed()) {
                ids += carEntity.getId() + ",";
            }
        }
        if (!ids.isEmpty()) {
            // Drops the trailing comma, so "7,9," becomes "7,9" and params becomes
            // "cartIds=7,9&type=1".
            String cartIds = ids.substring(0, ids.length() - 1);
            String params = "cartIds=" + cartIds + "&type=1";
            if (UserEntity.getInstance() != null) {
                String token = UserEntity.getInstance().getToken();
            }
            WebViewActivity.startThisActivity(this, "", NetApi.H5.CHECK_OUT + "?" + params);
        } else {
            ToastUtil.showShort("请选择商品");
        }
    }

    /**
     * 单选
     *
     * @param position  元素位置
     * @param isChecked 元素选中与否
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The row listener has already set the flag; it is set again here before the select-all
        // box is synced.
        shoppingCartBeanList.get(position).setChoosed(isChecked);
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllCheck() {
        // Returns false at the first unchosen row; an empty list gives true.
        for (CarEntity group : shoppingCartBeanList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 统计操作<br>
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    public void statistics() {
        // Both counters are cleared first, so repeated calls never add to a stale total.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
            CarEntity shoppingCartBean = shoppingCartBeanList.get(i);
            if (shoppingCartBean.isChoosed()) {
                totalCount++;
                // The value returned by MoneyUtils.fenToYuan for the goods' min_price is parsed
                // back into a double unit price.
                Double price = Double.parseDouble("" + MoneyUtils.fenToYuan("" + shoppingCartBean.getGoods().getMin_price()));
                int number = shoppingCartBean.getNumber();
                totalPrice += price * number;
            }
        }
        // Rounds half up to two decimals; e.g. chosen rows priced 12.5 × 2 and 3.0 × 1 give 28.0,
        // shown as "28.00", with a count of 2.
        tvShowPrice.setText("" +
                "合计:" + BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvSettlement.setText("结算(" + totalCount + ")");
    }

    /** 增加 **/
    @Override
    public void doIncrease(int position, final View showCountView, boolean isChecked) {
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        // No upper limit is applied here; the server receives the new absolute quantity, not an
        // increment.
        final int finalCurrentCount = shoppingCartBean.getNumber() + 1;

        NetClient client = ClientFactory.getInstance();
        client.addParam("cartId", "" + shoppingCartBean.getId());
        client.addParam("number", "" + finalCurrentCount);
        client.send(NetApi.URL.MODIFY_GOODS_NUMBER, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The entity, the row's counter view and the totals change only after the server
                // accepts the new quantity, so a failed request leaves them as they were.
                shoppingCartBean.setNumber(finalCurrentCount);
                ((TextView) showCountView).setText(finalCurrentCount + "");
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    /** 删减 **/
    @Override
    public void doDecrease(int position, final View showCountView, boolean isChecked) {
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        int currentCount = shoppingCartBean.getNumber();
        // Quantity never goes below 1 from this button; taking a line out of the cart goes through
        // childDelete.
        if (currentCount == 1) {
            return;
        }
        final int finalCurrentCount = currentCount - 1;

        NetClient client = ClientFactory.getInstance();
        client.addParam("cartId", "" + shoppingCartBean.getId());
        client.addParam("number", "" + finalCurrentCount);
        client.send(NetApi.URL.MODIFY_GOODS_NUMBER, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                shoppingCartBean.setNumber(finalCurrentCount);
                ((TextView) showCountView).setText(finalCurrentCount + "");
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    /**
     * 删除操作<br>
     */
    @Override
    public void childDelete(final int position) {
        // The entity is looked up by the position given when the dialog was confirmed, and its id
        // is sent as "ids".
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);

        NetClient client = ClientFactory.getInstance();
        client.addParam("ids", "" + shoppingCartBean.getId());
        client.send(NetApi.URL.DEL_CAR_GOODS, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                // Removes the line from the shared list only after the server confirms, then
                // refreshes the rows and recomputes the totals.
                shoppingCartBeanList.remove(position);
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }
}
