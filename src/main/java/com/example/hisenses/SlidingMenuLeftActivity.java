/*
 * Hosts nine query pages behind a side menu. bj holds the current page, 1 to 9; showPage resets
 * the widgets for it and loads at once where a page lists data, while query builds a URL from the
 * typed text. load fetches URLs on a worker thread, and the Handler turns the JSON into a route
 * list through ListAdapter or into text lines chosen by ROW_KEYS. Route lists are filtered by
 * typing on page 1 and long-pressed into favourites, stored as JSON in the "favourite" preferences
 * that page 7 shows.
 */
package com.example.hisenses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.info.AllRouteInfo;
import com.example.tools.BackHome;
import com.example.tools.DnwProgressBar;
import com.example.tools.HttpHelper;
import com.example.tools.ListAdapter;
import com.example.tools.LocalUrl;
import com.example.tools.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hisense.longquanbus.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 查询页面：左侧菜单，右侧为 bj 指定的查询页
 * bj：1线路查询 2站点查询 3车辆查询 4导乘 5周边 6资讯消息 7我的收藏 8失物招领 9意见反馈
 */
public class SlidingMenuLeftActivity extends AbActivity {
	/** 各页结果中显示的字段（线路页用ListAdapter） */
	private static final String[][] ROW_KEYS = { null, null, { "RouteName", "StationName", "State" }, null,
			{ "StationName", "Distance" }, { "Title", "PublishTime" }, null, { "Title", "PublishTime" },
			{ "Content", "Reply" } };

