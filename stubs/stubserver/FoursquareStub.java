package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the Foursquare sign-in page and API (under /foursquare/): oauth2/authenticate
 * redirects to the callback with a new token, users/self gives the user of backend.json's
 * "foursquare_user", venues/search gives the "venues" within radius (default 100 km) of ll, nearest
 * first with their distances, and checkins/add keeps each check-in in checkins.
 */
public class FoursquareStub {

	/** The tokens handed out by the sign-in page. */
	static final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** Each check-in posted: venueId, shout, broadcast and the token it came with. */
	public static final List<Map<String, String>> checkins = new CopyOnWriteArrayList<Map<String, String>>();

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = StubServer.query(ex);
		String path = ex.getRequestURI().getPath().substring("/foursquare".length());
		try {
			if (path.equals("/oauth2/authenticate")) {
				String callback = q.get("redirect_uri");
				// No sign-in page is shown and client_id is not checked: any request with a
				// redirect_uri and response_type=token gets a fresh token at once.
				if (callback == null || !"token".equals(q.get("response_type"))) {
					reply(ex, 400, "invalid_request", "redirect_uri and response_type=token are needed", null);
					return;
				}
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				ex.getResponseHeaders().set("Location", callback + "#access_token=" + token);
				ex.sendResponseHeaders(302, -1);
				ex.close();
				return;
			}
			String token = q.get("oauth_token");
			// Every endpoint here needs an oauth_token from that page; the real API also lets
			// venues/search run userless with client_id and client_secret.
			if (token == null || !tokens.contains(token)) {
				reply(ex, 401, "invalid_auth", "OAuth token invalid or revoked.", null);
				return;
			}
			if (path.equals("/users/self")) {
				reply(ex, 200, null, null, new JSONObject().put("user", StubServer.data.getJSONObject("foursquare_user")));
			} else if (path.equals("/venues/search")) {
				String[] ll = q.getOrDefault("ll", "").split(",");
				if (ll.length != 2) {
					reply(ex, 400, "param_error", "Must provide parameter ll", null);
					return;
				}
				// Only ll and radius are read; other search parameters such as query, limit and
				// intent are ignored.
				reply(ex, 200, null, null, new JSONObject().put("venues",
						near(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), Double.parseDouble(q.getOrDefault("radius", "100000")))));
			} else if (path.equals("/checkins/add") && "POST".equals(ex.getRequestMethod())) {
				JSONObject venue = venue(q.get("venueId"));
				if (venue == null) {
					reply(ex, 400, "param_error", "Value is invalid for venue id", null);
					return;
				}
				// Parameters come only from the query string; a form-encoded POST body is not
				// read, though the real API takes parameters there too.
				Map<String, String> checkin = new ConcurrentHashMap<String, String>(q);
				checkin.remove("oauth_token");
				checkin.put("token", token);
				checkins.add(checkin);
				reply(ex, 200, null, null, new JSONObject().put("checkin", new JSONObject()
						.put("id", "c" + checkins.size()).put("venue", new JSONObject().put("id", venue.getString("id")).put("name", venue.getString("name")))));
			} else {
				reply(ex, 404, "endpoint_error", "Endpoint not found", null);
			}
		} catch (JSONException | NumberFormatException e) {
			reply(ex, 400, "param_error", String.valueOf(e.getMessage()), null);
		}
	}

	private static JSONObject venue(String id) throws JSONException {
		JSONArray all = StubServer.data.getJSONArray("venues");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("id").equals(id))
				return all.getJSONObject(i);
		return null;
	}

	private static JSONArray near(double lat, double lng, double radius) throws JSONException {
		JSONArray all = StubServer.data.getJSONArray("venues");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			long d = Math.round(meters(lat, lng, v.getDouble("lat"), v.getDouble("lng")));
			if (d > radius)
				continue;
			found.add(new JSONObject().put("id", v.getString("id")).put("name", v.getString("name"))
					.put("location", new JSONObject().put("address", v.getString("address"))
							.put("lat", v.getDouble("lat")).put("lng", v.getDouble("lng")).put("distance", d))
					.put("hereNow", new JSONObject().put("count", v.getInt("here_now")))
					.put("categories", new JSONArray().put(new JSONObject().put("name", v.getString("category")))));
		}
		Collections.sort(found, (a, b) -> Long.compare(a.optJSONObject("location").optLong("distance"),
				b.optJSONObject("location").optLong("distance")));
		return new JSONArray(found);
	}

	/** Great-circle distance in metres. */
	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Answers as the API does: meta with the code (and error), and the response. */
	private static void reply(HttpExchange ex, int code, String errorType, String detail, JSONObject response) throws IOException {
		try {
			JSONObject meta = new JSONObject().put("code", code);
			if (errorType != null)
				meta.put("errorType", errorType).put("errorDetail", detail);
			JSONObject body = new JSONObject().put("meta", meta).put("response", response != null ? response : new JSONObject());
			StubServer.send(ex, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
