package unnamed;

import javax.microedition.lcdui.Image;

/**
 * How a dart looks and flies: speed in 1/1024 pixels a sub-step, sub-steps a frame, the trail's
 * sprites by age, the body's back and front sprites by animation row and turn frame (0..2).
 */
public final class DartStyle {
	public int speed;
	public int steps;
	public int sparkleChance;
	public Image[] trailSprites;
	public Image[] tailSprites;
	public Image[] sparkleEven;
	public Image[] sparkleOdd;
	public Image[][] backSprites;
	public Image[][] frontSprites;

	public DartStyle(int speed, int steps, int trail, int rows, int sparkleChance, Image sprite) {
		this.speed = speed;
		this.steps = steps;
		this.sparkleChance = sparkleChance;
		trailSprites = fill(new Image[trail], sprite);
		tailSprites = fill(new Image[trail], sprite);
		sparkleEven = fill(new Image[trail], sprite);
		sparkleOdd = fill(new Image[trail], sprite);
		backSprites = new Image[rows][];
		frontSprites = new Image[rows][];
		for (int i = 0; i < rows; i++) {
			backSprites[i] = fill(new Image[3], sprite);
			frontSprites[i] = fill(new Image[3], sprite);
		}
	}

	private static Image[] fill(Image[] images, Image sprite) {
		for (int i = 0; i < images.length; i++) images[i] = sprite;
		return images;
	}
}
