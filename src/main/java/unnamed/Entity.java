package unnamed;

/**
 * A non-player thing on the map: an NPC (kind 5 is the guide) or, as Member, a mob.
 */
public class Entity {
	public int kind;
	public int portraitId;
	/** 1 marks a boss. */
	public int type;
	public String name = "";
}
