/*
 * Popup menu listing "more" actions, each made of an icon, a name and a numeric type. The Builder
 * appends entries in call order and passes its list to the constructor. The constructor inflates a
 * shared layout, caps the height, and binds an adapter that reads the same list. Clicks are turned
 * into (position, entity) callbacks through setItemListener. commonProcessListener installs a
 * default handler that routes on type, so a later setItemListener call replaces it.
 */
package com.evnetro.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.entity.MoreEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.NetApi;
import com.evnetro.utils.Util;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.PopuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 更多弹窗
 */

public class MorePopWindow extends BasePopuWindow {

    private final PopuListView listView;
    private List<MoreEntity> moreList;

    public MorePopWindow(Context context, List<MoreEntity> dataList) {
        super(context);
        this.moreList = dataList;

        mLayout = (ViewGroup) View.inflate(context,
                R.layout.popup_more, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Six or more entries get a fixed height of six 44dp rows and the list scrolls. For
        // example, 8 entries show 264dp of rows, while 5 entries simply wrap.
        if (dataList.size() >= 6) {
            setHeight(Util.dipToPx(context, 44) * 6);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A focusable popup with a background set and outside touches enabled closes when the user
        // taps outside it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);

        listView = mLayout.findViewById(R.id.lvCity);
        listView.setAdapter(new MoreAdapter(context, dataList));

    }

    public void setItemListener(final OnMorePopWindowItemClickListener onMorePopWindowItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                if (onMorePopWindowItemClickListener != null && moreList != null) {
                    // The position indexes moreList, the same list the adapter draws, so row and
                    // entity always match.
                    onMorePopWindowItemClickListener.onItemClick(location, moreList.get(location));
                }
            }
        });
    }


    /**
     * Each create method appends one entry, so the order of the calls is the order of the rows.
     */
    public static class Builder {
        private Context mContext;

        private List<MoreEntity> dataList;

        public Builder(Context mContext) {
            this.mContext = mContext;
            dataList = new ArrayList<>();
        }

        public Builder createHashrate() {
            MoreEntity moreEntity = new MoreEntity();
            moreEntity.setName("提升花粉");
            // Type 1 is what commonProcessListener routes to the task-list web page.
            moreEntity.setType(1);
            moreEntity.setResourceId(R.mipmap.icon_01);
            dataList.add(moreEntity);
            return this;
        }


        public Builder createInviteFriend() {
            MoreEntity moreEntity = new MoreEntity();
            moreEntity.setName("邀请好友");
            // Type 2 is what commonProcessListener routes to sharing or login.
            moreEntity.setType(2);
            moreEntity.setResourceId(R.mipmap.icn_friend);
            dataList.add(moreEntity);
            return this;
        }

        public MorePopWindow builder() {
            // The builder's list is passed over as the window's data.
            return new MorePopWindow(mContext, dataList);
        }

    }

    public interface OnMorePopWindowItemClickListener {
        void onItemClick(int location, MoreEntity moreEntity);
    }


    public class MoreAdapter extends MyBaseAdapter<MoreEntity> {


        public MoreAdapter(Context context, List<MoreEntity> listDatas) {
            super(context, listDatas);
        }

        @Override
        public View getView(int location, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            // Reuses a recycled row and its cached holder when one is offered, and inflates only
            // when none is.
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = View.inflate(mContext, R.layout.item_more, null);
                holder.ivIcon = itemView.findViewById(R.id.ivIcon);
                holder.tvText = itemView.findViewById(R.id.tvText);
                holder.bottomLine = itemView.findViewById(R.id.bottomLine);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }

            final MoreEntity moreEntity = moreList.get(location);

            // Hides the divider under the last row. With 3 entries, position 2 gets GONE and
            // positions 0 and 1 keep it.
            holder.bottomLine.setVisibility(dataList.size() - 1 == location ? View.GONE : View.VISIBLE);
            holder.ivIcon.setImageResource(moreEntity.getResourceId());
            holder.tvText.setText(moreEntity.getName());

            return itemView;
        }

        public class ViewHolder {
            public ImageView ivIcon;
            public TextView tvText;
            public View bottomLine;
        }
    }

    /**
     * 常用的item监听事件,如需要特殊处理请自行处理
     *
     * @param activity
     */
    public void commonProcessListener(final Activity activity) {
        // Type 1 opens the task-list page. Type 2 shares when a user is logged in; otherwise it
        // starts login and returns early, leaving the popup open. Any other type, or a null
        // entity, just dismisses.
        setItemListener(new OnMorePopWindowItemClickListener() {
            @Override
            public void onItemClick(int location, MoreEntity moreEntity) {
                if (moreEntity != null) {
                    switch (moreEntity.getType()) {
                        case 1:
                            WebViewActivity.startThisActivity(activity, "", NetApi.H5.TASK_LIST);
                            break;
                        case 2:
                            if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
                                ShareManager.showShare(activity);
                            } else {
                                LoginHelper.login(activity);
                                return;
                            }
                            break;
                    }
                }
                MorePopWindow.this.dismiss();
            }
        });
    }
}
