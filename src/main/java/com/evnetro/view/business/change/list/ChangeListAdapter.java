/*
 * Renders redemption codes as list rows. Each row inflates one layout that holds two alternative
 * blocks: the normal block with use and share actions for status "1", and the greyed block for
 * every other status. refreshData swaps the backing list wholesale and redraws. getDataList hands
 * out the same list object, which the presenter appends to when paging.
 */
package com.evnetro.view.business.change.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.ChangeEntity;
import com.evnetro.view.business.change.recharge.PhoneRechargeActivity;
import com.evnetro.view.business.share.ShareManager;

import java.util.List;

public class ChangeListAdapter extends BaseAdapter {
    private List<ChangeEntity> dataList;
    private Activity mContext;

    public ChangeListAdapter(Activity context, List<ChangeEntity> list) {
        mContext = context;
        dataList = list;
    }

    @Override
    public int getCount() {
        // A null list, as passed at construction, counts as zero rows, so getView is never asked
        // for one.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the ChangeEntity; a caller that needs the entity must
        // index into getDataList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from a
        // previous row carries into this one.
        convertView = View.inflate(mContext, R.layout.item_change_list, null);
        LinearLayout llNormalLayout = convertView.findViewById(R.id.llNormalLayout);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);
        TextView tvChangeCode = convertView.findViewById(R.id.tvChangeCode);
        TextView tvEndDate = convertView.findViewById(R.id.tvEndDate);
        TextView tvUser = convertView.findViewById(R.id.tvUser);
        TextView tvShare = convertView.findViewById(R.id.tvShare);

        LinearLayout llErrorLayout = convertView.findViewById(R.id.llErrorLayout);
        TextView tvErrorPrice = convertView.findViewById(R.id.tvErrorPrice);
        TextView tvErrorChangeCode = convertView.findViewById(R.id.tvErrorChangeCode);
        TextView tvErrorEndDate = convertView.findViewById(R.id.tvErrorEndDate);
        ImageView ivErrorLogo = convertView.findViewById(R.id.ivErrorLogo);

        // Declared final so the click listeners below capture this row's entity.
        final ChangeEntity changeEntity = dataList.get(position);

        if (changeEntity.getStatus().equals("1")) {
            llNormalLayout.setVisibility(View.VISIBLE);
            llErrorLayout.setVisibility(View.GONE);

            tvPrice.setText(changeEntity.getAmount() + "元电话卡");
            tvChangeCode.setText("兑换码：" + changeEntity.getCode());
            tvEndDate.setText("到期时间：" + changeEntity.getExpiration_time());
            // The newline between the two characters stacks each label vertically.
            tvUser.setText("使\n用");
            tvShare.setText("分\n享");

            tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneRechargeActivity.startThisActivity(mContext, changeEntity);
                }
            });
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareManager.showSharePhoneRecharge(mContext, changeEntity.getId());
                }
            });
        } else {
            llNormalLayout.setVisibility(View.GONE);
            llErrorLayout.setVisibility(View.VISIBLE);

            tvErrorPrice.setText(changeEntity.getAmount() + "元电话卡");
            tvErrorChangeCode.setText("兑换码：" + changeEntity.getCode());
            tvErrorEndDate.setText("到期时间：" + changeEntity.getExpiration_time());
            // Status "4" gets the icon_change_code_error image; any other status that is not "1",
            // such as "3", gets the used icon.
            ivErrorLogo.setBackgroundResource(changeEntity.getStatus().equals("4") ? R.mipmap.icon_change_code_error : R.mipmap.icon_change_code_used);
        }

        return convertView;
    }

    public void refreshData(List<ChangeEntity> list) {
        // The list is kept by reference, not copied, so later changes made by the caller show on
        // the next redraw.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<ChangeEntity> getDataList() {
        return dataList;
    }
}
