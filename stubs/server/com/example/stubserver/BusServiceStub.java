/*
 * Stand-in for the bus service (LocalUrl's BASE_URL) and the map service's route planning
 * (ROUTE_BASE_URL), which can't be reached from here: one small HTTP server on 127.0.0.1 that
 * answers the calls the app makes from the data in stubs/busdata.json. start() points LocalUrl's
 * addresses (system properties localurl.*) at it.
 */
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusServiceStub {
	private static final int PAGE_SIZE = 10;
	private static HttpServer server;
	private static int port;// kept, so that a restart answers where LocalUrl already points
	private static File dataDir;
	/** The charter requests taken by Submit_BusContracts. */
	public static final List<Map<String, String>> contracts = new ArrayList<>();
	/** Feedback kept by FeedBackInfoNP, each with its UniqueCode. */
	public static final List<Map<String, String>> feedback = new ArrayList<>();
	public static JsonObject data;

	/** Starts the server on a free port (or -Dstub.port, or the port it had) and points LocalUrl at it. */
	public static synchronized String start() throws Exception {
		if (server == null) {
			File file = new File(System.getProperty("stub.data", "stubs/busdata.json"));
			dataDir = file.getAbsoluteFile().getParentFile();
			data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port != 0 ? port : Integer.getInteger("stub.port", 0)), 0);
			port = server.getAddress().getPort();
			server.createContext("/", BusServiceStub::handle);
			server.start();
		}
		String base = "http://127.0.0.1:" + port + "/";
		for (String key : new String[] { "localurl.base", "localurl.route", "localurl.map" }) {
			System.setProperty(key, base);
		}
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (path.startsWith("/BusService/pic/")) {
				File pic = new File(new File(dataDir, "pics"), new File(path).getName());
				send(ex, pic.isFile() ? 200 : 404, pic.isFile() ? Files.readAllBytes(pic.toPath()) : new byte[0]);
				return;
			}
			String method = new File(path).getName();
			Object answer = answer(method, q, "http://" + ex.getRequestHeaders().getFirst("Host") + "/BusService/pic/");
			if (answer == null) {
				send(ex, 404, new byte[0]);
			} else {
				send(ex, 200, (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			try {
				send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws Exception {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Object answer(String method, Map<String, String> q, String picBase) {
		switch (method) {
		case "UpdateAndroid": {
			JsonObject newest = data.getAsJsonObject("newestEdition");
			if (compareVersions(newest.get("EditionNum").getAsString(), q.getOrDefault("Edition", "")) > 0) {
				return newest;
			}
			JsonObject same = new JsonObject();
			same.addProperty("EditionNum", q.get("Edition"));
			return same;
		}
		case "Query_GetBusContractDoc": {
			JsonElement doc = data.getAsJsonObject("docs").get(q.getOrDefault("Docname", ""));
			return doc == null ? null : doc.getAsString();
		}
		case "user_legalnotices":
			return data.get("legal").getAsString();
		case "Query_GetContractBusType": {
			JsonArray types = data.getAsJsonArray("busTypes").deepCopy();
			for (JsonElement t : types) {
				t.getAsJsonObject().addProperty("PicUrl", picBase + t.getAsJsonObject().remove("Pic").getAsString());
			}
			return types;
		}
		case "Submit_BusContracts": {
			String[] fields = { "Applydept", "Useingtime", "Startline", "Finishline", "People", "Bustype", "Contact", "Contphone" };
			for (String f : fields) {
				if (q.getOrDefault(f, "").trim().isEmpty()) {
					return "false";
				}
			}
			synchronized (contracts) {
				contracts.add(q);
			}
			return "true";
		}
		case "Require_AllRouteData":
			return routes(null, null);
		case "Query_StaByStationName":
			return routes(q.get("StationName"), null);
		case "getBusBigCity.jsp":
			return routes(q.get("orig"), q.get("dest"));
		case "Require_BusState":
			return select(data.getAsJsonArray("buses"), "BusName", q.get("Busname"));
		case "Query_NearbyStatInfo":
			return nearby(Double.parseDouble(q.get("Longitude")), Double.parseDouble(q.get("Latitude")), Double.parseDouble(q.get("Range")));
		case "Query_ByNewInfoPartNP":
			return page(data.getAsJsonArray("news"), Integer.parseInt(q.get("Index")));
		case "Query_LostGoods":
			return page(data.getAsJsonArray("lost"), Integer.parseInt(q.get("Index")));
		case "FeedBackInfoNP": {
			if (q.getOrDefault("Content", "").isEmpty() || q.getOrDefault("UniqueCode", "").isEmpty()) {
				return "false";
			}
			Map<String, String> item = new HashMap<>();
			item.put("UniqueCode", q.get("UniqueCode"));
			item.put("Content", q.get("Content"));
			item.put("Reply", "");
			synchronized (feedback) {
				feedback.add(item);
			}
			return "true";
		}
		case "Query_FeedBackInfoNP": {
			List<Map<String, String>> mine = new ArrayList<>();
			synchronized (feedback) {
				for (Map<String, String> f : feedback) {
					if (f.get("UniqueCode").equals(q.get("UniqueCode"))) {
						mine.add(f);
					}
				}
			}
			return mine;
		}
		default:
			return null;
		}
	}

	/** Routes that stop at both stations (either may be null for any). */
	private static JsonArray routes(String station1, String station2) {
		JsonArray result = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("routes")) {
			JsonArray stations = e.getAsJsonObject().getAsJsonArray("Stations");
			int from = indexOf(stations, station1);
			int to = indexOf(stations, station2);
			if (from >= 0 && to >= 0 && (station2 == null || from != to)) {
				JsonObject route = e.getAsJsonObject().deepCopy();
				route.remove("Stations");
				result.add(route);
			}
		}
		return result;
	}

	private static int indexOf(JsonArray stations, String station) {
		if (station == null) {
			return 0;
		}
		for (int i = 0; i < stations.size(); i++) {
			if (stations.get(i).getAsString().equals(station)) {
				return i;
			}
		}
		return -1;
	}

	private static JsonArray select(JsonArray items, String key, String value) {
		JsonArray result = new JsonArray();
		for (JsonElement e : items) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				result.add(e);
			}
		}
		return result;
	}

	private static JsonArray page(JsonArray items, int index) {
		JsonArray result = new JsonArray();
		for (int i = (index - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), index * PAGE_SIZE); i++) {
			result.add(items.get(i));
		}
		return result;
	}

	/** Stations within range metres of the point, nearest first, with their distance. */
	private static JsonArray nearby(double lon, double lat, double range) {
		List<JsonObject> found = new ArrayList<>();
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("stations").entrySet()) {
			JsonArray p = e.getValue().getAsJsonArray();
			long metres = Math.round(distance(lon, lat, p.get(0).getAsDouble(), p.get(1).getAsDouble()));
			if (metres <= range) {
				JsonObject station = new JsonObject();
				station.addProperty("StationName", e.getKey());
				station.addProperty("Distance", metres + "米");
				station.addProperty("Metres", metres);
				found.add(station);
			}
		}
		found.sort((a, b) -> Long.compare(a.get("Metres").getAsLong(), b.get("Metres").getAsLong()));
		JsonArray result = new JsonArray();
		found.forEach(result::add);
		return result;
	}

	/** Great-circle distance in metres. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
