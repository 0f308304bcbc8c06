package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Text splitting and whole-degree trigonometry (sin and cos scaled by 1024).
 */
public final class StringUtil {
	private static Random random = new Random();
	private static int[] sines = new int[360];

	static {
		for (int i = 0; i < 360; i++) sines[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
	}

	/** Debug hook: this build logs nothing. */
	public static void log() {
	}

	/** The pieces of text between separators, placed from index offset on. */
	public static String[] split(String text, String separator, int offset) {
		Vector pieces = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) != -1) {
			pieces.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		pieces.addElement(text.substring(start));
		String[] result = new String[offset + pieces.size()];
		for (int i = 0; i < pieces.size(); i++) result[offset + i] = (String) pieces.elementAt(i);
		return result;
	}

	public static int normalize(int angle) {
		return (angle % 360 + 360) % 360;
	}

	public static int sin(int angle) {
		return sines[normalize(angle)];
	}

	public static int cos(int angle) {
		return sines[normalize(angle + 90)];
	}

	/** The whole degree (0..359) pointing along dx, dy. */
	public static int angle(int dx, int dy) {
		int best = 0;
		long bestDot = Long.MIN_VALUE;
		for (int a = 0; a < 360; a++) {
			long dot = (long) dx * cos(a) + (long) dy * sin(a);
			if (dot > bestDot) {
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	/** A random number from low up to, not including, high. */
	public static int randomBetween(int low, int high) {
		return low + Math.abs(random.nextInt() % (high - low));
	}
}
