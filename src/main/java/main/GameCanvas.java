/*
 * Runs the game's frame loop on its own thread: run calls update, then repaints and waits for the
 * paint, then sleeps so that a frame lasts about 50 ms but never sleeps less than 5 ms. The lcdui
 * key and pointer callbacks only write the static input flags. update hands those flags to one
 * handler a frame, in the order dialog, popup, shop, current screen, and then steps the object
 * lists, the effects and the camera. paint draws the world shifted by the camera offset that
 * update computed, then calls beginPaint to drop that shift and draws the HUD, panels, dialog and
 * soft keys on top. Other classes share this state through the static fields, so the constructor
 * must run before run, update or paint reads gameScreen or shopPanel.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.ActionListener;
import unnamed.Button;
import unnamed.ButtonRenderer;
import unnamed.CameraFollower;
import unnamed.Coords;
import unnamed.Dialog;
import unnamed.EffectManager;
import unnamed.EntityList;
import unnamed.Extra;
import unnamed.FireworkDisplay;
import unnamed.Font;
import unnamed.GameObject;
import unnamed.GameState;
import unnamed.Graphics2;
import unnamed.InventoryPanel;
import unnamed.ItemShopPanel;
import unnamed.MapItem;
import unnamed.Member;
import unnamed.MenuHelper;
import unnamed.Network;
import unnamed.Resources;
import unnamed.SoftKeyScreen;
import unnamed.Strings;
import unnamed.TimedMessage;
import unnamed.ducvupro1;
import unnamed.ducvupro3;
import unnamed.ducvupro6;
import unnamed.ducvupro7;

/**
 * The game's Canvas and its frame loop: each frame updates, then paints, everything on screen.
 */
public class GameCanvas extends Canvas implements Runnable, ActionListener {
	public static GameCanvas instance;
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int frameCounter;
	/** Vertical offset added to followed effects. */
	public static int effectOffsetY;
	public static boolean touchEnabled;
	public static boolean lowGraphic;
	public static boolean compactMode;
	public static boolean fireworks;
	public static boolean running = true;
	/** Key state by index: 0..9 digits (2 up, 4 left, 5 centre, 6 right, 8 down), 12 left and 13 right soft key. */
	public static boolean[] keysPressed = new boolean[14];
	public static boolean[] keysHeld = new boolean[14];
	public static boolean pointerActive;
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static int pointerX;
	public static int pointerY;
	public static SoftKeyScreen gameScreen;
	public static SoftKeyScreen currentScreen;
	public static Dialog dialog;
	public static InventoryPanel mainPanel = new InventoryPanel();
	public static InventoryPanel sidePanel = new InventoryPanel();
	public static ItemShopPanel shopPanel;
	/**
	 * One wrapper is reused for every paint; its g is swapped to the Graphics of each frame.
	 */
	private Graphics2 g2 = new Graphics2();

	public GameCanvas() {
		instance = this;
		setFullScreenMode(true);
		// Called by hand so that screenWidth, screenHeight and centerX hold the full-screen size
		// before anything below reads them.
		sizeChanged(getWidth(), getHeight());
		touchEnabled = hasPointerEvents();
		// loadInt gives -1 when nothing is saved, so low graphics is off unless 1 was saved.
		lowGraphic = Extra.loadInt("lowGraphic") == 1;
		gameScreen = new SoftKeyScreen();
		// Commands 1, 2 and 3 come back to this canvas's handleCommand.
		gameScreen.leftKey = new Button(Strings.modMenu, this, 1, null);
		gameScreen.centerKey = new Button(Strings.focusLabel, this, 2, null);
		gameScreen.rightKey = new Button(Strings.gameMenu, this, 3, null);
		gameScreen.show();
		shopPanel = new ItemShopPanel();
	}

