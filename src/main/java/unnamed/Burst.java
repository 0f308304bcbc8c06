package unnamed;

import java.util.Random;
import java.util.Vector;

public final class Burst {
	Vector particles;
	
	private Random random = new Random();
	private int[] lights = { 0xff0000, 0xffff00, 0x00ff00, 0xffffff, 0x0000ff, 0x00ffff, 0xf0f0f0, 0xc0c0c0 };
	
	/**
	 * Angles step by 5 degrees, so the 72 particles span 0 to 355. Speeds fall in 3..10, and
	 * colours come from lights.
	 */
	public Burst(int originX, int originY, int speed, int amount) {
		// create the array to hold the particles
		particles = new Vector();
		
		// add 72 bursting particles at an increasing angle.  however, randomize their speeds slightly
		for (int i = 0; i < 72; i++)
			particles.addElement(new Particle(originX, originY, Math.abs(random.nextInt() % 8) + 3, i * 5, lights[Math.abs(random.nextInt() % lights.length)]));
	}
}
