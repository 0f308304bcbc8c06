/*
 * Drives the running game through Play with a world served from text lines, pressing keys and
 * pointers and reading back the shown screen, shared statics and frames painted into Recorder.
 * chooseInGameMenu opens the in-game List with the right soft key (-7), fires its select command
 * and then waits for the canvas, so each menu step is back in the game before its asserts. The
 * camera test builds GameState and CameraFollower on their own and steps follow() by hand. The
 * other tests rely on the world messages and on GameState.current() for the own character.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.Button;
import unnamed.CameraFollower;
import unnamed.Controller;
import unnamed.Coords;
import unnamed.Extra;
import unnamed.GameMode;
import unnamed.GameState;
import unnamed.InventoryPanel;
import unnamed.Member;
import unnamed.MenuHelper;
import unnamed.Resources;
import unnamed.ducvupro1;

public class GameScreenTest {
	static final String ME = "me|1|Tèo|60|120|80|60|2|0|500|300";

	/**
	 * Needs MenuHelper's instance to be a CommandListener, or the cast fails. It waits once for
	 * the menu List to appear and again for the canvas to return.
	 */
	static void chooseInGameMenu(int index) throws Exception {
		Play.press(-7);
		Play.waitFor(() -> Play.shown() instanceof List);
		List menu = (List) Play.shown();
		menu.setSelectedIndex(index, true);
		((javax.microedition.lcdui.CommandListener) MenuHelper.getInstance()).commandAction(List.SELECT_COMMAND, menu);
		Play.waitFor(() -> Play.shown() == GameCanvas.instance);
	}

	@Test
	public void centreKeyFocusesTheNearestMobElseAPlayerAndTheViewGlidesThereAndBack() throws Exception {
		// Mob lines give type, x, y and hp. Mob 8 at (60, 200) is 80 below the own character at
		// (60, 120), nearer than mob 7 at (200, 300), so it takes the focus.
		Play.world(ME, "char|2|Tí|90|120|400|200", "mob|7|Khủng long|0|200|300|90", "mob|8|Lợn lòi|0|60|200|50");
		Play.waitFor(() -> Resources.mobs.size() == 2);
		int playerView = Resources.cameraY;
		Play.press(Canvas.KEY_NUM5);
		GameState me = GameState.current();
		assertEquals(8, me.mobFocus.id);
		// The focused mob lies below, so cameraY first rises more than 20 past the player's view.
		// Then the follower clears itself and the view returns exactly.
		Play.waitFor(() -> Resources.cameraY > playerView + 20);
		Play.waitFor(() -> me.camera == null && Resources.cameraY == playerView);
		assertNotNull(me.mobFocus);

		// Message type 16 carries a mob id and its new hp as two ints. Hp 0 for both mobs leaves
		// the centre key only the other character to focus.
		Controller.getInstance().onMessage(new unnamed.Message((byte) 16, new byte[] { 0, 0, 0, 7, 0, 0, 0, 0 }));
		Controller.getInstance().onMessage(new unnamed.Message((byte) 16, new byte[] { 0, 0, 0, 8, 0, 0, 0, 0 }));
		Play.press(Canvas.KEY_NUM5);
		assertNull(me.mobFocus);
		assertEquals("Tí", me.charFocus.name);
	}

	@Test
	public void cameraGlidesInEveryDirectionFasterWhenCloseAndSnapsWithinFour() {
		GameState s = new GameState();
		// The later asserts show the followed point sits 6 above the member, so this target at y 6
		// starts level with a camera at (0, 0).
		s.mobFocus = new Member();
		s.mobFocus.y = 6;
		CameraFollower camera = new CameraFollower(s, new Coords());
		s.camera = camera;
		camera.pauseTicks = 100;
		s.mobFocus.x = 100;
		camera.follow();
		assertEquals("a long way eases a quarter", 25, camera.currentX);
		// From 60 the gap to 100 is 40, and half of it moves the camera to 80.
		camera.currentX = 60;
		camera.follow();
		assertEquals("under 60 eases a half", 80, camera.currentX);

		s.camera = camera = new CameraFollower(s, new Coords());
		camera.pauseTicks = 100;
		// Gaps of 4 on x (96 to 100) and on y (4 to 0) fall within the snap range, so follow()
		// sets s.camera to null.
		camera.currentX = 96;
		camera.currentY = 4;
		camera.follow();
		assertNull("within four snaps", s.camera);

		// From (0, 0) toward (-100, -106) each axis moves half its gap in one step. Neither gap is
		// within four, so the follower stays in place as s.camera.
		s.mobFocus.x = s.mobFocus.y = -100;
		s.camera = camera = new CameraFollower(s, new Coords());
		camera.pauseTicks = 100;
		camera.follow();
		assertEquals("up and to the left it glides too", -50, camera.currentX);
		assertEquals("half of -106, the target a quarter of its height up", -53, camera.currentY);
		assertSame(camera, s.camera);
	}

	@Test
	public void gameMenuTogglesLowGraphicsShowsTheInventoryAndLogsOut() throws Exception {
		Play.world(ME);
		// Keeps the stored setting so it can be written back after the toggle, and the toggle does
		// not carry into later runs.
		int saved = Extra.loadInt("lowGraphic");
		chooseInGameMenu(0);
		// The stored value is the opposite of the flag still in force, and a restart notice is
		// drawn until the centre key closes it.
		assertEquals(GameCanvas.lowGraphic ? 0 : 1, Extra.loadInt("lowGraphic"));
		assertTrue(Recorder.frame().toString().contains("Khởi động lại game"));
		Play.press(Canvas.KEY_NUM5);
		assertNull(GameCanvas.dialog);
		Extra.saveInt("lowGraphic", saved);

		// Entry 1 shows the inventory panel. Entry 2 logs out, dropping the players, ending the
		// server connection and taking the own name off the screen.
		chooseInGameMenu(1);
		assertTrue(GameCanvas.mainPanel.visible);
		assertEquals(9, InventoryPanel.categoryNames.length);
		assertTrue(Recorder.frame().toString().contains("Đệ tử"));
		Play.press(Canvas.KEY_NUM5);
		assertFalse(GameCanvas.mainPanel.visible);

		chooseInGameMenu(2);
		assertFalse(GameCanvas.gameScreen.ready);
		assertTrue(Resources.players.isEmpty());
		Play.waitFor(() -> Play.output().contains("client left"));
		assertFalse(Recorder.frame().toString().contains("Tèo"));
	}

	@Test
	public void inventoryTabsFollowLevelAndTheOptionalTab() throws Exception {
		Play.world(ME);
		GameState me = GameState.current();
		// Rows of level, optional tab (1 means on) and expected tab count. Level 1 without the tab
		// gives 8, and level 2 and the tab each add one, up to 10.
		int[][] cases = { { 1, 0, 8 }, { 1, 1, 9 }, { 2, 0, 9 }, { 2, 1, 10 } };
		for (int[] c : cases) {
			me.level = c[0];
			me.showOptionalTab = c[1] == 1;
			// Recomputes categoryNames from the level and flag just set.
			MenuHelper.updateMenuItems();
			assertEquals(c[2], InventoryPanel.categoryNames.length);
		}
		assertEquals("Ký gửi", InventoryPanel.categoryNames[2]);
	}

	@Test
	public void aSoftKeyPressedOverATalkOrADialogIsDroppedThere() throws Exception {
		Play.world(ME);
		// With a talk shown, the right soft key must not open the menu. After 12 frames the centre
		// key closes the talk, and the canvas is still the shown screen.
		ScreensTest.send("talk|Ông Tư|Xin chào");
		Play.press(-7);
		ScreensTest.frames(12);
		Play.press(Canvas.KEY_NUM5);
		assertNull(GameState.activePopup);
		ScreensTest.frames(3);
		assertSame(GameCanvas.instance, Play.shown());

		// The same rule holds for a notice dialog and the left soft key.
		GameCanvas.showNotice("Mất kết nối với máy chủ!");
		Play.press(-6);
		Play.press(Canvas.KEY_NUM5);
		assertNull(GameCanvas.dialog);
		ScreensTest.frames(3);
		assertSame(GameCanvas.instance, Play.shown());
	}

	@Test
	public void softKeysWorkByKeyAndByPointerAndGameModeTakesLeftAndRight() throws Exception {
		Play.world(ME);
		// A tap in the bottom left corner acts as the left soft key and shows the mod's menu. Its
		// back command returns to the canvas.
		GameCanvas.instance.pointerPressed(5, GameCanvas.screenHeight - 5);
		GameCanvas.instance.pointerReleased(5, GameCanvas.screenHeight - 5);
		Play.waitFor(() -> Play.shown() == ducvupro1.getInstance().menu);
		ducvupro1.getInstance().commandAction(ducvupro1.getInstance().back, ducvupro1.getInstance().menu);
		Play.waitFor(() -> Play.shown() == GameCanvas.instance);

		int[] performed = new int[1];
		GameMode mode = GameMode.getInstance();
		mode.leftButton = new Button("Trái", (action, arg) -> performed[0] = action, 41, null);
		mode.rightButton = new Button("Phải", (action, arg) -> performed[0] = action, 42, null);
		// While GameMode is active, the soft keys run its buttons' actions with their ids (41, 42)
		// instead of opening a screen. The finally clears this shared static so later tests get
		// the normal keys.
		mode.active = true;
		try {
			Play.press(-6);
			assertEquals(41, performed[0]);
			Play.press(-7);
			assertEquals(42, performed[0]);
			assertSame(GameCanvas.instance, Play.shown());
		} finally {
			mode.active = false;
		}

		GameCanvas.showNotice("Thông báo");
		int w = GameCanvas.screenWidth;
		// A tap at the bottom centre closes the notice.
		GameCanvas.instance.pointerPressed(w / 2, GameCanvas.screenHeight - 5);
		GameCanvas.instance.pointerReleased(w / 2, GameCanvas.screenHeight - 5);
		Play.waitFor(() -> GameCanvas.dialog == null);
	}
}