	protected void sizeChanged(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		centerX = w / 2;
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			update();
			repaint();
			serviceRepaints();
			try {
				// Example: if update and paint took 30 ms, the thread sleeps 20 ms; if they took
				// 70 ms, 50 - 70 is negative and it sleeps 5 ms.
				Thread.sleep(Math.max(5, 50 - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) { }
		}
	}

	public static void update() {
		frameCounter++;
		Network.getInstance().update();
		// Only the first of these that applies gets input, so an open dialog blocks the popup, the
		// shop and the screen.
		if (dialog != null) dialog.update();
		else if (GameState.activePopup != null) GameState.activePopup.handleInput();
		else if (shopPanel.opened) shopPanel.update();
		else currentScreen.update();
		// a press is used by what is up in this frame or dropped, never kept for later
		for (int i = 0; i < keysPressed.length; i++) keysPressed[i] = false;
		updateAll(GameObject.objects);
		updateAll(GameObject.projectiles);
		updateAll(GameObject.animated);
		EffectManager.updateEffects();
		TimedMessage.tick();
		GameState me = GameState.current();
		// The camera is set only while the view glides to a focus; without one the player's own
		// character centres the view.
		if (me.camera != null) me.camera.follow();
		if (me.camera != null) {
			// The camera point becomes the screen centre: a camera at (300, 200) on a 240x320
			// screen gives cameraX 180 and cameraY 40.
			Resources.cameraX = me.camera.currentX - centerX;
			Resources.cameraY = me.camera.currentY - screenHeight / 2;
		} else me.centerView();
		Resources.guide.update();
		// timeOut holds a wall-clock time in ms; it is reset to 0 before logOut so that the logout
		// runs once.
		if (ducvupro1.timeOut > 0 && System.currentTimeMillis() > ducvupro1.timeOut) {
			ducvupro1.timeOut = 0;
			ducvupro6.logOut();
		}
		// a release is a tap for the frame that sees it
		if (pointerReleased) pointerActive = pointerReleased = false;
	}

	/**
	 * Walks from the end and checks the size again, because an update may remove its own or other
	 * entries and shrink the list.
	 */
	private static void updateAll(EntityList list) {
		for (int i = list.size() - 1; i >= 0; i--)
			if (i < list.size()) ((GameObject) list.elementAt(i)).update();
	}

	/**
	 * Draws in list order, so later entries end up on top.
	 */
	private static void drawAll(EntityList list, Graphics2 g) {
		for (int i = 0; i < list.size(); i++) ((GameObject) list.elementAt(i)).draw(g);
	}

	protected void paint(Graphics graphics) {
		Graphics2 g = g2;
		g.g = graphics;
		// Clears any translation left over from the last frame before the background fill.
		beginPaint(g);
		// Frees the three soft-key areas so that this frame's first button to claim each area is
		// drawn there.
		ButtonRenderer.reset();
		g.setColor(lowGraphic ? 0 : 0x1f4f2f);
		g.fillRect(0, 0, screenWidth, screenHeight);
		Resources.drawCounter = 0;
		Graphics2.renderPass = 1;
		// ready is set by the server's own-character message, so the world and HUD are skipped
		// until that message has arrived.
		if (gameScreen.ready) {
			GameState me = GameState.current();
			// From here on, drawing uses world coordinates.
			g.translate(-Resources.cameraX, -Resources.cameraY);
			EffectManager.renderLayer1(g);
			for (int i = 0; i < Resources.items.size(); i++) {
				MapItem item = (MapItem) Resources.items.elementAt(i);
				g.setColor(0xffffff);
				g.fillRect(item.x - 4, item.y - 8, 8, 8);
				Font.itemFont.drawString(g, item.template.name, item.x, item.y - 22, 2);
			}
			for (int i = 0; i < Resources.mobs.size(); i++) {
				Member mob = (Member) Resources.mobs.elementAt(i);
				// Type 1 mobs are red and all others orange; the mob that the player has focused
				// gets an outline.
				drawShape(g, mob.type == 1 ? 0xff0000 : 0xff9900, mob.x, mob.y, mob.width, mob.height, mob.name + " " + mob.hp, mob == me.mobFocus);
			}
			for (int i = 0; i < Resources.players.size(); i++) {
				GameState c = (GameState) Resources.players.elementAt(i);
				// The player's own character is yellow and the others are cyan.
				drawShape(g, c == me ? 0xffff00 : 0x00ccff, c.x, c.y, c.width, c.height, c.name, c == me.charFocus);
				if (c.chat != null) Font.itemFont.drawString(g, c.chat, c.x, c.y - c.height - 26, 2);
			}
			EffectManager.renderLayer2(g);
			drawAll(GameObject.projectiles, g);
			drawAll(GameObject.animated, g);
			EffectManager.renderLayer3(g);
			EffectManager.renderLayer4(g);
			EffectManager.renderEffectsOfType(g, 0, 0, 1);
			// The world shift is dropped so that the HUD uses screen coordinates.
			beginPaint(g);
			Font.itemFont.drawString(g, me.name + " HP " + me.hp + " KI " + me.ki, 2, 2, 0);
			// Shows up to sBoss of the newest boss entries, newest first: with 5 entries and sBoss
			// 3, elements 4, 3 and 2 are drawn at y 16, 29 and 42.
			for (int i = 0; i < ducvupro1.listBoss.size() && i < ducvupro1.sBoss; i++) {
				ducvupro7 boss = (ducvupro7) ducvupro1.listBoss.elementAt(ducvupro1.listBoss.size() - 1 - i);
				Font.itemFont.drawString(g, boss.toString(), 2, 16 + i * 13, 0);
			}
		}
		if (fireworks) FireworkDisplay.render(g);
		// Objects such as popups are drawn even before the world is ready.
		drawAll(GameObject.objects, g);
		beginPaint(g);
		TimedMessage.draw(g);
		if (mainPanel.visible) mainPanel.paint(g);
		if (shopPanel.opened) {
			shopPanel.paint(g);
			// Restores the full-screen clip and drops any shift so that the shop's drawing does
			// not carry over to the dialog and soft keys.
			beginPaint(g);
		}
		if (dialog != null) dialog.paint(g);
		// The soft-key screen is drawn last so that it is on top.
		currentScreen.paint(g);
	}

	/**
	 * (x, y) is the bottom centre of the shape: w 20 and h 36 at (100, 200) fill a rectangle from
	 * (90, 164). The label goes 13 px above the top.
	 */
	private static void drawShape(Graphics2 g, int color, int x, int y, int w, int h, String name, boolean focused) {
		g.setColor(color);
		g.fillRect(x - w / 2, y - h, w, h);
		if (focused) {
			g.setColor(0xffffff);
			g.g.drawRect(x - w / 2 - 2, y - h - 2, w + 3, h + 3);
		}
		Font.itemFont.drawString(g, name, x, y - h - 13, 2);
	}

	/**
	 * Command 8885 is the close button of a notice from showNotice, and it removes the dialog.
	 */
	public void handleCommand(int action, Object arg) {
		if (action == 1) ducvupro1.getInstance().showMenu();
		if (action == 2) {
			// The centre key hides the inventory if it is shown, and otherwise focuses the nearest
			// target.
			if (mainPanel.visible) mainPanel.hide();
			else focusNearest();
		}
		if (action == 3) MenuHelper.getInstance().showMenu();
		if (action == 8885) dialog = null;
	}

	/** Focuses the nearest mob, else the nearest other character, and glides the view to it. */
	private static void focusNearest() {
		GameState me = GameState.current();
		// Both focuses are cleared so that at most one is set afterwards.
		me.mobFocus = null;
		me.charFocus = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < Resources.mobs.size(); i++) {
			Member mob = (Member) Resources.mobs.elementAt(i);
			double d = ducvupro3.distance(me.x, me.y, mob.x, mob.y);
			if (d < best) {
				best = d;
				me.mobFocus = mob;
			}
		}
		// This loop runs only when no mob was found, so best is still MAX_VALUE when it starts.
		for (int i = 0; me.mobFocus == null && i < Resources.players.size(); i++) {
			GameState c = (GameState) Resources.players.elementAt(i);
			double d = ducvupro3.distance(me.x, me.y, c.x, c.y);
			if (c != me && d < best) {
				best = d;
				me.charFocus = c;
			}
		}
		if (me.mobFocus != null || me.charFocus != null) {
			// The camera starts at the player's position so that the view glides from there toward
			// the focus.
			me.camera = new CameraFollower(me, new Coords());
			me.camera.currentX = me.x;
			me.camera.currentY = me.y;
			me.camera.pauseTicks = 100;
		}
	}

