package unnamed;

/**
 * While active, the left and right soft keys act on these buttons instead of the screen's.
 */
public final class GameMode {
	private static GameMode instance;
	public boolean active;
	public Button leftButton;
	public Button rightButton;

	public static GameMode getInstance() {
		if (instance == null) instance = new GameMode();
		return instance;
	}
}
