package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the app's web service for GetPrograms, GetEvents and GetCamps (the branch's items,
 * or the one item that Program_Id / Event_Id / Camp_Id names), from the "programs", "events" and
 * "camps" lists of backend.json, and of the image host their items point at (/images/NAME.png from
 * stubs/images/). Dates in the data are "+DAYS HH:mm:ss" from today; an item starting with "/" is
 * served by this server.
 */
class ProgramsHandler {

	static final String[] DATES = { "start_time", "end_time", "registration_time", "event_date" };

	static JSONObject answer(String method, Map<String, String> q) throws JSONException {
		String list = method.equals("GetPrograms") ? "programs" : method.equals("GetEvents") ? "events" : "camps";
		String id = q.get(method.equals("GetPrograms") ? "Program_Id" : method.equals("GetEvents") ? "Event_Id" : "Camp_Id");
		JSONArray out = new JSONArray();
		for (JSONObject item : StubServer.branchItems(list, q.get("Branch_Id"))) {
			if (id != null && !id.equals(item.getString("id")))
				continue;
			JSONObject o = new JSONObject(item.toString());
			for (String field : DATES) {
				if (o.has(field)) {
					String[] v = o.getString(field).split(" ", 2);
					o.put(field, StubServer.day(Integer.parseInt(v[0])) + (v.length > 1 ? " " + v[1] : ""));
				}
			}
			if (o.getString("item").startsWith("/"))
				o.put("item", StubServer.start() + o.getString("item"));
			out.put(o);
		}
		return StubServer.ok(out);
	}

	static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/images/".length());
		File dir = new File("stubs/images").exists() ? new File("stubs/images")
				: new File(System.getProperty("user.dir"), "../stubs/images");
		File f = new File(dir, name);
		if (name.contains("/") || name.contains("..") || !f.isFile())
			StubServer.send(ex, 404, "text/plain", "not found".getBytes());
		else
			StubServer.send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
	}
}
