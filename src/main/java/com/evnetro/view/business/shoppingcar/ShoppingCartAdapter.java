/*
 * Binds each CarEntity in a list to a cart row showing the image, name, spec names, price,
 * quantity and a check box, reusing row views through a ViewHolder. The adapter keeps the list
 * reference it is given rather than a copy, so the owner's changes show after
 * notifyDataSetChanged. Selection changes go out through CheckInterface, and quantity and delete
 * actions through ModifyCountInterface; both must be set before rows can be clicked. A single
 * isShow flag switches every row between view mode and edit mode.
 */
package com.evnetro.view.business.shoppingcar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.car.CarEntity;
import com.evnetro.entity.car.Spec;
import com.evnetro.net.NetApi;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; stays null until setShoppingCartBeanList is called.
     */
    private List<CarEntity> shoppingCartBeanList;
    /**
     * True is view mode, showing " X<number>"; false is edit mode, showing the quantity editor and
     * delete button.
     */
    private boolean isShow = true;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    public void setShoppingCartBeanList(List<CarEntity> shoppingCartBeanList) {
        this.shoppingCartBeanList = shoppingCartBeanList;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(
            ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
        // Reports zero rows until a list is set, so the ListView asks for no rows before then.
        return shoppingCartBeanList == null ? 0 : shoppingCartBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return shoppingCartBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across removals.
        return i;
    }

    /**
     * Calls notifyDataSetChanged so every visible row redraws in the new mode at once.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_shopping_cart_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //初始化数据
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        // The box is always set from the entity's flag, because a recycled view may still show
        // another row's state.
        if (shoppingCartBean.isChoosed()) {//子元素是否被选中
            holder.ckOneChose.setChecked(true);
        } else {
            holder.ckOneChose.setChecked(false);
        }
        String strSpec = "";
        // Joins the spec item names, each followed by a space; e.g. "Red" and "L" give "Red L ".
        // No specs leave the text empty.
        if (shoppingCartBean.getSpec() != null && shoppingCartBean.getSpec().size() > 0) {
            for (Spec spec : shoppingCartBean.getSpec()) {
                strSpec += spec.getItemName() + " ";
            }
        }
        holder.tvCommodityAttr.setText(strSpec);
        holder.tvCommodityName.setText(shoppingCartBean.getGoods().getName());
        // Unit price is the goods' min_price after MoneyUtils.fenToYuan, with a currency sign in
        // front.
        holder.tvCommodityPrice.setText("￥" + MoneyUtils.fenToYuan("" + shoppingCartBean.getGoods().getMin_price()));
        holder.tvCommodityNum.setText(" X" + shoppingCartBean.getNumber());
        // The same quantity appears twice: tvCommodityNum in view mode and tvCommodityShowNum in
        // the edit counter.
        holder.tvCommodityShowNum.setText(shoppingCartBean.getNumber() + "");

        ImageLoader.getInstance().displayImage(shoppingCartBean.getGoods().getPic_url(),
                holder.ivShowPic
        );

        // Every listener is set again on each bind, because a reused view must act on its current
        // position and entity.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserEntity.getInstance() != null) {
                    String token = UserEntity.getInstance().getToken();
                }
                // Opens the goods detail page, passing the goods id as a query parameter.
                WebViewActivity.startThisActivity(context, "", NetApi.H5.DETAIL + "?" + "goodsId=" + shoppingCartBean.getGoods().getId());
            }
        });

        holder.ckOneChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the box's new state into the entity first, then lets the owner sync
                // select-all and the totals.
                shoppingCartBean.setChoosed(((CheckBox) view).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) view).isChecked());// 调整选定条目
            }
        });
        // A final copy is needed so the anonymous listeners below can read the holder's views.
        final ViewHolder finalHolder = holder;
        holder.ivAdd.setOnClickListener(new View.OnClickListener() { // 商品数量增加
            @Override
            public void onClick(View v) {
                // Passes the row's counter view so the owner can set the new number on it once the
                // server agrees.
                modifyCountInterface.doIncrease(position, finalHolder.tvCommodityShowNum, finalHolder.ckOneChose.isChecked());// 暴露增加接口
            }
        });
        holder.ivSub.setOnClickListener(new View.OnClickListener() {// 商品数量减少
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, finalHolder.tvCommodityShowNum, finalHolder.ckOneChose.isChecked());// 暴露删减接口
            }
        });
        holder.tvCommodityDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only goes ahead on the confirm button; cancel just closes the dialog.
                CustomDialog.showDialog(context, "提示", "您确定要将这些商品从购物车中移除吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                modifyCountInterface.childDelete(position);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // 是否在购物车中显示删除按钮
        if (isShow) {
            holder.tvCommodityName.setVisibility(View.VISIBLE);
            holder.rlEdit.setVisibility(View.GONE);
            holder.tvCommodityNum.setVisibility(View.VISIBLE);
            holder.tvCommodityDelete.setVisibility(View.GONE);
        } else {
            holder.tvCommodityName.setVisibility(View.VISIBLE);
            holder.rlEdit.setVisibility(View.VISIBLE);
            holder.tvCommodityNum.setVisibility(View.GONE);
            holder.tvCommodityDelete.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /** 改变数量接口 **/
    public interface ModifyCountInterface {
        /**
         * Implementations receive the row position and the counter view to update; isChecked is
         * the row box's state at the time of the click.
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }

    /** 复选框接口 **/
    public interface CheckInterface {
        /**
         * Called after the row's entity flag has already been set to isChecked.
         */
        void checkGroup(int groupPosition, boolean isChecked);
    }

    /**
     * Holds the row's child views; each lookup happens once, when the row is inflated.
     */
    class ViewHolder {
        CheckBox ckOneChose;
        ImageView ivShowPic;
        View ivSub;
        View ivAdd;
        TextView tvCommodityName;
        TextView tvCommodityAttr;
        TextView tvCommodityPrice;
        TextView tvCommodityNum;
        TextView tvCommodityShowNum;
        ImageView tvCommodityDelete;
        LinearLayout rlEdit;
        View rlRoot;

        public ViewHolder(View view) {
            ckOneChose = view.findViewById(R.id.ck_chose);
            ivShowPic = view.findViewById(R.id.iv_show_pic);
            ivSub = view.findViewById(R.id.iv_sub);
            ivAdd = view.findViewById(R.id.iv_add);
            tvCommodityName = view.findViewById(R.id.tv_commodity_name);
            tvCommodityAttr = view.findViewById(R.id.tv_commodity_attr);
            tvCommodityPrice = view.findViewById(R.id.tv_commodity_price);
            tvCommodityNum = view.findViewById(R.id.tv_commodity_num);
            tvCommodityShowNum = view.findViewById(R.id.tv_commodity_show_num);
            tvCommodityDelete = view.findViewById(R.id.tv_commodity_delete);
            rlEdit = view.findViewById(R.id.rl_edit);
            rlRoot = view.findViewById(R.id.rlRoot);
        }
    }
}
