/*
 * Feeds token messages to the list view from a list reference held in dataList. refreshData
 * replaces that reference and redraws. Each row inflates item_message and fills three text views
 * from the TokenEntity at that position: the message, the date and the value.
 */
package com.evnetro.view.business.token.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TokenEntity;

import java.util.List;

public class TokenListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TokenEntity> dataList;

    public TokenListAdapter(Context context, List<TokenEntity> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public int getCount() {
        // A null list, as given at construction, counts as zero rows.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_message, null);
        TextView tvType = view.findViewById(R.id.tvType);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvTime = view.findViewById(R.id.tvTime);
        // getView is only asked for positions below getCount, so dataList is non-null here.
        TokenEntity tokenEntity = dataList.get(position);
        tvType.setText(tokenEntity.getMessage());
        tvDesc.setText(tokenEntity.getDate());
        tvTime.setText(tokenEntity.getValue());
        return view;
    }

    public void refreshData(List<TokenEntity> data) {
        // Stores the given reference as-is. The presenter appends to the list returned by
        // getDataList and passes that same list back.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<TokenEntity> getDataList() {
        return dataList;
    }
}
