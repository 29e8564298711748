/*
 * Imitates Twitter's OAuth 1.0a sign-in and two REST 1.1 calls: handle strips the /twitter/
 * prefix, merges form-body and Authorization-header oauth parameters, and dispatches on the path,
 * where a request token gains a verifier at authorize and is traded once for an access token that
 * later calls must present.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the Twitter sign-in and status service (under /twitter/): OAuth request token,
 * an authorize page that signs in one local user at once and redirects to the app's callback,
 * access token, account/verify_credentials and statuses/update. Keeps each posted status in
 * {@link #statuses}. Tokens are checked; signatures are not.
 */
public class TwitterStub {
	public static final String SCREEN_NAME = "ymember";
	public static final String NAME = "Y Member";

	/** Every status posted, in order. */
	public static final List<String> statuses = new CopyOnWriteArrayList<String>();
	/** Issued access tokens (token -> secret); clearing it revokes them. */
	public static final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/twitter/".length());
		// OAuth parameters come in the Authorization header or in the form body
		Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		params.putAll(oauthHeader(ex));
		try {
			switch (path) {
			case "oauth/request_token": {
				String token = UUID.randomUUID().toString();
				callbacks.put(token, params.getOrDefault("oauth_callback", "oob"));
				sendForm(ex, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
				return;
			}
			case "oauth/authorize": {
				String token = StubServer.query(ex).get("oauth_token");
				String callback = token == null ? null : callbacks.get(token);
				if (callback == null) {
					StubServer.send(ex, 404, "text/plain", "unknown request token".getBytes(StandardCharsets.UTF_8));
					return;
				}
				String verifier = UUID.randomUUID().toString();
				verifiers.put(token, verifier);
				ex.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
						+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
				ex.sendResponseHeaders(302, -1);
				ex.close();
				return;
			}
			case "oauth/access_token": {
				String token = params.get("oauth_token");
				String verifier = token == null ? null : verifiers.remove(token);
				if (verifier == null || !verifier.equals(params.get("oauth_verifier"))) {
					error(ex, 401, 32, "Could not authenticate you.");
					return;
				}
				callbacks.remove(token);
				String access = UUID.randomUUID().toString(), secret = UUID.randomUUID().toString();
				accessTokens.put(access, secret);
				sendForm(ex, "oauth_token=" + access + "&oauth_token_secret=" + secret + "&user_id=1&screen_name=" + SCREEN_NAME);
				return;
			}
			case "1.1/account/verify_credentials.json":
				if (signedIn(ex, params))
					json(ex, user());
				return;
			case "1.1/statuses/update.json": {
				if (!signedIn(ex, params))
					return;
				String status = params.get("status");
				// Unlike Twitter, which rejects a repeated identical status (error 187) and counts
				// each link at a fixed length, this stub accepts duplicates and counts every code
				// point.
				if (status == null || status.isEmpty() || status.codePointCount(0, status.length()) > 140) {
					error(ex, 403, 186, "Status is over 140 characters.");
					return;
				}
				statuses.add(status);
				// The id is the post's position in statuses and created_at is a fixed time,
				// whereas Twitter returns large unique ids and the real creation time.
				json(ex, new JSONObject().put("id", statuses.size()).put("id_str", "" + statuses.size()).put("text", status)
						.put("created_at", "Mon Jan 05 10:00:00 +0000 2015").put("user", user()));
				return;
			}
			default:
				error(ex, 404, 34, "Sorry, that page does not exist.");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static boolean signedIn(HttpExchange ex, Map<String, String> params) throws IOException, JSONException {
		String token = params.get("oauth_token");
		if (token != null && accessTokens.containsKey(token))
			return true;
		error(ex, 401, 89, "Invalid or expired token.");
		return false;
	}

	private static JSONObject user() throws JSONException {
		return new JSONObject().put("id", 1).put("id_str", "1").put("name", NAME).put("screen_name", SCREEN_NAME)
				.put("created_at", "Mon Jan 05 10:00:00 +0000 2015");
	}

	/** The oauth_... parameters of the Authorization header. */
	private static Map<String, String> oauthHeader(HttpExchange ex) {
		Map<String, String> out = new ConcurrentHashMap<String, String>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null)
			return out;
		Matcher m = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"").matcher(header);
		while (m.find())
			out.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		return out;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> out = new ConcurrentHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return out;
	}

	private static void sendForm(HttpExchange ex, String body) throws IOException {
		StubServer.send(ex, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void json(HttpExchange ex, JSONObject body) throws IOException {
		StubServer.send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void error(HttpExchange ex, int status, int code, String message) throws IOException, JSONException {
		JSONObject body = new JSONObject().put("errors", new org.json.JSONArray().put(new JSONObject().put("code", code).put("message", message)));
		StubServer.send(ex, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}
}
