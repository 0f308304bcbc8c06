package unnamed;

/**
 * One line of the guide's script, said once its delay (in frames) has run out.
 */
public class ChatEntry {
	public String text;
	public int delay;

	public ChatEntry(String text, int delay) {
		this.text = text;
		this.delay = delay;
	}
}