	/**
	 * Replaces any open dialog; its close button passes action and arg to this canvas's
	 * handleCommand.
	 */
	public static void showDialog(String text, int action, Object arg) {
		dialog = new Dialog(text, new Button(Strings.close, instance, action, arg));
	}

	public static void showNotice(String text) {
		showDialog(text, 8885, null);
	}

	public static void beginPaint(Graphics2 g) {
		// Translates by the negative of the current offset to get back to screen origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void drawIndicator(int x, int y, Graphics2 g) {
		// Blinks by switching colour every 5 frames, which is half a second a cycle at 50 ms a
		// frame.
		g.setColor(frameCounter % 10 < 5 ? 0xff0000 : 0xffff00);
		g.fillRect(x - 3, y - 3, 6, 6);
	}

	/** True when the world point is inside the camera view. */
	public static boolean isInView(int x, int y) {
		return x >= Resources.cameraX && x <= Resources.cameraX + screenWidth && y >= Resources.cameraY && y <= Resources.cameraY + screenHeight;
	}

	public static boolean isPointerInRect(int x, int y, int w, int h) {
		// The edges are inclusive, so a rectangle of width w accepts w + 1 pixel columns.
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	public static void clearKeys() {
		// Unlike the per-frame reset in update, this also forgets keys that are held.
		for (int i = 0; i < keysPressed.length; i++) keysPressed[i] = keysHeld[i] = false;
	}

	public static void clearPointer() {
		pointerActive = pointerPressed = pointerReleased = false;
	}

	public static void exitApp() {
		// The loop stops after the frame that is running now.
		running = false;
		Network.getInstance().close();
	}

	private int keyIndex(int keyCode) {
		// Digit keys map straight to 0..9, and codes -6 and -7 map to 12 and 13. Any other code
		// goes through its game action.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) return keyCode - KEY_NUM0;
		if (keyCode == -6) return 12;
		if (keyCode == -7) return 13;
		int action = 0;
		try {
			// getGameAction may throw for a code that is not valid; action then stays 0 and the
			// key maps to -1, which is ignored.
			action = getGameAction(keyCode);
		} catch (Exception e) { }
		return action == UP ? 2 : action == DOWN ? 8 : action == LEFT ? 4 : action == RIGHT ? 6 : action == FIRE ? 5 : -1;
	}

	protected void keyPressed(int keyCode) {
		int i = keyIndex(keyCode);
		// The release clears only keysHeld, so a press still counts in the next update even if the
		// key is already up.
		if (i >= 0) keysPressed[i] = keysHeld[i] = true;
	}

	protected void keyReleased(int keyCode) {
		int i = keyIndex(keyCode);
		if (i >= 0) keysHeld[i] = false;
	}

	protected void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerActive = pointerPressed = true;
		// A new press cancels a release that was not yet consumed, so it is not read as a tap.
		pointerReleased = false;
	}

	protected void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerPressed = false;
		// pointerActive stays true so that buttons see a tap in the next update, which then clears
		// both flags.
		pointerReleased = true;
	}
}
