package unnamed;

/**
 * Something updated and drawn every frame. Popups live in objects, darts in projectiles and
 * frame animations in animated.
 */
public abstract class GameObject {
	public static EntityList objects = new EntityList("vObjects");
	public static EntityList visibleObjects = new EntityList("vVisible");
	public static EntityList projectiles = new EntityList("vProjectiles");
	public static EntityList animated = new EntityList("vAnimated");

	public abstract void update();

	public abstract void draw(Graphics2 g);
}
