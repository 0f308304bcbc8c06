package unnamed;

public final class PanelRenderer {
	/** color -1 is the dark panel colour; framed adds an inner frame. */
	public static void drawPanel(Graphics2 g, int x, int y, int w, int h, int color, boolean framed) {
		g.setColor(color == -1 ? 0x28285a : color);
		g.fillRect(x, y, w, h);
		g.setColor(0x9090d0);
		g.g.drawRect(x, y, w - 1, h - 1);
		if (framed) g.g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}
}
