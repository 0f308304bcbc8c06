package unnamed;

/**
 * The one callback of a button: the button's command and argument.
 */
public interface ActionListener {
	void handleCommand(int action, Object arg);
}
