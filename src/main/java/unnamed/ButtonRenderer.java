package unnamed;

import main.GameCanvas;

/**
 * Draws a left, centre and right button trio. A soft-key area already drawn or covered this
 * frame is left to the button drawn first, until reset.
 */
public final class ButtonRenderer {
	private static boolean[] taken = new boolean[3];

	public static void reset() {
		taken[0] = taken[1] = taken[2] = false;
	}

	public static void draw(Graphics2 g, Button left, Button center, Button right) {
		drawButton(g, left, 0);
		drawButton(g, center, 1);
		drawButton(g, right, 2);
	}

	private static void drawButton(Graphics2 g, Button button, int area) {
		if (button == null) return;
		int w = SoftKeyScreen.keyWidth;
		int h = SoftKeyScreen.keyHeight;
		int x = button.x;
		int y = button.y;
		if (x < 0 || button.width == 0) {
			if (taken[area]) return;
			taken[area] = true;
			x = areaX(area);
			y = GameCanvas.screenHeight - h;
		} else if (y + h > GameCanvas.screenHeight - SoftKeyScreen.keyHeight) {
			// a button placed over the soft-key row takes every soft-key area that it covers
			for (int a = 0; a < 3; a++)
				if (x < areaX(a) + w && areaX(a) < x + w) taken[a] = true;
		}
		drawBox(x, y, w, h, g);
		(SoftKeyScreen.pressedKey == area ? Font.highlightFont : Font.itemFont).drawString(g, button.label, x + w / 2, y + h / 2 - 7, 2);
	}

	private static int areaX(int area) {
		return area == 0 ? 0 : area == 1 ? GameCanvas.screenWidth - SoftKeyScreen.keyWidth >> 1 : GameCanvas.screenWidth - SoftKeyScreen.keyWidth;
	}

	public static void drawBox(int x, int y, int w, int h, Graphics2 g) {
		PanelRenderer.drawPanel(g, x, y, w, h, -1, false);
	}
}
