/*
 * Binds each saved goods item to a row with its picture, name and price, and wires up two actions.
 * Tapping the row opens the goods detail web page with the item id and the user's token. The
 * delete button sends a remove-favourite request for that item's id, and on success it posts
 * RefreshCollectionEvent so CollectionActivity reloads the list instead of the adapter changing
 * dataList. Rows get their data from the dataList held by MyBaseAdapter.
 */
package com.evnetro.view.business.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.event.RefreshCollectionEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.webview.WebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 我的收藏 适配器
 */

public class CollectionAdapter extends MyBaseAdapter<SearchDetailEntity> {

    public CollectionAdapter(Context context, List<SearchDetailEntity> mData) {
        super(context, mData);
    }

    /**
     * These fields are overwritten on every getView call, so they only point to the last row
     * built, and the click listeners read the final local info instead of these fields.
     */
    private View llView;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvPrice;
    private Button btnDelete;

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // A new row is inflated on each call and the passed-in view is not reused, so each row's
        // views are found fresh and never keep old listeners.
        view = View.inflate(mContext, R.layout.item_collection, null);
        llView = view.findViewById(R.id.llView);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvPrice = view.findViewById(R.id.tvPrice);
        btnDelete = view.findViewById(R.id.btnDelete);

        // Declared final so both anonymous listeners keep this row's item even after the fields
        // above move on to another row.
        final SearchDetailEntity info = dataList.get(i);

        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts empty so the URL still ends in "&token=" with no value when there is no
                // user instance.
                String tokenStr = "";
                UserEntity userEntity = UserEntity.getInstance();
                if (userEntity != null) {
                    tokenStr = userEntity.getToken();
                }
                // For an item with id 12 and token abc, this opens DETAIL +
                // "?goodsId=12&token=abc" with an empty title.
                WebViewActivity.startThisActivity(mContext, "", NetApi.H5.DETAIL + "?goodsId=" + info.getId() + "&token=" + tokenStr);
            }
        });
        ImageLoadFactory.getInstance().loadImage(info.getPic_url(), ivIcon);
        tvTitle.setText(info.getName());
        // Prefixes the yuan sign to the raw price, so 9.9 shows as "¥9.9".
        tvPrice.setText("¥" + info.getPrice());

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetClient client = ClientFactory.getInstance();
                // A single id is sent under the plural key "goodsIds", turned into a string by
                // concatenating it with "".
                client.addParam("goodsIds", "" + info.getId());
                client.send(NetApi.URL.DEL_FAV, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        EventBus.getDefault().post(new RefreshCollectionEvent());
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        // On failure the list is left as it is and only the server's message is
                        // shown.
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
            }
        });
        return view;
    }

}
