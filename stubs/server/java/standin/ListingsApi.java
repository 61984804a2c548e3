/*
 * Stand-in for the listings API and its picture host, which cannot be had here. It answers on
 * 127.0.0.1 for both host names (the hosts file beside it points them here): the API over TLS on
 * port 443, with the test certificate tls.p12 (its certificate alone is ../../trust.p12, the trust
 * store that the pom gives the tests), and the picture host over plain HTTP on port 80. It computes
 * every answer from its data file, listings.json (the system property standin.data may name another).
 *
 * The dealer's is_app_user flag is a purchase check: every dealer answers unpaid (0), and only a
 * test's own call of setPaid marks one paid.
 *
 * It runs once per JVM, in the copy of this class that the system class loader holds; code in a
 * Robolectric sandbox reaches that copy through call().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ListingsApi {

	private static final int DEFAULT_LIMIT = 40;
	private static final long DAY = 24L * 3600 * 1000;

	private static HttpServer server;
	private static JSONObject data;
	private static final Map<Integer, JSONObject> dealers = new HashMap<>();
	private static final Map<Integer, JSONObject> vehicles = new LinkedHashMap<>();
	private static final Set<Integer> paid = Collections.synchronizedSet(new HashSet<>());
	private static final Map<String, Integer> statistics = new TreeMap<>();
	private static final List<Map<String, String>> contacts = Collections.synchronizedList(new ArrayList<>());
	private static final Map<String, Map<String, String>> lastQueries = Collections.synchronizedMap(new HashMap<>());
	private static volatile boolean unavailable;

	private ListingsApi() {
	}

	/** Runs a public static method of the system class loader's copy of this class. */
	public static Object call(String name, Object... args) throws Exception {
		Class<?> api = ClassLoader.getSystemClassLoader().loadClass(ListingsApi.class.getName());
		for (Method method : api.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		String file = System.getProperty("standin.data");
		try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
				: ListingsApi.class.getResourceAsStream("/standin/listings.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		loadVehicles();
		JSONArray dealerList = data.getJSONArray("dealers");
		for (int i = 0; i < dealerList.length(); i++) {
			dealers.put(dealerList.getJSONObject(i).getInt("id"), dealerList.getJSONObject(i));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", ListingsApi::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = ListingsApi.class.getResourceAsStream("/standin/tls.p12")) {
			keys.load(in, "standin".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "standin".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/", ListingsApi::handle);
		secure.setExecutor(Executors.newFixedThreadPool(4));
		secure.start();
	}

	// ---- what a test may set and read ----

	public static void setPaid(int idDealer, boolean isPaid) {
		if (isPaid) {
			paid.add(idDealer);
		} else {
			paid.remove(idDealer);
		}
	}

	/** While unavailable, every API path and the picture host's base URL answer 503; pictures still answer. */
	public static void setUnavailable(boolean isUnavailable) {
		unavailable = isUnavailable;
	}

	public static Map<String, String> lastQuery(String path) {
		return lastQueries.get(path);
	}

	public static synchronized int statistic(int idDealer, String type) {
		return statistics.getOrDefault(idDealer + "/" + type, 0);
	}

	public static List<Map<String, String>> contacts() {
		return new ArrayList<>(contacts);
	}

	// ---- the server ----

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			if (path.equals("app/get_pictures_base_url")) {
				send(exchange, unavailable ? 503 : 200, "text/plain",
						(unavailable ? "unavailable" : data.getString("image_host")).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("i")) {
				send(exchange, 200, "image/png", picture(query));
				return;
			}
			if (!(exchange instanceof HttpsExchange)) {
				send(exchange, 404, "text/plain", "the API answers over https only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			lastQueries.put(path, query);
			JSONObject answer = unavailable ? null : answer(path, query);
			if (answer == null) {
				send(exchange, unavailable ? 503 : 404, "application/json",
						"{\"status\":\"ERROR\"}".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new TreeMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	/** The answer to an API path, or null for an unknown path or id. */
	private static JSONObject answer(String path, Map<String, String> query) throws JSONException {
		if (path.startsWith("dealer/view/") && path.endsWith(".json")) {
			return dealerView(path.substring("dealer/view/".length(), path.length() - 5));
		}
		if (path.startsWith("vehicle/view/") && path.endsWith(".json")) {
			JSONObject vehicle = vehicles.get(toInt(path.substring("vehicle/view/".length(), path.length() - 5)));
			return vehicle == null ? null : wrap(new JSONObject().put("vehicle", vehicleJson(vehicle, true)));
		}
		switch (path) {
			case "type.json":
				return wrap(new JSONObject().put("types", types(query)));
			case "brand.json":
				return wrap(new JSONObject().put("brands", brandsOf(dealerVehicles(query.get("user_id"), query.get("type_id")))));
			case "model.json":
				return wrap(new JSONObject().put("models", models(query)));
			case "body.json":
				return wrap(new JSONObject().put("bodies", filter(data.getJSONArray("bodies"), "type_id",
						Collections.singleton(toInt(query.get("type_id"))))));
			case "colour.json":
				return wrap(new JSONObject().put("colours", data.getJSONArray("colours")));
			case "fuel.json":
				return wrap(new JSONObject().put("fuel", data.getJSONArray("fuels")));
			case "gear_box.json":
				return wrap(new JSONObject().put("gear_box", data.getJSONArray("gear_boxes")));
			case "vehicle.json":
				return search(query);
			case "vehicle/contact.json":
				return contact(query);
			case "statistic.json":
				synchronized (ListingsApi.class) {
					statistics.merge(query.get("user_id") + "/" + query.get("type"), 1, Integer::sum);
				}
				return new JSONObject().put("status", "OK");
			default:
				return null;
		}
	}

	private static JSONObject wrap(JSONObject inner) throws JSONException {
		return new JSONObject().put("status", "OK").put("data", inner);
	}

	private static JSONObject dealerView(String id) throws JSONException {
		JSONObject dealer = dealers.get(toInt(id));
		if (dealer == null) {
			return null;
		}
		JSONObject view = new JSONObject(dealer.toString());
		view.remove("group");
		view.remove("logo");
		view.put("is_app_user", paid.contains(dealer.getInt("id")) ? 1 : 0);
		view.put("media", new JSONObject().put("logotype", new JSONObject().put("src", dealer.getString("logo"))));
		JSONArray group = new JSONArray();
		JSONArray groupIds = dealer.optJSONArray("group");
		for (int i = 0; groupIds != null && i < groupIds.length(); i++) {
			JSONObject shop = dealers.get(groupIds.getInt(i));
			group.put(new JSONObject().put("id", shop.getInt("id")).put("name", shop.getString("name"))
					.put("phone_numbers", shop.getJSONArray("phone_numbers")));
		}
		List<JSONObject> own = dealerVehicles(id, null);
		JSONArray list = new JSONArray();
		for (JSONObject vehicle : own) {
			list.put(vehicleJson(vehicle, false));
		}
		return wrap(new JSONObject().put("dealer", view).put("total_found", own.size()).put("vehicles", list)
				.put("group", group).put("brands", brandsOf(own)));
	}

	private static JSONArray types(Map<String, String> query) throws JSONException {
		Set<Integer> own = new HashSet<>();
		for (JSONObject vehicle : dealerVehicles(query.get("user_id"), null)) {
			own.add(vehicle.getInt("type"));
		}
		return filter(data.getJSONArray("types"), "id", own);
	}

	private static JSONArray models(Map<String, String> query) throws JSONException {
		Set<Integer> own = new HashSet<>();
		for (JSONObject vehicle : dealerVehicles(query.get("user_id"), query.get("type_id"))) {
			if (vehicle.getInt("brand") == toInt(query.get("brand_id"))) {
				own.add(vehicle.getInt("model"));
			}
		}
		return filter(data.getJSONArray("models"), "id", own);
	}

	private static JSONArray brandsOf(List<JSONObject> list) throws JSONException {
		Set<Integer> own = new HashSet<>();
		for (JSONObject vehicle : list) {
			own.add(vehicle.getInt("brand"));
		}
		return filter(data.getJSONArray("brands"), "id", own);
	}

	/** The entries of a list whose key is one of the values, in the list's order. */
	private static JSONArray filter(JSONArray all, String key, Set<Integer> values) throws JSONException {
		JSONArray kept = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (values.contains(all.getJSONObject(i).getInt(key))) {
				kept.put(all.getJSONObject(i));
			}
		}
		return kept;
	}

	private static List<JSONObject> dealerVehicles(String idDealer, String idType) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject vehicle : vehicles.values()) {
			if (vehicle.getInt("dealer") == toInt(idDealer) && (idType == null || vehicle.getInt("type") == toInt(idType))) {
				list.add(vehicle);
			}
		}
		return list;
	}

	private static JSONObject search(Map<String, String> query) throws JSONException {
		Set<Integer> users = indexed(query, "user_group");
		if (query.containsKey("user")) {
			users.add(toInt(query.get("user")));
		}
		Set<Integer> models = indexed(query, "model");
		Set<Integer> bodies = indexed(query, "body");
		Set<Integer> colours = indexed(query, "colour");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject v : vehicles.values()) {
			if ((users.isEmpty() || users.contains(v.getInt("dealer")))
					&& exact(query, "type", v.getInt("type")) && exact(query, "brand", v.getInt("brand"))
					&& (models.isEmpty() || models.contains(v.getInt("model")))
					&& exact(query, "gear_box", v.getInt("gear_box")) && exact(query, "fuel", v.getInt("fuel"))
					&& inRange(query, "price", v.getInt("price")) && inRange(query, "year", v.getInt("year"))
					&& inRange(query, "property_mileage", v.getInt("mileage"))
					&& (bodies.isEmpty() || bodies.contains(v.getInt("body")))
					&& (colours.isEmpty() || colours.contains(v.getInt("colour")))) {
				found.add(v);
			}
		}
		if ("title".equals(query.get("order_by"))) {
			found.sort((a, b) -> title(a).compareTo(title(b)));
		}
		int offset = query.containsKey("offset") ? toInt(query.get("offset")) : 0;
		int limit = query.containsKey("limit") ? toInt(query.get("limit")) : DEFAULT_LIMIT;
		JSONArray page = new JSONArray();
		for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
			page.put(vehicleJson(found.get(i), false));
		}
		boolean more = offset + limit < found.size();
		return wrap(new JSONObject().put("vehicles", page).put("total_found", found.size())
				.put("next", more ? "vehicle.json?offset=" + (offset + limit) + "&limit=" + limit : JSONObject.NULL));
	}

	private static boolean exact(Map<String, String> query, String key, int value) {
		return !query.containsKey(key) || toInt(query.get(key)) == value;
	}

	private static boolean inRange(Map<String, String> query, String key, int value) {
		return (!query.containsKey(key + "_min") || value >= toInt(query.get(key + "_min")))
				&& (!query.containsKey(key + "_max") || value <= toInt(query.get(key + "_max")));
	}

	/** The values of key[0], key[1], ... */
	private static Set<Integer> indexed(Map<String, String> query, String key) {
		Set<Integer> values = new HashSet<>();
		for (Map.Entry<String, String> entry : query.entrySet()) {
			if (entry.getKey().startsWith(key + "[")) {
				values.add(toInt(entry.getValue()));
			}
		}
		return values;
	}

	private static JSONObject contact(Map<String, String> query) throws JSONException {
		boolean known = dealers.containsKey(toInt(query.get("user_id")));
		boolean complete = !query.getOrDefault("name", "").isEmpty() && !query.getOrDefault("message", "").isEmpty();
		if (!known || !complete) {
			return new JSONObject().put("status", "ERROR");
		}
		contacts.add(query);
		return new JSONObject().put("status", "OK");
	}

	// ---- vehicles ----

	private static void loadVehicles() throws JSONException {
		JSONArray columns = data.getJSONArray("vehicle_columns");
		JSONArray rows = data.getJSONArray("vehicles");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject vehicle = new JSONObject();
			for (int c = 0; c < columns.length(); c++) {
				vehicle.put(columns.getString(c), rows.getJSONArray(i).get(c));
			}
			vehicle.put("brand", byId("models", vehicle.getInt("model")).getInt("brand_id"));
			vehicles.put(vehicle.getInt("id"), vehicle);
		}
	}

	private static String title(JSONObject v) {
		try {
			return byId("brands", v.getInt("brand")).getString("name") + " " + byId("models", v.getInt("model")).getString("name")
					+ " " + v.getString("version");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject byId(String list, int id) throws JSONException {
		JSONArray all = data.getJSONArray(list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") == id) {
				return all.getJSONObject(i);
			}
		}
		throw new JSONException("no " + list + " " + id);
	}

	/** A vehicle as the API lists it, or whole (with its equipment and every image). */
	private static JSONObject vehicleJson(JSONObject v, boolean whole) throws JSONException {
		JSONObject dealer = dealers.get(v.getInt("dealer"));
		JSONObject colour = new JSONObject(byId("colours", v.getInt("colour")).toString());
		if (!v.isNull("real_colour")) {
			colour.put("real_colour", v.getString("real_colour"));
		}
		JSONObject properties = new JSONObject().put("mileage", new JSONObject().put("id", 1)
				.put("name", "Miltal").put("value", String.valueOf(v.getInt("mileage"))).put("unit", "mil").put("is_numeric", "1"));
		JSONArray images = new JSONArray();
		int numImages = whole ? v.getInt("images") : 1;
		for (int i = 1; i <= numImages; i++) {
			images.put(new JSONObject().put("id", v.getInt("id") * 10 + i).put("src", "v/" + v.getInt("id") + "/" + i + ".jpg"));
		}
		JSONObject json = new JSONObject().put("id", v.getInt("id")).put("title", title(v))
				.put("user", new JSONObject().put("id", dealer.getInt("id")).put("name", dealer.getString("name"))
						.put("zip", Integer.valueOf(dealer.getString("zip").replace(" ", ""))).put("is_company", "1"))
				.put("brand", byId("brands", v.getInt("brand"))).put("model", byId("models", v.getInt("model")))
				.put("version", v.getString("version")).put("body", byId("bodies", v.getInt("body")))
				.put("colour", colour).put("fuel", byId("fuels", v.getInt("fuel")))
				.put("gear_box", byId("gear_boxes", v.getInt("gear_box"))).put("year", String.valueOf(v.getInt("year")))
				.put("price", String.valueOf(v.getInt("price")))
				.put("price_extra", v.getInt("price_extra") > 0 ? String.valueOf(v.getInt("price_extra")) : JSONObject.NULL)
				.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
						.format(new Date(System.currentTimeMillis() - v.getInt("days_ago") * DAY)))
				.put("city", dealer.getString("city")).put("images", images).put("description", v.getString("description"));
		if (whole) {
			JSONArray equipment = v.getJSONArray("equipment");
			for (int i = 0; i < equipment.length(); i++) {
				JSONObject item = byId("equipment", equipment.getInt(i));
				properties.put("p" + item.getInt("id"), new JSONObject(item.toString()).put("is_numeric", "0"));
			}
		}
		return json.put("properties", properties);
	}

	// ---- the picture host ----

	/** A PNG of the width and height asked, in one plain colour that follows from the source. */
	private static byte[] picture(Map<String, String> query) throws IOException {
		int width = Math.max(1, toInt(query.getOrDefault("w", "100")));
		int height = Math.max(1, toInt(query.getOrDefault("h", "100")));
		float hue = (query.getOrDefault("u", "").hashCode() & 0xffff) / 65536f;
		int rgb = java.awt.Color.HSBtoRGB(hue, 0.55f, 0.85f);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}
}
