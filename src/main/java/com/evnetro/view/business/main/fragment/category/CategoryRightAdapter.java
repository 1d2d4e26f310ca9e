/*
 * Adapts a keyword list into the right-pane grid. Each cell shows a keyword's replacement name and
 * loads its icon with the default display options. getList lets the fragment map a tapped position
 * back to its keyword.
 */
package com.evnetro.view.business.main.fragment.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkCategoryKeywordEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.net.imageload.ImageLoadUtil;

import java.util.List;

public class CategoryRightAdapter extends BaseAdapter {
    private List<TkCategoryKeywordEntity> list;
    private Context context;

    public CategoryRightAdapter(Context context, List<TkCategoryKeywordEntity> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Swaps in a new list and redraws; a null list gives an empty grid.
     */
    public void refreshData(List<TkCategoryKeywordEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<TkCategoryKeywordEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // A fresh cell is inflated on every call and convertView is ignored, so each bind builds
       // its views anew.
       View view = View.inflate(context, R.layout.item_category_right, null);
       TextView tv=view.findViewById(R.id.tv);
       ImageView iv=view.findViewById(R.id.iv);

        TkCategoryKeywordEntity entity = list.get(position);

        tv.setText(entity.getReplace_name());
        ImageLoadFactory.getInstance().loadImage(entity.getIcon(), iv, ImageLoadUtil.getDefaultDisplayImageOptions());

        return view;
    }
}
