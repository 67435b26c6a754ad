/*
 * Part of the stand-in API server: its data, tables of JSON rows loaded from the seed files in
 * stubs/server/seed (each a JSON object of table name to rows). Handlers read and change it;
 * reset() loads the seed again.
 */
package stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Db {

	private static final Map<String, JSONArray> TABLES = new HashMap<String, JSONArray>();
	private static int nextId = 1000;

	private Db() {
	}

	/** Loads the seed files again, dropping every change. */
	public static synchronized void reset() throws Exception {
		TABLES.clear();
		File dir = new File(System.getProperty("stub.seed", "stubs/server/seed"));
		File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
		Arrays.sort(files);
		for (File f : files) {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			for (Iterator<String> it = seed.keys(); it.hasNext();) {
				String name = it.next();
				JSONArray rows = table(name);
				JSONArray add = seed.getJSONArray(name);
				for (int i = 0; i < add.length(); i++) {
					rows.put(add.get(i));
				}
			}
		}
	}

	/** The rows of a table, made empty when it is new. */
	public static synchronized JSONArray table(String name) {
		JSONArray rows = TABLES.get(name);
		if (rows == null) {
			rows = new JSONArray();
			TABLES.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key has the value (compared as text), or null. */
	public static JSONObject find(String table, String key, String value) {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && row.optString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The rows whose key has the value. */
	public static JSONArray where(String table, String key, String value) {
		JSONArray rows = table(table), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && row.optString(key).equals(value)) {
				out.put(row);
			}
		}
		return out;
	}

	/** Removes the rows whose key has the value; returns how many went. */
	public static int delete(String table, String key, String value) {
		JSONArray rows = table(table);
		int removed = 0;
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && row.optString(key).equals(value)) {
				rows.remove(i);
				removed++;
			}
		}
		return removed;
	}

	/** A new id, unique in this run. */
	public static synchronized String newId() {
		return String.valueOf(++nextId);
	}
}
