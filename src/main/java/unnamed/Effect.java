package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A map effect sent by the server. type 1 to 4 picks its layer, a negative type the pass of
 * renderEffectsOfType. Each id has a template holding its sprite.
 */
public class Effect {
	private static Effect[] templates = new Effect[64];
	public int id;
	public int type;
	public int x;
	public int y;
	public int depth;
	public int variant;
	public Image sprite;
	private int frames;

	public Effect(int id, int type, int x, int y) {
		this.id = id;
		this.type = type;
		this.x = x;
		this.y = y;
	}

	public static Effect lookup(int id) {
		if (templates[id] == null) {
			templates[id] = new Effect(id, 0, 0, 0);
			templates[id].sprite = Resources.image("/effects/" + id + ".png");
		}
		return templates[id];
	}

	public void update() {
		frames++;
	}

	/** An effect shows from its first update on. */
	public boolean isActive() {
		return frames > 0;
	}

	public void draw(Graphics2 g) {
		if (isActive()) lookup(id).render(g, x, y, depth, variant, type);
	}

	/** Draws the sprite raised by depth; variant is the sprite transform. */
	public void render(Graphics2 g, int x, int y, int depth, int variant, int type) {
		ImageDraw.drawSprite(g, sprite, x, y - depth, variant, 3);
	}
}
