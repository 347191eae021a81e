/*
 * Stand-in for the app's story and promotion server, which can't be had here. It listens on
 * 127.0.0.1:80 (the names in stubs/hosts point there) and computes every answer from
 * stubs/stories.json and from what the app sends: categories, story pages, one story, likes,
 * the promote list and small PNG images.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryServer {
	private static HttpServer server;
	private final JSONObject data;
	private final Map<Long, JSONObject> stories = new HashMap<Long, JSONObject>();
	private final Map<Long, Set<String>> likes = new HashMap<Long, Set<String>>();
	private final Map<String, Set<Long>> reads = new HashMap<String, Set<Long>>();

	private StoryServer(JSONObject data) throws JSONException {
		this.data = data;
		JSONArray all = data.getJSONArray("stories");
		for (int i = 0; i < all.length(); i++)
			stories.put(all.getJSONObject(i).getLong("id"), all.getJSONObject(i));
	}

	/** Starts the server once; a server that another class loader started keeps the port. */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		String json = new String(Files.readAllBytes(new File("stubs/stories.json").toPath()), StandardCharsets.UTF_8);
		final StoryServer stub = new StoryServer(new JSONObject(json));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException alreadyRunning) {
			return;
		}
		server.createContext("/", exchange -> stub.handle(exchange));
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		byte[] body;
		try {
			if (path.endsWith("/android.php")) {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				body = api(parse(form)).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/promote/v1")) {
				body = promote(parse(exchange.getRequestURI().getRawQuery()).get("package")).getBytes(StandardCharsets.UTF_8);
			} else {
				body = image(path);
			}
		} catch (Exception e) {
			code = 400;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		if (form == null)
			return fields;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	private String api(Map<String, String> form) throws JSONException {
		String type = form.get("type");
		String device = form.get("device");
		if ("theloai".equals(type))
			return data.getJSONArray("categories").toString();
		if ("listtruyen".equals(type))
			return list(Long.parseLong(form.get("theloai_id")), Integer.parseInt(form.get("limit")),
					Integer.parseInt(form.get("count")), form.get("order"), "1".equals(form.get("hide_read_story")), device);
		long id = Long.parseLong(form.get("truyenid"));
		JSONObject story = stories.get(id);
		if ("gettruyen".equals(type)) {
			set(reads, device).add(id);
			return new JSONObject().put("title", story.getString("title")).put("intro_img", story.getString("intro_img"))
					.put("content", story.getString("content")).put("vote", votes(id)).put("is_voted", isVoted(id, device))
					.put("types", story.getJSONArray("types")).toString();
		}
		if ("vote".equals(type)) {
			set(likes, id).add(device);
			return Integer.toString(votes(id));
		}
		throw new IllegalArgumentException("unknown type " + type);
	}

	private String list(long category, int offset, int count, String order, boolean hideRead, String device) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject story : stories.values()) {
			long id = story.getLong("id");
			JSONArray types = story.getJSONArray("types");
			boolean inCategory = category == 0;
			for (int t = 0; t < types.length(); t++)
				inCategory |= types.getLong(t) == category;
			if (!inCategory)
				continue;
			if (hideRead && set(reads, device).contains(id))
				continue;
			found.add(story);
		}
		Comparator<JSONObject> byDate = Comparator.comparing(s -> s.optString("date"));
		Comparator<JSONObject> byVote = Comparator.comparingInt(s -> votes(s.optLong("id")));
		Comparator<JSONObject> byTitle = Comparator.comparing(s -> s.optString("title"));
		if ("vote_z_a".equals(order))
			found.sort(byVote.reversed());
		else if ("vote_a_z".equals(order))
			found.sort(byVote);
		else if ("title_a_z".equals(order))
			found.sort(byTitle);
		else if ("title_z_a".equals(order))
			found.sort(byTitle.reversed());
		else if ("date_a_z".equals(order))
			found.sort(byDate);
		else
			found.sort(byDate.reversed());
		JSONArray page = new JSONArray();
		for (int i = offset; i < Math.min(offset + count, found.size()); i++) {
			JSONObject story = found.get(i);
			long id = story.getLong("id");
			page.put(new JSONObject().put("id", id).put("title", story.getString("title")).put("vote", votes(id))
					.put("is_voted", isVoted(id, device)).put("intro_img", story.getString("intro_img")));
		}
		return new JSONObject().put("stories", page).put("max_stories", found.size()).toString();
	}

	private String promote(String exceptPackage) throws JSONException {
		JSONArray all = data.getJSONArray("promote");
		JSONArray apps = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (!all.getJSONObject(i).getString("package").equals(exceptPackage))
				apps.put(new JSONObject(all.getJSONObject(i).toString()));
		if (apps.length() > 0)
			apps.getJSONObject(apps.length() - 1).put("adrate", data.getInt("adrate")).put("key_startapp", data.getString("key_startapp"));
		return apps.toString();
	}

	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode()).getRGB();
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 16; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private int votes(long id) {
		return stories.get(id).optInt("vote") + set(likes, id).size();
	}

	private int isVoted(long id, String device) {
		return set(likes, id).contains(device) ? 1 : 0;
	}

	private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
		Set<V> values = map.get(key);
		if (values == null)
			map.put(key, values = new HashSet<V>());
		return values;
	}
}
