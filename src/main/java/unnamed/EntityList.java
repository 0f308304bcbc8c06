package unnamed;

import java.util.Vector;

/**
 * A named list of game things (characters, mobs, items, effects).
 */
public class EntityList extends Vector {
	public String name;

	public EntityList(String name) {
		this.name = name;
	}
}
