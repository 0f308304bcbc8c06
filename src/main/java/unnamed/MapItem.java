package unnamed;

/**
 * An item drop on the map, owned by the player whose id is playerId.
 */
public class MapItem {
	public int itemId;
	public int playerId;
	public int x;
	public int y;
	public ItemData template = new ItemData();
}