	/**
	 * Current page, 1-based; ROW_KEYS, menuTitles and hints are read at bj - 1, and each load is
	 * tagged with it.
	 */
	private int bj;
	private String[] menuTitles;
	private String[] hints;
	private TextView title;
	private EditText input;
	private EditText input2;
	private TextView queryBtn;
	private DnwProgressBar progress;
	private ListView resultList;
	private ListAdapter routeAdapter;
	private SharedPreferences sp;
	private Gson gson = new Gson();

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: a load starts on page 6 and the user switches to page 8 before it returns;
			// that reply carries what 6 while bj is 8, so it is dropped instead of filling page
			// 8's list.
			if (msg.what != bj) {
				return;// 已切换到其他页
			}
			progress.setVisibility(View.GONE);
			String jstr = msg.obj.toString();
			if (jstr.equals("error")) {
				T.showLong(getApplicationContext(), "数据获取失败");
				return;
			}
			// A null entry marks pages whose reply is a route list (pages 1, 2 and 4); page 7
			// calls showRoutes itself.
			if (ROW_KEYS[bj - 1] == null) {
				showRoutes(gson.fromJson(jstr, new TypeToken<ArrayList<AllRouteInfo>>() {}.getType()));
				return;
			}
			// Gson reads untyped JSON numbers as Double, so a numeric Distance of 120 is shown as
			// "120.0".
			List<Map<String, Object>> rows = gson.fromJson(jstr, new TypeToken<List<Map<String, Object>>>() {}.getType());
			List<String> lines = new ArrayList<String>();
			for (Map<String, Object> row : rows) {
				StringBuilder line = new StringBuilder();
				for (String key : ROW_KEYS[bj - 1]) {
					line.append(row.get(key) == null ? "" : row.get(key)).append("  ");
				}
				// Only outer blanks go: with cells "A", "" and "C" the line is "A    C", four
				// spaces in the middle.
				lines.add(line.toString().trim());
			}
			if (lines.isEmpty()) {
				T.showLong(getApplicationContext(), "没有查询结果");
			}
			resultList.setAdapter(new ArrayAdapter<String>(SlidingMenuLeftActivity.this, android.R.layout.simple_list_item_1, lines));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.sliding_menu_left);
		mAbTitleBar.setVisibility(View.GONE);
		sp = getSharedPreferences("favourite", MODE_PRIVATE);
		menuTitles = getResources().getStringArray(R.array.query_menu);
		hints = getResources().getStringArray(R.array.query_hint);
		title = (TextView) findViewById(R.id.title_text);
		input = (EditText) findViewById(R.id.query_input);
		input2 = (EditText) findViewById(R.id.query_input2);
		queryBtn = (TextView) findViewById(R.id.query_btn);
		progress = (DnwProgressBar) findViewById(R.id.progress);
		resultList = (ListView) findViewById(R.id.result_list);
		routeAdapter = new ListAdapter(this);
		BackHome.bind(this, "");

		ListView menu = (ListView) findViewById(R.id.menu_list);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuTitles));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showPage(position + 1);
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering happens locally and only on page 1 once the route adapter is showing;
				// other pages wait for the query button.
				if (bj == 1 && resultList.getAdapter() == routeAdapter) {
					routeAdapter.searchData(s.toString().trim());
				}
			}
		});
		queryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query();
			}
		});
		// 长按线路加入收藏
		resultList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only route lists can be favourited, and not on page 7, which already lists
				// favourites; false leaves the long press unhandled.
				if (parent.getAdapter() != routeAdapter || bj == 7) {
					return false;
				}
				AllRouteInfo route = (AllRouteInfo) routeAdapter.getItem(position);
				ArrayList<AllRouteInfo> favourites = getFavourites();
				for (AllRouteInfo f : favourites) {
					// Duplicates are found by route ID alone.
					if (f.getRouteID() == route.getRouteID()) {
						T.showLong(getApplicationContext(), "已在收藏中");
						return true;
					}
				}
				favourites.add(route);
				sp.edit().putString("routes", gson.toJson(favourites)).commit();
				T.showLong(getApplicationContext(), "已收藏：" + route.getRouteName());
				return true;
			}
		});
		showPage(getIntent().getIntExtra("bj", 1));
	}

	private ArrayList<AllRouteInfo> getFavourites() {
		// With nothing stored, the "[]" default parses to an empty list, so callers can add to it
		// directly.
		return gson.fromJson(sp.getString("routes", "[]"), new TypeToken<ArrayList<AllRouteInfo>>() {}.getType());
	}

	private void showRoutes(ArrayList<AllRouteInfo> routes) {
		if (routes.isEmpty()) {
			T.showLong(getApplicationContext(), "没有查询结果");
		}
		routeAdapter.setDataSource(routes);
		resultList.setAdapter(routeAdapter);
		// Reapplies text typed while the routes were loading, so the page 1 filter holds after the
		// reply.
		if (bj == 1) {
			routeAdapter.searchData(input.getText().toString().trim());
		}
	}

	/** 切换到第 page 页 */
	private void showPage(int page) {
		bj = page;
		title.setText(menuTitles[page - 1]);
		progress.setVisibility(View.GONE);
		// Done before the fields are emptied, so the text watcher finds no route adapter and does
		// not filter on the reset.
		resultList.setAdapter(null);
		input.setText("");
		input2.setText("");
		input.setHint(hints[page - 1]);
		// An empty hint marks a page without text input and hides the field; only page 4 shows the
		// second field, since its route-plan query takes two texts.
		input.setVisibility(hints[page - 1].isEmpty() ? View.GONE : View.VISIBLE);
		input2.setVisibility(page == 4 ? View.VISIBLE : View.GONE);
		// Page 1 filters as you type and so needs no button; page 9 relabels it as submit.
		queryBtn.setVisibility(page == 1 || hints[page - 1].isEmpty() ? View.GONE : View.VISIBLE);
		queryBtn.setText(page == 9 ? "提交" : "查询");
		if (page == 1) {
			load(LocalUrl.getAllRouteUrl());
		} else if (page == 6) {
			load(LocalUrl.getNewsPageUrl(1));
		} else if (page == 7) {
			showRoutes(getFavourites());
		} else if (page == 8) {
			load(LocalUrl.getLostUrl(1));
		}
	}

	private void query() {
		String text = input.getText().toString().trim();
		String text2 = input2.getText().toString().trim();
		if (text.isEmpty() || (bj == 4 && text2.isEmpty())) {
			T.showLong(this, "请输入查询内容");
			return;
		}
		try {
			// Both texts are percent-encoded as UTF-8 for the URL; a space, for example, becomes
			// "+".
			text = URLEncoder.encode(text, "UTF-8");
			text2 = URLEncoder.encode(text2, "UTF-8");
		} catch (Exception e) {
			return;
		}
		if (bj == 2) {
			load(LocalUrl.getRouteStaUrl(text));
		} else if (bj == 3) {
			load(LocalUrl.getBusInfoUrl(text));
		} else if (bj == 4) {
			load(LocalUrl.getMapBarRoutePlanUrl(text, text2, "0"));
		} else if (bj == 5) {
			load(LocalUrl.getNearbyStatUrl(LocalUrl.lon1, LocalUrl.lat1, text));
		} else if (bj == 9) {
			// A random UUID is made on the first feedback and stored, so later submissions and the
			// list fetch use the same uid.
			String uid = sp.getString("uid", null);
			if (uid == null) {
				uid = UUID.randomUUID().toString();
				sp.edit().putString("uid", uid).commit();
			}
			input.setText("");
			// Two URLs: the feedback is sent first, then the second URL is fetched for the same
			// uid, and only that reply is shown, as Content and Reply lines.
			load(LocalUrl.getSuggestUrl(text, "1", uid), LocalUrl.getSuggestInfo(uid));
		}
	}

	/** 在线程中依次请求各地址，最后一个的结果交给handler */
	private void load(final String... urls) {
		progress.setVisibility(View.VISIBLE);
		// Captured now, so the reply is tagged with the page that asked even if bj changes before
		// it returns.
		final int page = bj;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starting as "error" makes an empty urls array report failure too.
				String jstr = "error";
				for (String url : urls) {
					jstr = HttpHelper.getServerGetResult(url);
					// The first failure ends the chain, so a failed submit on page 9 skips the
					// list fetch and the handler gets "error".
					if (jstr.equals("error")) {
						break;
					}
				}
				handler.sendMessage(handler.obtainMessage(page, jstr));
			}
		}).start();
	}
}
