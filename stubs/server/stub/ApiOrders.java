/*
 * Part of the stand-in API server: the paths of orders, refunds, ratings, coupons, favourites.
 */
package stub;

public final class ApiOrders {

	private ApiOrders() {
	}

	public static void register() {
	}
}
