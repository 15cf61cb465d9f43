/*
 * Feeds a searchable list of routes to an AdapterView. setDataSource keeps the caller's full list
 * and a shallow copy of it. searchData narrows that copy or restores it, and getCount, getItem and
 * getView read only the copy. Every change calls notifyDataSetInvalidated so the list is rebuilt.
 * setDataSource must run before searchData, because restoring and filtering both read datasource.
 */
package com.example.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.info.AllRouteInfo;
import com.hisense.longquanbus.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter{

	private ArrayList<AllRouteInfo> datasource;
	/**
	 * This is the list actually shown. dataFilter empties and refills it in place, and a reset
	 * swaps in a fresh clone of datasource.
	 */
	private ArrayList<AllRouteInfo> showdata;
	private Context context;

	public ListAdapter(Context context){
		this.context = context; 
	}

	@Override
	public int getCount() {
		return showdata == null? 0 : showdata.size();
	}

	@Override
	public Object getItem(int position) {
		return showdata != null? showdata.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewCache cache;
		if (convertView == null) {
			cache = new ItemViewCache();
			// A row view is inflated only when no recycled view is passed in. Its two TextViews
			// are stored in the tag, so a reused row skips the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview, null);
			cache.RouteName = (TextView) convertView.findViewById(R.id.name);
			cache.RouteID = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(cache);
		}
		else {
			cache = (ItemViewCache) convertView.getTag();
		}

		// Appending an empty string turns the route ID into text, so setText always receives a
		// string whatever type getRouteID returns.
		cache.RouteID.setText(showdata.get(position).getRouteID()+"");
		cache.RouteName.setText(showdata.get(position).getRouteNameExt().toString());

		return convertView;
	}

	public class ItemViewCache {
		public TextView RouteName;
		public TextView RouteID;
	}

	public void setDataSource(ArrayList<AllRouteInfo> datasource){
		this.datasource = datasource;
		// Filtering clears showdata in place. Because showdata is a separate clone, that clear
		// never empties the caller's datasource list.
		showdata = (ArrayList<AllRouteInfo>) datasource.clone();
		this.notifyDataSetInvalidated();
	}

	public void searchData(String word){
		if(word != null && !word.isEmpty()){
			dataFilter(word);
		}else{
			showdata = (ArrayList<AllRouteInfo>) datasource.clone();
		}
		this.notifyDataSetInvalidated();
	}

	private void dataFilter(String word){
		// Each search starts from an empty result and scans the full datasource, so repeated
		// searches never narrow an earlier result.
		showdata.clear();
		int listsize = datasource.size();
		for (int i=0; i<listsize ; i++) {
			AllRouteInfo info = datasource.get(i);

			// A name shorter than the search word cannot contain it, so it is skipped before any
			// matching.
			if(info.getRouteName().length()<word.length())
				continue;

			// Only the first character chooses the mode. An ASCII letter gives a case-insensitive
			// substring match, and anything else gives an exact one. For example, "k1" matches
			// "K10", but "1k" does not match "1K".
			if(((word.charAt(0)<='Z' && word.charAt(0)>='A') || (word.charAt(0)<='z' && word.charAt(0)>='a')) ){
				/**
				 * 首字符为英文字母，不区分大小写匹配线路名称
				 */		
				if(info.getRouteName().toUpperCase().indexOf(word.toUpperCase())>=0){
					showdata.add(info);
				}
			}else{
				/**
				 * 首字符为汉字
				 */
				if(info.getRouteName().indexOf(word)>=0){
					showdata.add(info);
				}
			}
		}
	}
}
