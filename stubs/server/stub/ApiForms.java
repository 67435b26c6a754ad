/*
 * Part of the stand-in API server: the paths of dynamic forms: templates, stored form data, picture uploads.
 */
package stub;

public final class ApiForms {

	private ApiForms() {
	}

	public static void register() {
	}
}
