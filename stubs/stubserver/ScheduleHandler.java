package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the app's own web service, schedule part: GetScheduleForDay,
 * GetScheduleAvailabilityForMonth, GetAvailableClasses, GetAvailableInstructors and GetClasses,
 * answered from the weekly class sessions under "classes" in backend.json. A session runs on its
 * week days between its "from" and "to" days counted from today.
 */
class ScheduleHandler {

	static final int PAGE_SIZE = 10;

	static JSONObject answer(String method, Map<String, String> q) throws JSONException {
		List<JSONObject> sessions = new ArrayList<JSONObject>();
		JSONArray all = StubServer.data.getJSONArray("classes");
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if (s.getString("schedule").equals(q.get("Program_Id")) && s.getString("branch").equals(q.get("Branch_Id")))
				sessions.add(s);
		}
		sessions.sort((a, b) -> a.optString("start").compareTo(b.optString("start")));
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
		Calendar d = Calendar.getInstance();
		try {
			d.setTime(ymd.parse(q.containsKey("Date") ? q.get("Date") : StubServer.day(0)));
		} catch (Exception e) {
			return StubServer.fail();
		}
		switch (method) {
		case "GetScheduleForDay": {
			JSONArray out = new JSONArray();
			for (JSONObject s : sessions)
				if (runsOn(s, d))
					out.put(entry(s, d, "room_name"));
			return StubServer.ok(out);
		}
		case "GetScheduleAvailabilityForMonth": {
			JSONArray out = new JSONArray();
			d.clear();
			d.set(Integer.parseInt(q.get("Year")), Integer.parseInt(q.get("Month")) - 1, 1);
			for (int month = d.get(Calendar.MONTH); d.get(Calendar.MONTH) == month; d.add(Calendar.DATE, 1))
				for (JSONObject s : sessions)
					if (runsOn(s, d)) {
						out.put(ymd.format(d.getTime()));
						break;
					}
			return out.length() == 0 ? StubServer.fail() : StubServer.ok(out);
		}
		case "GetAvailableClasses":
			return StubServer.ok(choices(sessions, "class_id", "name"));
		case "GetAvailableInstructors":
			return StubServer.ok(choices(sessions, "instructor_id", "instructor"));
		case "GetClasses": {
			String key = q.containsKey("Class_Id") ? "class_id" : "instructor_id";
			String wanted = q.containsKey("Class_Id") ? q.get("Class_Id") : q.get("Instructor_Id");
			List<JSONObject> found = new ArrayList<JSONObject>();
			int last = 0;
			for (JSONObject s : sessions)
				last = Math.max(last, s.getInt("to"));
			for (int offset = 0; offset <= last; offset++, d.add(Calendar.DATE, 1))
				for (JSONObject s : sessions)
					if (s.getString(key).equals(wanted) && runsOn(s, d))
						found.add(entry(s, d, "room_id"));
			int page = Integer.parseInt(q.getOrDefault("Page_Num", "1"));
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++)
				out.put(found.get(i));
			return StubServer.ok(out);
		}
		default:
			return StubServer.fail();
		}
	}

	/** Whether the session meets on that day (at midnight): its week day, within its from..to days of today. */
	static boolean runsOn(JSONObject s, Calendar d) throws JSONException {
		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
		long offset = Math.round((d.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
		String weekDay = new SimpleDateFormat("EEE", Locale.US).format(d.getTime());
		return offset >= s.getInt("from") && offset <= s.getInt("to")
				&& StubServer.contains(s.getJSONArray("days"), weekDay);
	}

	static JSONObject entry(JSONObject s, Calendar d, String roomKey) throws JSONException {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(d.getTime());
		return new JSONObject().put("id", s.getString("class_id") + "-" + date).put("class_id", s.getString("class_id"))
				.put("instructor_id", s.getString("instructor_id")).put("ClassName", s.getString("name"))
				.put("date", date).put("ClassStartTime", s.getString("start")).put("ClassEndTime", s.getString("end"))
				.put("instructor", s.getString("instructor")).put(roomKey, s.getString("room"))
				.put("description", s.getString("description")).put("choreography_level", s.getString("level"))
				.put("program_id", s.getString("schedule")).put("rec_type", s.getString("rec_type"))
				.put("rec_sub_type", s.getString("rec_sub_type"));
	}

	/** The distinct {id, name} pairs of the sessions, by name. */
	static JSONArray choices(List<JSONObject> sessions, String idKey, String nameKey) throws JSONException {
		Map<String, String> byName = new TreeMap<String, String>();
		for (JSONObject s : sessions)
			byName.put(s.getString(nameKey), s.getString(idKey));
		JSONArray out = new JSONArray();
		for (Map.Entry<String, String> e : byName.entrySet())
			out.put(new JSONObject().put("id", e.getValue()).put("name", e.getKey()));
		return out;
	}
}
