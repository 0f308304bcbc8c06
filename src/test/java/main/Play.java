/*
 * Runs the game client once in MicroEmulator's headless host and, on each world() call, points it
 * at a new local GameServer built from the given world lines. The static server and log fields
 * hold the current server and its captured output, which output() reads. waitFor() is the polling
 * step that world() and press() build on. message() encodes a line the way the server does, so
 * tests can hand messages straight to the client.
 */
package main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import server.GameServer;
import unnamed.MenuHelper;
import unnamed.Message;
import unnamed.Network;

/** Runs the client in MicroEmulator's headless host against a game-server stand-in. */
public final class Play {
	public static GameServer server;
	/**
	 * Replaced on every world() call, so output() only ever shows what the newest server printed.
	 */
	private static ByteArrayOutputStream log;

	/** A fresh stand-in serving these world lines, with the client (started once) connected to it. */
	public static synchronized GameServer world(String... lines) throws Exception {
		GameServer s = new GameServer(Arrays.asList(lines));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer before output() polls it.
		s.log = new PrintStream(out, true, "UTF-8");
		// Port 0 binds any free loopback port, so repeated calls never clash on a fixed port.
		String url = "socket://localhost:" + s.start(0);
		// On the first call no client is running yet, so the URL goes in as a system property and
		// the emulator is started with main.GameMidlet.
		if (GameMidlet.instance == null) {
			System.setProperty("game.server", url);
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "main.GameMidlet" });
		} else {
			MenuHelper.refreshPanels();
			// Closing the old listening socket ends its accept loop, which prints "stopped" to the
			// old log, not the new one.
			server.socket.close();
			Network.getInstance().connect(url);
		}
		server = s;
		log = out;
		// A world that begins with the own character's line also waits for the game screen to be
		// ready.
		if (lines.length > 0 && lines[0].startsWith("me|")) waitFor(() -> GameCanvas.gameScreen.ready);
		// serve() prints "client connected" as soon as it accepts the socket, before it sends the
		// world lines.
		waitFor(() -> output().contains("client connected"));
		return s;
	}

	/** What the stand-in has printed since world(). */
	public static String output() {
		return new String(log.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each 20 ms sleep, and the AssertionError fails the test
		// after about 5 seconds.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20))
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
	}

	public static javax.microedition.lcdui.Displayable shown() {
		return javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent();
	}

	public static void press(int keyCode) throws InterruptedException {
		int frame = GameCanvas.frameCounter;
		GameCanvas.instance.keyPressed(keyCode);
		GameCanvas.instance.keyReleased(keyCode);
		// Waits for two frame ticks, for example from 100 until the counter reaches 102, so that
		// at least one full frame runs after the key is released.
		waitFor(() -> GameCanvas.frameCounter > frame + 1);
	}

	/** The message the stand-in sends for a world line, as the client receives it. */
	public static Message message(String line) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A line whose kind is not in GameServer.KINDS writes nothing, so the readByte below
		// throws EOFException.
		GameServer.send(new DataOutputStream(bytes), GameServer.fields(line));
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
		byte type = in.readByte();
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return new Message(type, data);
	}
}
