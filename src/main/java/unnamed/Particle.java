/*
 * Holds one spark of a burst: its launch parameters, its current position and its last two
 * positions. FireworkDisplay.render steps it along a gravity arc and draws it.
 */
package unnamed;

import main.GameCanvas;

public final class Particle {
	int startX;
	int startY;
	int speed;
	int originX;
	int posX;
	int posY;
	int originY;
	int angleDeg;
	int age = 0;
	int color = 0xff0000;
	
	float gravity;
	
	long lastStep = 0;
	long interval = 150;
	
	boolean running = true;
	
	// previous location points
	int[] prevX = new int[2];
	int[] prevY = new int[2];
	
	public Particle(int originX, int originY, int speed, int angle, int color) {
		this.originX = originX;
		this.originY = originY;
		this.gravity = 1;
		this.speed = speed;
		this.angleDeg = angle;
		// Positions are drawn as startX - posX and startY - posY, so they count from the
		// bottom-right corner.
		this.startX = GameCanvas.screenWidth;
		this.startY = GameCanvas.screenHeight;
		this.lastStep = System.currentTimeMillis();
		
		
		for (int i = 0; i < 2; i++) {
			prevX[i] = originX;
			prevY[i] = originY;
		}
		this.color = color;
	}
	
	public static void drawDot(Graphics2 g, int offX, int offY, int color) {
		g.setColor(color);
		// Each dot is 1 pixel wide and 2 tall.
		g.fillRect(offX, offY, 1, 2);
	}
}
