package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The map's contents and the game's data: animations, dart styles, the guide.
 */
public final class Resources {
	private static Resources instance;
	public static EntityList players = new EntityList("vChar");
	public static EntityList mobs = new EntityList("vMob");
	public static EntityList items = new EntityList("vItemMap");
	public static Image blank = Image.createImage(12, 12);
	public static Animation[] animations = new Animation[100];
	public static DartStyle[] dartStyles = { new DartStyle(2048, 3, 4, 2, 30, blank), new DartStyle(1024, 2, 6, 1, 0, blank) };
	public static Guide guide = new Guide();
	public static int cameraX;
	public static int cameraY;
	/** Sprites drawn this frame, against each drawer's own budget. */
	public static int drawCounter;
	public Button leftCommand;
	public Button centerCommand;
	public Button rightCommand;
	public boolean overlayOpen;
	public boolean overlayCovers;

	static {
		for (int i = 0; i < animations.length; i++) animations[i] = new Animation(4 + i % 4, i % 3, blank);
	}

	public static Resources getInstance() {
		if (instance == null) instance = new Resources();
		return instance;
	}

	/** The image at path, or the blank placeholder when there is no such art. */
	public static Image image(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			return blank;
		}
	}

	public void useBean() {
		Network.getInstance().useBean();
	}
}
