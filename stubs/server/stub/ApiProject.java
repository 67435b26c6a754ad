/*
 * Part of the stand-in API server: the paths of the drug-aid programme: projects, questionnaires, applications, pickup, logistics.
 */
package stub;

public final class ApiProject {

	private ApiProject() {
	}

	public static void register() {
	}
}
