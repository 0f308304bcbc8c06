package unnamed;

import java.util.Random;
import main.GameCanvas;

public final class DartFlight extends GameObject {
	// lower angle bound of each direction sector
	private static int[] sectorBounds = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370 };	
	// per-sector value handed to the sprite draw call
	public static final int[] sectorWeights = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 };
	
	/**
	 * Indexed by sectorFor, which returns 0..15, so only the first 16 entries are reached.
	 */
	public static final byte[] frameIndex = new byte[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0 };
	
	public static Random random = new Random(System.currentTimeMillis());
	
	private int speed;
	
	private DartStyle style;
	private int angle;
	private int velX, velY;
	private int posX, posY;
	private int ticks;
	private boolean done = false;
	private int score;
	private int hitZone;
	private GameState target;
	
	private EntityList trail = new EntityList("vDarts");
	
	// offset to the target board
	private int relX = 0;
	private int relY = 0;
	// sub-pixel remainder of the movement (10-bit fixed point)
	private int fracX = 0;
	private int fracY = 0;
	
	// maps an angle to its sector; the sectors are not evenly sized
	public static int sectorFor(int angle) {
		// Shared edges go to the lower sector. 345..370 wraps to sector 0, and angles outside
		// 0..370 also give 0.
		for (int i = 0; i < 17; i++)
			if (angle >= sectorBounds[i] && angle <= sectorBounds[i + 1])
				return ((i >= 16) ? 0 : i);
		
		return 0;
	}

	public static void spawn(int _posX, int _posY, boolean _flag, int _score, int _hitZone, GameState _target, int _style) {
		GameObject.projectiles.addElement(new DartFlight(_posX, _posY, _flag, _score, _hitZone, _target, _style));
	}
	
	private DartFlight(int _posX, int _posY, boolean _flag, int _score, int _hitZone, GameState _target, int _style) {
		style = Resources.dartStyles[_style];
		
		posX = _posX;
		posY = _posY;
		score = _score;
		hitZone = _hitZone;
		target = _target;
		speed = style.speed;
		angle = StringUtil.angle(target.x - _posX, target.y - _posY);
		
		// The shift keeps velX at the 1024 scale of speed: speed 2048 with cos 512 gives 1024.
		velX = speed * StringUtil.cos(angle) >> 10;
		velY = speed * StringUtil.sin(angle) >> 10;
		
		// is this dart on screen?
		if ((_posX >= Resources.cameraX) && (_posX <= Resources.cameraX + GameCanvas.screenWidth)) {
			MenuHelper.getInstance();
		}
	}
	
	@Override
	public final void update() {
		int frame;
		// Runs up to style.steps sub-steps per update. A break ends the flight and leaves frame
		// below style.steps.
		for (frame = 0; frame < style.steps; frame++) {
			// create a trail point before updating the location
			if (style.trailSprites.length > 0)
				trail.addElement(new TrailPoint(posX, posY));
			
			// offset to the target board
			relX = ((target != null) ? (target.x) : 0) - posX;
			// The aim point sits 10 above the target's y.
			relY = ((target != null) ? (target.y) : 0) - 10 - posY;
			
			// difficulty 0 allows a much longer flight
			int maxTicks = ((Settings.difficulty == 0) ? 600 : 60);
			
			// inc tick count
			ticks++;
			
			// in these target phases, or without a target, the dart closes half the distance each step
			if (target != null && (target.phase == 5 || target.phase == 14) || target == null) {
				posX = posX + (((target != null) ? target.x : 0) - posX) / 2;
				posY = posY + (((target != null) ? target.y : 0) - posY) / 2;
			} 	
			
			
			// hit?
			if ((StringUtil.abs(relX) < 16) && (StringUtil.abs(relY) < 16) || ticks > maxTicks) {
				// Within 16 on both axes, or past maxTicks sub-steps counted across updates, the
				// flight ends the same way.
				break;
			}
			
			// calculate the new angle
			int _angle = StringUtil.angle(relX, relY);
			
			// only turn when the turn is small or the target is still far away
			if ((Math.abs(_angle - angle) < 90) || (relX * relX + relY * relY) > (64 * 64)) {
				// Turns at most 15 degrees per step and snaps once within 15. Turns of 90 or more
				// wait until the target is over 64 away.
				if (Math.abs(_angle - angle) < 15) {
					angle = _angle;
				} else if (((_angle - angle) >= 0 && (_angle - angle < 180)) || (_angle - angle) < -180) {
					// turn left
					angle = StringUtil.normalize(angle + 15);
				} else
					// turn right
					angle = StringUtil.normalize(angle - 15);
			}
			
			// don't let the speed pass 8.0
			if (speed < 8192)
				speed = speed + 1024;
			
			// calculate velocities
			velX = (speed * StringUtil.cos(angle)) >> 10;
			velY = (speed * StringUtil.sin(angle)) >> 10;
			
			// decompose speed vector to next X Y coordinates on new angle
			fracX += velX;
			posX += (fracX >> 10);
			fracX &= 1023;
			
			fracY += velY;
			posY += (fracY >> 10);
			fracY &= 1023;
		}	
		
		// Reached only without a break, so the dart is still flying.
		if (frame >= style.steps) {
			// still in flight: age the trail points
			for (int i = 0; i < trail.size(); i++) {
				TrailPoint tp = (TrailPoint) trail.elementAt(i);
				tp.frame++;
				// A trail point lives for trailSprites.length updates. tailSprites and the sparkle
				// arrays are indexed by the same frame.
				if (tp.frame >= style.trailSprites.length)
					trail.removeElementAt(i--);
			}
			return;
		}
		
		// report the hit to the target
		if (target != null && target.ammo >= 0 && hitZone != -1) {
			// Reached only with a target, ammo >= 0 and hitZone other than -1. -100 swaps the hit
			// report for effect 80 and, below, skips effect 81.
			if (hitZone == -100)
				Effect2.spawnFollowing(80, target, 1);
			else
				target.onDartHit(score, hitZone, false, true);
		}

		// remove
		GameObject.projectiles.removeElement(this);
		
		if (hitZone != -100) {
			Effect2.spawnFollowing(81, target, 1);
		
			if ((posX >= Resources.cameraX) && (posX <= Resources.cameraX + GameCanvas.screenWidth)) {
				MenuHelper.getInstance();
			}
		}
	}
	
	@Override
	public final void draw(Graphics2 g) {
		// The angle is mirrored before the sector lookup.
		int corr = sectorFor(360 - angle);
		
		byte fr = frameIndex[corr];
		int weight = sectorWeights[corr];
	
		int i = trail.size() / 2;
		// draw one half of trail under the dart
		while (i < trail.size()) {
			TrailPoint tp = (TrailPoint) trail.elementAt(i);
			ImageDraw.drawSprite(g, style.tailSprites[tp.frame], tp.x, tp.y, 0, 3);
			
			i++;
		}
		
		// backSprites and frontSprites share this row index, so frontSprites needs at least as
		// many rows.
		int animCounter = GameCanvas.frameCounter % style.backSprites.length;
		// the frame variable here is an index to the sector turn frames
		ImageDraw.drawSprite(g, style.backSprites[animCounter][fr], posX, posY, weight, 3);
		
		// draw the whole trail between the back and front sprites
		i = 0;
		while (i < trail.size()) {
			TrailPoint tp = (TrailPoint) trail.elementAt(i);
			ImageDraw.drawSprite(g, style.trailSprites[tp.frame], tp.x, tp.y, 0, 3);
			
			i++;
		}
		
		ImageDraw.drawSprite(g, style.frontSprites[animCounter][fr], posX, posY, weight, 3);
		
		for (i = 0; i < trail.size(); i++) {
			// nextInt(100) is 0..99, so sparkleChance acts as a percentage and 100 or more
			// sparkles every point.
			TrailPoint tp = (TrailPoint) trail.elementAt(i);
			
			// tails of darts can sparkle
			if (StringUtil.abs(random.nextInt(100)) < style.sparkleChance)
				ImageDraw.drawSprite(g, (GameCanvas.frameCounter % 2 == 0) ? style.sparkleEven[tp.frame] : style.sparkleOdd[tp.frame], tp.x, tp.y, 0, 3);
			
		}
		
	}
}
