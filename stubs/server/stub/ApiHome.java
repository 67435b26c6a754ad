/*
 * Part of the stand-in API server: the paths of program start and the home tab: login, password reset, banner, good doctors, the mine tab, system messages.
 */
package stub;

public final class ApiHome {

	private ApiHome() {
	}

	public static void register() {
	}
}
