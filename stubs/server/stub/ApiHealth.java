/*
 * Part of the stand-in API server: the paths of health records: pain, weight, lab results, charts, regions and hospitals, diaries, medical records.
 */
package stub;

public final class ApiHealth {

	private ApiHealth() {
	}

	public static void register() {
	}
}
