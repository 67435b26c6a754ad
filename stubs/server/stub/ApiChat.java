/*
 * Part of the stand-in API server: the paths of consultation chat files.
 */
package stub;

public final class ApiChat {

	private ApiChat() {
	}

	public static void register() {
	}
}
