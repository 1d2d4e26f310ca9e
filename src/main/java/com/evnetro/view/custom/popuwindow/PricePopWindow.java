/*
 * Popup offering price sort orders, built like the "more" menu but with text-only rows.
 * Builder.create() adds an ascending entry (type 1) and a descending entry (type 2). The
 * constructor binds them to a list in the shared popup layout. Row clicks reach the caller only
 * through setItemListener, since no default handler is installed here.
 */
package com.evnetro.view.custom.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.entity.PriceMoreEntity;
import com.evnetro.utils.Util;
import com.evnetro.view.custom.PopuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 价格排序弹窗
 */

public class PricePopWindow extends BasePopuWindow {

    private final PopuListView listView;
    private List<PriceMoreEntity> moreList;

    public PricePopWindow(Context context, List<PriceMoreEntity> dataList) {
        super(context);
        this.moreList = dataList;

        mLayout = (ViewGroup) View.inflate(context,
                R.layout.popup_more, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The six-row cap applies only once six or more entries exist. One create() call gives 2
        // rows that wrap; three calls give 6 entries and a fixed height of 6 × 44dp.
        if (dataList.size() >= 6) {
            setHeight(Util.dipToPx(context, 44) * 6);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Being focusable with a background and outside touches enabled lets a tap outside close
        // the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);

        listView = mLayout.findViewById(R.id.lvCity);
        listView.setAdapter(new MoreAdapter(context, dataList));

    }

    /**
     * Replaces any earlier click handler. Positions map straight into moreList, the same list the
     * rows are drawn from.
     */
    public void setItemListener(final OnMorePopWindowItemClickListener onMorePopWindowItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                if (onMorePopWindowItemClickListener != null && moreList != null) {
                    onMorePopWindowItemClickListener.onItemClick(location, moreList.get(location));
                }
            }
        });
    }


    public static class Builder {
        private Context mContext;

        private List<PriceMoreEntity> dataList;

        public Builder(Context mContext) {
            this.mContext = mContext;
            dataList = new ArrayList<>();
        }

        /**
         * Each call appends both sort options, types 1 and 2, in that order. The caller maps the
         * type to a sort direction.
         */
        public Builder create() {
            PriceMoreEntity moreEntity = new PriceMoreEntity();
            moreEntity.setName("价格从低到高");
            moreEntity.setType(1);
            dataList.add(moreEntity);

            PriceMoreEntity moreEntity1 = new PriceMoreEntity();
            moreEntity1.setName("价格从高到低");
            moreEntity1.setType(2);
            dataList.add(moreEntity1);
            return this;
        }

        public PricePopWindow builder() {
            return new PricePopWindow(mContext, dataList);
        }

    }

    public interface OnMorePopWindowItemClickListener {
        void onItemClick(int location, PriceMoreEntity moreEntity);
    }


    public class MoreAdapter extends MyBaseAdapter<PriceMoreEntity> {


        public MoreAdapter(Context context, List<PriceMoreEntity> listDatas) {
            super(context, listDatas);
        }

        @Override
        public View getView(int location, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            // Inflates a row only when no recycled view is offered, and caches its children in a
            // holder tag.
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

            final PriceMoreEntity moreEntity = moreList.get(location);

            // No divider under the final row: with 2 entries, only position 0 shows one.
            holder.bottomLine.setVisibility(dataList.size() - 1 == location ? View.GONE : View.VISIBLE);
            // The shared row layout has an icon slot; price rows leave it hidden.
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvText.setText(moreEntity.getName());

            return itemView;
        }

        public class ViewHolder {
            public ImageView ivIcon;
            public TextView tvText;
            public View bottomLine;
        }
    }
}
