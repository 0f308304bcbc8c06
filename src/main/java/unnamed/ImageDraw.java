package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Sprite and icon drawing. Icons load from /icons/ID.png; missing art is the blank placeholder.
 */
public final class ImageDraw {
	private static Hashtable icons = new Hashtable();

	/** transform is an lcdui Sprite transform (0..7), anchor an lcdui Graphics anchor. */
	public static void drawSprite(Graphics2 g, Image sprite, int x, int y, int transform, int anchor) {
		g.g.drawRegion(sprite, 0, 0, sprite.getWidth(), sprite.getHeight(), transform, x, y, anchor);
	}

	public static void drawIcon(Graphics2 g, int id, int x, int y, int transform, int anchor) {
		Image icon = (Image) icons.get(new Integer(id));
		if (icon == null) {
			icon = Resources.image("/icons/" + id + ".png");
			icons.put(new Integer(id), icon);
		}
		drawSprite(g, icon, x, y, transform, anchor);
	}

	/** Drops the loaded icons. */
	public static void flush() {
		icons.clear();
	}
}
