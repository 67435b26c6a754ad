/*
 * Part of the stand-in API server: the paths of community, topics, articles, video lectures, paid and free questions, sharing.
 */
package stub;

public final class ApiCommunity {

	private ApiCommunity() {
	}

	public static void register() {
	}
}
