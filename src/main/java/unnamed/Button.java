package unnamed;

import main.GameCanvas;

/**
 * A labelled button. One with x >= 0 and a width has its own place on screen; one without is
 * drawn and pressed in its soft-key area at the bottom.
 */
public class Button {
	public String label;
	public ActionListener listener;
	public int command;
	public Object arg;
	public int x = -1;
	public int y;
	public int width = SoftKeyScreen.keyWidth;
	public int height = SoftKeyScreen.keyHeight;

	public Button(String label, ActionListener listener, int command, Object arg) {
		this.label = label;
		this.listener = listener;
		this.command = command;
		this.arg = arg;
	}

	public boolean isPressed() {
		return GameCanvas.pointerActive && GameCanvas.pointerReleased && GameCanvas.isPointerInRect(x, y, width, height);
	}

	public void perform() {
		listener.handleCommand(command, arg);
	}
}
