/*
 * Lists charter bus types in bus_type_item rows: each row shows the type's picture, loaded from
 * PicUrl by the shared ImageLoader, with its name and ID.
 */
package com.example.hisenses.baoche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.info.BusServicePic;
import com.hisense.longquanbus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 包车车型列表适配器：图片、名称、编号
 */
public class BusTypeAdapter extends BaseAdapter {
	private Context context;
	private List<BusServicePic> list;

	public BusTypeAdapter(Context context, List<BusServicePic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		// A row is inflated only when no recycled view is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bus_type_item, parent, false);
		}
		BusServicePic pic = list.get(position);
		// Called for every bound row, recycled ones included, so each row asks for its own
		// picture; ImageLoader must already be initialised, as the Application class does at
		// start-up.
		ImageLoader.getInstance().displayImage(pic.getPicUrl(), (ImageView) convertView.findViewById(R.id.busTypePic));
		((TextView) convertView.findViewById(R.id.busTypeName)).setText(pic.getBusTypeName());
		((TextView) convertView.findViewById(R.id.busTypeId)).setText(pic.getBusTypeID());
		return convertView;
	}
}
