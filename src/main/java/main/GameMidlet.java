/*
 * Starts the game once: it builds and shows the canvas, starts the canvas's frame thread, and
 * connects to the server named by the game.server system property or else the Game-Server
 * application property.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Network;
import unnamed.ducvupro1;

public class GameMidlet extends MIDlet {
	public static GameMidlet instance;

	protected void startApp() {
		// startApp can be called again after a pause, and this guard stops a second start.
		if (instance == null) {
			instance = this;
			new GameCanvas();
			Display.getDisplay(this).setCurrent(GameCanvas.instance);
			// the mod reads its saved settings as it starts
			ducvupro1.getInstance();
			new Thread(GameCanvas.instance).start();
			String server = System.getProperty("game.server");
			Network.getInstance().connect(server != null ? server : getAppProperty("Game-Server"));
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.exitApp();
	}
}
