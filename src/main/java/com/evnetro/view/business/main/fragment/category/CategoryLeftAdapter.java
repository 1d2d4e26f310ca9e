/*
 * Adapts the category list for the left pane and keeps which row is selected. It highlights that
 * row and dims the rest. setSelectItem only stores the index, so the caller must call
 * notifyDataSetChanged to redraw, as CategoryFragment does.
 */
package com.evnetro.view.business.main.fragment.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkCategoryEntity;

import java.util.List;

public class CategoryLeftAdapter extends BaseAdapter {

	/**
	 * Index of the highlighted row. Starts at 0 and is not reset when refreshData swaps the list.
	 */
	private int selectItem = 0;
	private List<TkCategoryEntity> list;
	private Context context;

	public CategoryLeftAdapter(Context context, List<TkCategoryEntity> list) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Replaces the list reference and asks the view to redraw. A null list gives zero rows.
	 */
	public void refreshData(List<TkCategoryEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
		View view;

		ViewHolder holder;
		// Rows are reused: a new row stores its views in a tag holder, and a reused row reads them
		// back instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_category_left_menu, null);
			holder.tv_name = convertView.findViewById(R.id.item_name);
			holder.leftView = convertView.findViewById(R.id.leftView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		view = convertView;

		// Both branches set text colour, background and marker visibility, because a reused row
		// would otherwise keep another row's highlight. INVISIBLE keeps the marker's space, so
		// rows stay the same width.
		if (position == selectItem) {
			holder.tv_name.setTextColor(0xffff9600);
			holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.leftView.setVisibility(View.VISIBLE);
		} else {
			holder.tv_name.setBackgroundColor(0xfff6f6f6);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
			holder.leftView.setVisibility(View.INVISIBLE);
		}

		TkCategoryEntity entity=list.get(position);

		holder.tv_name.setText(entity.getName());

		return view;
	}

	static class ViewHolder {
		private TextView tv_name;
		private View leftView;
	}

	public List<TkCategoryEntity> getData() {
		return list;
	}

}
