/*
 * Keeps a static call count that every instance's test2 shares.
 */
package common.custom;

/** A user's custom-methods class for MainsTest: test2 counts its calls. */
public class CountCustomMethods {
	public static int calls;

	public void test2() {
		calls++;
	}
}
