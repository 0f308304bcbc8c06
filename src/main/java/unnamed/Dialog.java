/*
 * Shows wrapped text in a box centred on the screen until the centre key (index 5) or a tap on the
 * centre button fires that button.
 */
package unnamed;

import main.GameCanvas;

/**
 * A notice in the middle of the screen; its buttons sit in the soft-key areas.
 */
public final class Dialog {
	public String[] lines;
	public Button leftButton;
	public Button centerButton;
	public Button rightButton;

	public Dialog(String text, Button centerButton) {
		this.lines = Font.itemFont.wrapText(text, GameCanvas.screenWidth - 30);
		this.centerButton = centerButton;
	}

	public void update() {
		if (GameCanvas.keysPressed[5] || SoftKeyScreen.isButtonPressed(centerButton)) {
			// The key press and the tap are consumed so that nothing else acts on them this frame.
			GameCanvas.keysPressed[5] = false;
			GameCanvas.pointerReleased = false;
			SoftKeyScreen.pressedKey = -1;
			centerButton.perform();
		}
	}

	public void paint(Graphics2 g) {
		// Each line takes 14 px and the box adds 12 px of padding, so 3 lines give a box 54 px
		// high.
		int h = lines.length * 14 + 12;
		int y = (GameCanvas.screenHeight - h) / 2;
		ButtonRenderer.drawBox(10, y, GameCanvas.screenWidth - 20, h, g);
		for (int i = 0; i < lines.length; i++) Font.itemFont.drawString(g, lines[i], GameCanvas.centerX, y + 6 + i * 14, 2);
		ButtonRenderer.draw(g, leftButton, centerButton, rightButton);
	}
}
