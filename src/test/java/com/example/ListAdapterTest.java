/*
 * Checks how ListAdapter.searchData narrows a list of routes parsed with Gson into AllRouteInfo,
 * reading back what the adapter holds after each word.
 */
package com.example;

import static org.junit.Assert.assertEquals;

import com.example.info.AllRouteInfo;
import com.example.tools.ListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

	/**
	 * Reads through getCount and getItem, so it shows the filtered contents, joined by spaces.
	 */
	private static String shown(ListAdapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			s.append(((AllRouteInfo) adapter.getItem(i)).getRouteName()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void filterRules() {
		// Gson's fromJson(String) reads leniently, which accepts the unquoted keys and single
		// quotes.
		ArrayList<AllRouteInfo> routes = new Gson().fromJson("[{RouteName:'k1'},{RouteName:'K12'},{RouteName:'B1'},"
				+ "{RouteName:'1路'},{RouteName:'龙泉环线'}]", new TypeToken<ArrayList<AllRouteInfo>>() {}.getType());
		ListAdapter adapter = new ListAdapter(RuntimeEnvironment.getApplication());
		adapter.setDataSource(routes);
		adapter.searchData("k1");// a letter first: any case
		assertEquals("k1 K12", shown(adapter));
		adapter.searchData("K12");// names shorter than the word are left out
		assertEquals("K12", shown(adapter));
		adapter.searchData("环线");// otherwise as typed
		assertEquals("龙泉环线", shown(adapter));
		// A digit matches every name containing "1": k1, K12, B1 and 1路, but not 龙泉环线.
		adapter.searchData("1");
		assertEquals("k1 K12 B1 1路", shown(adapter));
		adapter.searchData("");// no word: all again
		assertEquals("k1 K12 B1 1路 龙泉环线", shown(adapter));
	}
}
