/*
 * Shows the inventory panel. show rebuilds the menu items and info labels through MenuHelper,
 * spans the full screen width and marks the panel visible. paint lays the category names and
 * labels out in two columns above the soft-key row, then draws the close button.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The inventory panel: its tabs (categoryNames) and info labels.
 */
public class InventoryPanel {
	public static String[] categoryNames = {};
	public static String[] labels = {};
	public static Image blueIcon = Resources.image("/x1/blueIcon.png");
	public static Image emptySlotImage = Resources.image("/x1/emptySlot.png");
	public boolean visible;
	public int width;
	public int top;
	/** Drawn in the centre soft-key area, whose key closes the panel. */
	private Button closeButton = new Button(Strings.closeLabel, null, 0, null);

	public void show() {
		MenuHelper.updateMenuItems();
		MenuHelper.buildInfoLabels();
		width = GameCanvas.screenWidth;
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public void paint(Graphics2 g) {
		PanelRenderer.drawPanel(g, 0, top, width, GameCanvas.screenHeight - SoftKeyScreen.keyHeight, -1, true);
		for (int i = 0; i < categoryNames.length; i++)
			Font.itemFont.drawString(g, categoryNames[i], 8 + i % 2 * (width / 2), 8 + i / 2 * 16, 0);
		for (int i = 0; i < labels.length; i++)
			Font.highlightFont.drawString(g, labels[i], 8 + i % 2 * (width / 2), 100 + i / 2 * 16, 0);
		ButtonRenderer.draw(g, null, closeButton, null);
	}
}
