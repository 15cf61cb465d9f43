/*
 * Lists the charter bus types and opens the request form for the one tapped. The list comes from a
 * shared singleton and is shown through BusTypeAdapter. A row click reads the type id text shown
 * in that row and passes it to SubmitBusNeedActivity as the "bustypeid" extra. The back and home
 * buttons close this screen or return to the index page.
 */
package com.example.hisenses.baoche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.hisenses.A00IndexPageActivity;
import com.example.hisenses.baoche.adapter.BusTypeAdapter;
import com.example.info.BusServicePic;
import com.example.tools.BusTypeList;
import com.hisense.longquanbus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 *  包车服务中的车辆 类型展示
 *  点击某条记录，跳转到 对应车型的用车需求提交页面
 */
public class BusTypeActivity extends AbActivity {
	/**
	 * Fetched once when the class is initialized, so every instance of this activity shows the
	 * same list object.
	 */
	private static final List<BusServicePic> busTypeList = BusTypeList.getInstance().getBusTypeList();
	private ImageButton back;
	private ImageButton home;
	private ListView listview;
	private Context context ;
	private BusTypeAdapter busTypeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.bus_type);
		context = this;
	
		// Both image caches are emptied each time this screen is created, so row pictures are
		// loaded again rather than taken from memory or disk.
		ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
		
		//去掉actionbar
		mAbTitleBar.setVisibility(View.GONE);
		initView();
	}
	
	private void initView() {
        //返回按钮
		back = (ImageButton) this.findViewById(R.id.back_btn);
		home = (ImageButton) this.findViewById(R.id.back_btnHome);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				BusTypeActivity.this.finish();
			}	
		});
		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BusTypeActivity.this,A00IndexPageActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}	
		});
		listview = (ListView)findViewById(R.id.myListView123);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from the tapped row's own view, so it is whatever text the adapter
				// put into that row's busTypeId field.
				TextView tv = (TextView) view.findViewById(R.id.busTypeId);
				Intent intent = new Intent(context, SubmitBusNeedActivity.class);
				intent.putExtra("bustypeid", tv.getText().toString());
				// Started from the stored context, which is this activity, so the form opens on
				// top of this list.
				context.startActivity(intent);
			}
		});
		//给listView 装配adapter
		busTypeAdapter = new BusTypeAdapter(context, busTypeList);
		listview.setAdapter(busTypeAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}	
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
