/*
 * Feeds a grid from a list of GridMenu items: each cell is inflated from the layout given by
 * layoutId, and its grid_icon and grid_title views are filled; item IDs are the positions.
 */
package com.example.hisenses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hisense.longquanbus.R;
import com.zxing.view.GridMenu;

import java.util.List;

/**
 * 首页表格适配器：显示图标和标题
 */
public class IndexGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<GridMenu> dataList;
	private int layoutId;

	public IndexGridViewAdapter(Context context, List<GridMenu> dataList, int layoutId) {
		this.context = context;
		this.dataList = dataList;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells keep their views and only have icon and title overwritten, so the
		// supplied layout must contain both ids.
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout's own size parameters
			// and leaves attaching the cell to the grid.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		GridMenu item = dataList.get(position);
		((ImageView) convertView.findViewById(R.id.grid_icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.grid_title)).setText(item.getTitle());
		return convertView;
	}
}
