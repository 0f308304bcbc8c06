package unnamed;

/**
 * A mob: x and y are its position, width and height its size.
 */
public class Member extends Entity {
	public int id;
	public int hp;
	public int x;
	public int y;
	public int width = 24;
	public int height = 24;
}
