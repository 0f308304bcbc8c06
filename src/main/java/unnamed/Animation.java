package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A frame sequence: each cell is a sprite drawn at an offset from the animation's point.
 */
public final class Animation {
	public Cell[] cells;

	public static final class Cell {
		public int offsetX;
		public int offsetY;
		public Image sprite;
	}

	/** Cells rise by rise pixels each frame. */
	public Animation(int frames, int rise, Image sprite) {
		cells = new Cell[frames];
		for (int i = 0; i < frames; i++) {
			cells[i] = new Cell();
			cells[i].offsetY = -i * rise;
			cells[i].sprite = sprite;
		}
	}
}
