/*
 * Gives the current time in milliseconds since the epoch.
 */
package unnamed;

public final class Clock {
	public static long now() {
		return System.currentTimeMillis();
	}
}
