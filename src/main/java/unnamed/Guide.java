package unnamed;

/**
 * The guide, a kind-5 entity. While active and enabled, and no talk is open, it says the entries
 * of its script in turn, each once its delay has run out.
 */
public final class Guide extends Entity {
	public boolean active;
	public boolean enabled = true;
	public String chat = "";
	public Script script = new Script();

	public static final class Script {
		public int step;
		public ChatEntry current = new ChatEntry("", 0);
		public EntityList entries = new EntityList("vGuide");
	}

	public Guide() {
		kind = 5;
	}

	/** The line the guide is saying; an empty one ends it. */
	public void say(String text, int n) {
		chat = text;
	}

	public void update() {
		if (active && enabled && !GameState.dialogOpen && script.step < script.entries.size()) {
			script.current = (ChatEntry) script.entries.elementAt(script.step);
			if (--script.current.delay <= 0) {
				script.entries.removeElement(script.current);
				say(script.current.text, 0);
				PopupBox.showMessage(script.current.text, this);
			}
		}
	}
}
