package devicecalendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's calendar provider (authority com.android.calendar): tables calendars,
 * events and reminders. Keeps inserted rows (each gets an _id) and returns them to queries. Runs
 * and tests register it with Robolectric.
 */
public class CalendarProvider extends ContentProvider {
	public static final String AUTHORITY = "com.android.calendar";

	private final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

	@Override
	public boolean onCreate() {
		for (String table : new String[] { "calendars", "events", "reminders" })
			tables.put(table, new ArrayList<ContentValues>());
		return true;
	}

	private List<ContentValues> table(Uri uri) {
		List<ContentValues> rows = tables.get(uri.getPathSegments().get(0));
		if (rows == null)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return rows;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = table(uri);
		ContentValues row = new ContentValues(values);
		row.put("_id", (long) rows.size() + 1);
		rows.add(row);
		return Uri.withAppendedPath(uri, "" + rows.size());
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Selection, its arguments and sortOrder are ignored, so every row comes back; the
		// device's calendar provider filters and sorts by them.
		List<ContentValues> rows = table(uri);
		if (projection == null) {
			java.util.Set<String> columns = new java.util.LinkedHashSet<String>();
			for (ContentValues row : rows)
				columns.addAll(row.keySet());
			projection = columns.toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * delete and update change nothing and return 0; the device provider changes the matching
	 * rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
