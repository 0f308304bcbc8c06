package unnamed;

import main.GameCanvas;

/**
 * Scrolls a list of rows in a view: offset eases to targetOffset, which keys and pointer drags
 * move within 0..maxOffset.
 */
public class ScrollBar {
	public int offset;
	public int targetOffset;
	public int maxOffset;
	public boolean dragging;
	private int viewX;
	private int viewY;
	private int viewW;
	private int viewH;
	private int lastY;

	public void setup(int itemCount, int itemHeight, int x, int y, int w, int h, boolean vertical, int step) {
		viewX = x;
		viewY = y;
		viewW = w;
		viewH = h;
		maxOffset = Math.max(0, itemCount * itemHeight - h);
	}

	public void update() {
		offset += (targetOffset - offset) / 2;
		if (Math.abs(targetOffset - offset) < 2) offset = targetOffset;
	}

	public void handlePointer() {
		if (GameCanvas.pointerPressed && (dragging || GameCanvas.isPointerInRect(viewX, viewY, viewW, viewH))) {
			if (dragging) targetOffset = Math.max(0, Math.min(maxOffset, targetOffset + lastY - GameCanvas.pointerY));
			dragging = true;
			lastY = GameCanvas.pointerY;
		} else dragging = false;
	}
}
