package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * A character on the map; current() is the player's own.
 */
public class GameState {
	public static GameState player = new GameState();
	/** The popup that is up. */
	public static PopupBox activePopup;
	public static boolean dialogOpen;
	public int id = -1;
	public String name = "";
	public String chat;
	public int x;
	public int y;
	public int hp;
	public int ki;
	public int level;
	public int width = 20;
	public int height = 36;
	public int phase;
	public int ammo;
	public int avatar;
	public boolean showOptionalTab;
	/** Drop the focus once the camera is back. */
	public boolean dropFocus;
	public GameState profile;
	public Member mobFocus;
	public GameState charFocus;
	public Extra extra;
	/** The camera follower on the focus, while it glides there. */
	public CameraFollower camera;

	public static GameState current() {
		return player;
	}

	/** Hands the view back to this character. */
	public void centerView() {
		Resources.cameraX = x - GameCanvas.centerX;
		Resources.cameraY = y - GameCanvas.screenHeight / 2;
	}

	public static void clearFocus() {
		player.mobFocus = null;
		player.charFocus = null;
	}

	public void onDartHit(int score, int hitZone, boolean a, boolean b) {
		hp = Math.max(0, hp - score);
	}

	public void drawItemPreview(Graphics2 g, Image[] icons, int x, int y, int n, boolean b) {
		ImageDraw.drawSprite(g, icons[0], x, y, 0, 3);
	}

	public void drawAvatar(Graphics2 g, int x, int y, int n, int avatar, boolean b) {
		ImageDraw.drawIcon(g, avatar, x, y, 0, 3);
	}
}
