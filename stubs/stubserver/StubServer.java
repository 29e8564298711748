package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the app's own web service (and, on other paths, of the outside services it
 * calls), for runs and tests on this machine. One small HTTP server on 127.0.0.1 that answers
 * /services/index.php?Method_Name=... from the data file stubs/backend.json, filtering for real
 * and remembering what devices send. start() points the app's address settings at it.
 */
public class StubServer {

	private static HttpServer server;
	private static String base;
	static JSONObject data;

	/** Per device id (Ud_Id): what it sent with each Set... method, by parameter name. */
	public static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	/** Per device id: the ids of the messages it has fetched. */
	public static final Map<String, Set<String>> readMessages = new ConcurrentHashMap<String, Set<String>>();

	/** Starts the server once and sets the address settings (system properties) to it. */
	public static synchronized String start() {
		if (server == null) {
			try {
				data = new JSONObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/services/index.php", StubServer::backend);
				server.createContext("/images/", ProgramsHandler::image);
				server.createContext("/chart", ChartStub::chart);
				server.createContext("/foursquare/", FoursquareStub::handle);
				server.createContext("/twitter/", TwitterStub::handle);
				server.start();
			} catch (Exception e) {
				throw new IllegalStateException("stub server did not start", e);
			}
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("ws", base + "/services/index.php");
			System.setProperty("regDevice", base + "/services/index.php?");
			System.setProperty("chart", base + "/chart");
			System.setProperty("foursquare", base + "/foursquare");
			System.setProperty("twitter", base + "/twitter/");
		}
		return base;
	}

	/** Forgets what devices have sent, so each test starts from the data file alone. */
	public static void reset() {
		devices.clear();
		readMessages.clear();
	}

	private static File dataFile() {
		File f = new File("stubs/backend.json");
		return f.exists() ? f : new File(System.getProperty("user.dir"), "../stubs/backend.json");
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void backend(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		JSONObject answer;
		try {
			answer = answer(q);
		} catch (JSONException e) {
			answer = fail();
		}
		send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JSONObject ok(Object payload) throws JSONException {
		return new JSONObject().put("success", true).put("data", payload);
	}

	static JSONObject fail() {
		try {
			return new JSONObject().put("success", false);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A day counted from today, as yyyy-MM-dd. */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static JSONObject answer(Map<String, String> q) throws JSONException {
		String method = q.get("Method_Name");
		String branch = q.get("Branch_Id");
		String device = q.get("Ud_Id");
		if (method == null)
			return fail();
		switch (method) {
		case "GetAllLocations":
			return ok(data.getJSONArray("locations"));
		case "GetAvailableSchedules": {
			JSONArray out = new JSONArray();
			JSONArray all = data.getJSONArray("schedules");
			for (int i = 0; i < all.length(); i++) {
				JSONObject s = all.getJSONObject(i);
				if (contains(s.getJSONArray("branches"), branch))
					out.put(new JSONObject().put("id", s.getString("id")).put("title", s.getString("title")));
			}
			return ok(out);
		}
		case "SetDeviceToken":
		case "SetSportsFieldHomeBranch":
		case "SetEventsPushNotification":
		case "SetSportsPushNotification": {
			if (device == null || device.isEmpty() || "null".equals(device))
				return fail();
			Map<String, String> kept = devices.computeIfAbsent(device, k -> new ConcurrentHashMap<String, String>());
			for (Map.Entry<String, String> e : q.entrySet())
				if (!e.getKey().equals("Method_Name") && !e.getKey().equals("Ud_Id") && !e.getKey().equals("Assoc_Id"))
					kept.put(e.getKey(), e.getValue());
			return ok("saved");
		}
		case "GetUnreadMessagesCount": {
			if (device == null || !devices.containsKey(device) || !devices.get(device).containsKey("Device_Token"))
				return ok("Device not registered");
			Set<String> read = readMessages.getOrDefault(device, new HashSet<String>());
			int unread = 0;
			for (JSONObject m : branchItems("notifications", branch))
				if (!read.contains(m.getString("id")))
					unread++;
			return ok(unread);
		}
		case "GetNotifications": {
			JSONArray out = new JSONArray();
			int page = Integer.parseInt(q.getOrDefault("Page_No", "1"));
			java.util.List<JSONObject> items = branchItems("notifications", branch);
			items.sort((a, b) -> a.optInt("days_ago") - b.optInt("days_ago"));
			Set<String> read = readMessages.computeIfAbsent(device == null ? "" : device, k -> ConcurrentHashMap.newKeySet());
			for (int i = (page - 1) * 10; i < items.size() && i < page * 10; i++) {
				JSONObject m = items.get(i);
				read.add(m.getString("id"));
				out.put(new JSONObject().put("message", m.getString("message"))
						.put("sent_at", day(-m.getInt("days_ago")) + " " + m.getString("time")));
			}
			return ok(out);
		}
		case "GetSportsFieldStatus": {
			JSONArray out = new JSONArray();
			for (JSONObject f : branchItems("sports_fields", branch)) {
				JSONObject o = new JSONObject(f.toString());
				o.remove("branch_id");
				o.remove("updated_days_ago");
				o.put("updated_at", day(-f.getInt("updated_days_ago")) + " 08:00:00");
				out.put(o);
			}
			return ok(out);
		}
		case "GetPrograms":
		case "GetEvents":
		case "GetCamps":
			return ProgramsHandler.answer(method, q);
		case "GetScheduleForDay":
		case "GetScheduleAvailabilityForMonth":
		case "GetAvailableClasses":
		case "GetAvailableInstructors":
		case "GetClasses":
			return ScheduleHandler.answer(method, q);
		default:
			return fail();
		}
	}

	static boolean contains(JSONArray arr, String value) throws JSONException {
		for (int i = 0; i < arr.length(); i++)
			if (arr.getString(i).equals(value))
				return true;
		return false;
	}

	/** The items of one list of the data file that belong to the branch. */
	static java.util.List<JSONObject> branchItems(String list, String branch) throws JSONException {
		java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		JSONArray all = data.optJSONArray(list);
		for (int i = 0; all != null && i < all.length(); i++)
			if (all.getJSONObject(i).getString("branch_id").equals(branch))
				out.add(all.getJSONObject(i));
		return out;
	}
}
