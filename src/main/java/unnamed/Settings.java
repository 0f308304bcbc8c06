package unnamed;

public final class Settings {
	/** 0 lets a dart fly ten times longer before it gives up. */
	public static int difficulty = 1;
}
