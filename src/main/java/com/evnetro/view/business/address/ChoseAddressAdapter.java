/*
 * A RecyclerView adapter that binds AddressEntity rows showing the consignee, the mobile number,
 * the address and a default marker. A tap on a row is passed to an OnItemClickListener with its
 * position. Each row also has delete, edit and set-default actions. Delete, after a confirmation
 * dialog, and set-default send requests, and on success they post a RefreshAddressEvent. The list
 * therefore changes only when the owning screen refetches and calls refreshData, and the adapter
 * never edits its list itself.
 */
package com.evnetro.view.business.address;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.AddressEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.RefreshAddressEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.address.add.AddAddressActivity;
import com.evnetro.view.custom.dialog.CustomDialog;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址列表
 */
public class ChoseAddressAdapter extends RecyclerView.Adapter<ChoseAddressAdapter.ChoseAddressHolder> {

    private Context mContext;
    private List<AddressEntity> mDataList;
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * dataList may be null, and getItemCount treats null as an empty list.
     */
    public ChoseAddressAdapter(Context context, List<AddressEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ChoseAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener current at this moment is handed to the holder. Calling
        // setOnItemClickListener later does not reach holders that already exist. The row is
        // inflated without a parent.
        return new ChoseAddressHolder(View.inflate(mContext, R.layout.item_chose_address, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ChoseAddressHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Stores the given list reference and rebinds every visible row through notifyDataSetChanged.
     */
    public void refreshData(List<AddressEntity> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance the adapter renders, so indexes from adapter positions line
     * up with it.
     */
    public List<AddressEntity> getDataList() {
        return mDataList;
    }

    /**
     * Holds the views of one row and forwards taps on the whole row to the listener given at
     * construction.
     */
    public class ChoseAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;
        private TextView tvMobile;
        private ImageView ivDefault;
        private View llDefault;
        private TextView tvDel;
        private TextView tvEdit;
        private final TextView tvAddress;
        private OnItemClickListener onItemClickListener;

        public ChoseAddressHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tvName = itemView.findViewById(R.id.tvName);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            ivDefault = itemView.findViewById(R.id.ivDefault);
            llDefault = itemView.findViewById(R.id.llDefault);
            tvDel = itemView.findViewById(R.id.tvDel);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row taps are ignored when no listener was set before the holder was created.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Runs on every bind, so the three click listeners are replaced each time and capture this
         * row's current AddressEntity. Recycled holders therefore never act on the address they
         * showed before.
         */
        public void fillData(Context context, final AddressEntity info, List<AddressEntity> list, int poistion) {
            tvName.setText(info.getConsignee());
            tvMobile.setText(info.getMobile());
            // Only an is_default value of 1 shows the selected icon; every other value shows the
            // unselected one.
            ivDefault.setBackgroundResource(info.getIs_default() == 1 ? R.mipmap.select : R.mipmap.select_no);
            tvAddress.setText("收货地址：" + info.getAddress());

            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button sends the delete request; the negative button just
                    // closes the dialog.
                    CustomDialog.showDialog(mContext, "提示", "是否删除", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetClient netClient = ClientFactory.getInstance();
                            // The id is sent as a string, for example 7 becomes "7".
                            netClient.addParam("id", info.getId() + "");
                            netClient.send(NetApi.URL.DELETE_ADDRESS, new HttpRequestCallBack(mContext, true) {
                                @Override
                                public void onSuccess(HttpClientEntity entity) {

                                    // The row is not removed here. The refresh event makes the
                                    // list screen fetch the list again, and that drops the deleted
                                    // entry.
                                    EventBus.getDefault().post(new RefreshAddressEvent());
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {
                                    ToastUtil.showShort(entity.getMessage());
                                }
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the response.
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }
            });

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the form in edit mode with this row's address.
                    AddAddressActivity.startThisActivity(mContext, info);
                }
            });

            llDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set-default has no confirmation dialog. On success the refetch moves the
                    // selected icon to this row.
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addParam("id", info.getId() + "");
                    netClient.send(NetApi.URL.SET_DEFAULT_ADDRESS, new HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }
            });

        }
    }
}
