/*
 * Shows conversion records one per row with balance, value and formatted creation time.
 * refreshData swaps in a whole list, and getDataList hands that same list out so the presenter can
 * append a page to it in place before passing it back.
 */
package com.evnetro.view.business.token.transfer.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.token.TokenTransferHistoryEntity;

import java.util.List;

public class TokenTransferHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<TokenTransferHistoryEntity> dataList;

    public TokenTransferHistoryAdapter(Context mContext, List<TokenTransferHistoryEntity> list) {
        this.mContext = mContext;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list, as set by the constructor in the history screen, counts as zero rows rather
        // than failing.
        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record; callers wanting the record have to use
        // getDataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored.
        View view = View.inflate(mContext, R.layout.item_token_transfer_history, null);

        TextView tvTransferPrice = view.findViewById(R.id.tvTransferPrice);
        TextView tvTransferToken = view.findViewById(R.id.tvTransferToken);
        TextView tvTransferTime = view.findViewById(R.id.tvTransferTime);

        // position stays within range because the list calls getView only for indices below
        // getCount.
        TokenTransferHistoryEntity data = dataList.get(position);
        tvTransferPrice.setText(data.getBalance());
        tvTransferToken.setText(data.getValue());
        tvTransferTime.setText(data.getCreate_time_format());

        return view;
    }

    public void refreshData(List<TokenTransferHistoryEntity> list) {
        // Keeps the passed reference, so later changes to that list show up on the next redraw.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<TokenTransferHistoryEntity> getDataList()
    {
        return dataList;
    }
}
