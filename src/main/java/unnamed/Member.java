package unnamed;

/**
 * A mob: o and p are its position, x and y its width and height.
 */
public class Member extends Entity {
	public int id;
	public int hp;
	public int o;
	public int p;
	public int x = 24;
	public int y = 24;
}
