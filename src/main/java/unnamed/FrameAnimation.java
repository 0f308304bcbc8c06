package unnamed;

public final class FrameAnimation extends GameObject {
	// simple effect that plays a frame sequence and then removes itself
	private Animation frames;
	private int frameIndex;
	private int posX, posY;
	private short loopsLeft = 0;
	private long lastUpdate = 0;
	
	/**
	 * The effect plays its cells loops times before removing itself. animIndex is 1-based, so 1
	 * selects the first entry of Resources.animations.
	 */
	public static void spawn(int animIndex, int worldX, int worldY, int loops) {
		FrameAnimation fx = new FrameAnimation();
		fx.frames = Resources.animations[animIndex - 1];
		fx.posX = worldX;
		fx.posY = worldY;
		fx.loopsLeft = (short) loops;
		GameObject.animated.addElement(fx);
	}
	
	@Override
	public final void update() {
		// a set timestamp makes this a timed effect instead of a counted loop
		if (lastUpdate != 0) {
			frameIndex++;

			if (frameIndex >= frames.cells.length)
				frameIndex = 0;


			// look at the clock
			if (System.currentTimeMillis() > lastUpdate)
				// ok, enough time has elapsed, so remove the entity
				GameObject.animated.removeElement(this);

		} else {
			frameIndex++;

			if (frameIndex >= frames.cells.length) {
				// Each wrap uses up one pass. The last pass removes the entity instead of
				// rewinding to cell 0.
				loopsLeft--;

				if (loopsLeft <= 0)
					GameObject.animated.removeElement(this);
				else
					frameIndex = 0;

			}
		}
	}

	@Override
	public final void draw(Graphics2 g) {
		if (Graphics2.renderPass == 1)
			// advance timer
			Resources.drawCounter++;
		
		// Only pass 1 advances the shared counter, and drawing stops once it reaches 8.
		if (Resources.drawCounter < 8)
			ImageDraw.drawSprite(g, frames.cells[frameIndex].sprite, posX + frames.cells[frameIndex].offsetX, posY + frames.cells[frameIndex].offsetY, 0, 3);

	}
}
