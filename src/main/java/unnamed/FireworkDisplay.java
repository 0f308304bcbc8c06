/*
 * Runs a looping firework show from one static render call, with all of its state kept in static
 * fields. While active, the rocket's position is recomputed from originX, the angle and time, and
 * time advances at most once per interval milliseconds whatever the call rate. Once time passes
 * 32, the show replaces every group with one Burst placed near the bottom of the screen. On that
 * same call it picks a fresh launch and restarts through reset.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;
import main.GameCanvas;

public final class FireworkDisplay {
	private static Random random = new Random();
	private static Vector groups = new Vector();
	private static int projX, projY;
	private static int angle;
	private static int originX;
	private static int v0;
	private static int amount;
	private static int time;
	private static float wind;
	private static int[] lagX = new int[3];
	private static int[] lagY = new int[3];
	private static boolean active = false;
	private static long lastTick = 0;
	private static long interval = 150;
	
	/**
	 * Starts a launch from the current originX and angle with speed 16. Clearing lagX to originX
	 * keeps the trail from starting at a stale position.
	 */
	private static void reset() {
		time = 0;
		
		for (int i = 0; i < 3; i++){
			// reset the lag arrays
			lagY[i] = 0;
			lagX[i] = originX;
		}
		amount = 0;
		v0 = 16;
		wind = 0;
		
		active = true;
	}
	
	public static void render(Graphics2 g) {
		if (active) {
			// update the "lag" points array
			lagY[2] = lagY[1];
			lagX[2] = lagX[1];
			lagY[1] = lagY[0];
			lagX[1] = lagX[0];
			lagY[0] = projY;
			lagX[0] = projX;

			// compute the new location of the projectile (no gravity on the launch arc)
			projX = (int) (v0 * Math.cos(angle * Math.PI / 180) * time) + originX;
			// The gravity term is multiplied by 0, so height grows linearly: at angle 80, v0 16
			// and time 32, projY is about 16·0.985·32 ≈ 504.
			projY = (int) (v0 * Math.sin(angle * Math.PI / 180) * time - 0.0F * time * time / 2.0F) ;
			
			// increment the 'time' var
			if ((System.currentTimeMillis() - lastTick) >= interval) {
				time += 1;
				lastTick = System.currentTimeMillis();
			}
		}
		
		// detonate?
		if ((time > 32) && active) {
			active = false;
			
			groups.removeAllElements();
			// Any earlier burst is discarded here, so only one burst shows at a time. Its origin
			// lies in [50, width-50] × [height-100, height].
			groups.addElement(new Burst(StringUtil.randomBetween(50, GameCanvas.screenWidth - 50), StringUtil.randomBetween(GameCanvas.screenHeight - 100, GameCanvas.screenHeight), 5, 72));
		}
		
		g.setColor(0);
		g.fillRect(0, 0, 0, 0);
		
		// draw burst particles
		g.setColor(0xff0000);		
		for (int i = 0; i < groups.size(); i++) {
			Burst bu = (Burst) groups.elementAt(i);
			
			for (int j = 0; j < bu.particles.size(); j++) {
				Particle p = (Particle) bu.particles.elementAt(j);				
				
				// remove RIP'd particles
				if (p.posY < -200) {
					// The j-- keeps the loop from skipping the element that shifts into slot j.
					bu.particles.removeElementAt(j--);
					continue;
				}
				
				// draw the particle
				Particle.drawDot(g, p.startX - p.posX, p.startY - p.posY, p.color);
				
				// draw the particle's lag points
				for (int p2 = 0; p2 < 2; p2++)
					Particle.drawDot(g, p.startX - p.prevX[p2], p.startY - p.prevY[p2], p.color);
				
				
				// update heading and location
				if (p.running && (System.currentTimeMillis() - p.lastStep) >= p.interval) {
					p.age++;
					p.lastStep = System.currentTimeMillis();
					
					// update the "lag" points array
					p.prevX[1] = p.prevX[0];
					p.prevY[1] = p.prevY[0];
					p.prevX[0] = p.posX;
					p.prevY[0] = p.posY;
					
					// The position comes from age each time rather than by adding a step, so
					// rounding never builds up.
					p.posX = (int) (p.speed * Math.cos(p.angleDeg * Math.PI / 180) * p.age) + p.originX;
					p.posY = (int) (p.speed * Math.sin(p.angleDeg * Math.PI / 180) * p.age - p.gravity * p.age * p.age / 2) + p.originY;
				}
			}
		}
		
		
		if (active == false) {
			// launch is always -5, -6 or -7, so every inactive call starts one of the three
			// launches.
			int launch = -(Math.abs(random.nextInt() % 3) + 5);
			
			if (launch == -5 && active == false) {
				originX = 0;
				angle = 80;
				active = true;
				reset();
			} else if (launch == -7 && active == false) {
				angle = 60;
				originX = 0;
				active = true;
				reset();
			} else if (launch == -6 && active == false) {
				angle = 120;
				originX = 0;
				active = true;
				reset();
			}
		}
	}
}
