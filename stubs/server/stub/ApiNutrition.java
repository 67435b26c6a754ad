/*
 * Part of the stand-in API server: the paths of the nutrition assessment.
 */
package stub;

public final class ApiNutrition {

	private ApiNutrition() {
	}

	public static void register() {
	}
}
