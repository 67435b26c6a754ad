/*
 * Part of the stand-in API server: the paths of doctors: lists, filters, teams, a doctor's page and services.
 */
package stub;

public final class ApiDoctors {

	private ApiDoctors() {
	}

	public static void register() {
	}
}
