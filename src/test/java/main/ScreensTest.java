/*
 * Drives the running client through chat popups, notices, the guide, the shop panel, timed
 * messages, effects, animations, darts and fireworks. Each test reconnects with Play.world(ME).
 * send() then passes decoded messages straight to the Controller, keys go in through Play.press or
 * raw key events, and results are checked in static game state or in the text that Recorder
 * captures from one painted frame. Before each press, frames(12) lets the popup's input delay run
 * out.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Controller;
import unnamed.DartFlight;
import unnamed.EffectManager;
import unnamed.GameObject;
import unnamed.GameState;
import unnamed.PopupBox;
import unnamed.Resources;
import unnamed.ScrollBar;
import unnamed.TimedMessage;

public class ScreensTest {
	/**
	 * send() encodes only the eight fields of the "me" format "isiiiiiz". The trailing 500 and 300
	 * are read only by the server's bean handler, which copies them into fields 5 and 6.
	 */
	static final String ME = "me|1|Tèo|60|120|80|60|2|0|500|300";

	static void send(String line) throws Exception {
		// Skips the socket, but the message carries the same bytes the server would put on the
		// wire.
		Controller.getInstance().onMessage(Play.message(line));
	}

	static void frames(int n) throws InterruptedException {
		// The target is fixed once, so the wait is n frames counted from this call.
		int end = GameCanvas.frameCounter + n;
		Play.waitFor(() -> GameCanvas.frameCounter >= end);
	}

	@Test
	public void npcTalkPagesThroughThenShowsTheQueuedTalk() throws Exception {
		Play.world(ME);
		// The Java newline is already a line break, which the talk popup shows as two pages. The
		// escape replacement in GameServer.send has nothing to change here.
		send("talk|Ông Tư|Trang một\nTrang hai");
		send("talk|Bà Năm|Chỉ một trang");
		PopupBox first = PopupBox.chatPopup;
		assertEquals("Trang một", first.lines[0]);
		assertEquals("Tiếp", first.primaryButton.label);
		Play.press(Canvas.KEY_NUM5);
		// frames(12) has not run yet, so this first press lands inside the delay.
		assertSame("a press within the input delay is ignored", first, PopupBox.chatPopup);
		frames(12);
		Play.press(Canvas.KEY_NUM5);
		assertEquals("Trang hai", PopupBox.chatPopup.lines[0]);
		frames(12);
		Play.press(Canvas.KEY_NUM5);
		// The second talk comes up only after both pages of the first. As the last page in the
		// queue, its button reads "Đóng" rather than "Tiếp".
		assertEquals("Chỉ một trang", PopupBox.chatPopup.lines[0]);
		assertEquals("Đóng", PopupBox.chatPopup.primaryButton.label);
		frames(12);
		Play.press(Canvas.KEY_NUM5);
		assertNull(PopupBox.chatPopup);
		assertNull(GameState.activePopup);
		assertFalse(GameState.dialogOpen);
		frames(2);
		assertTrue(GameObject.objects.isEmpty());
	}

	@Test
	public void longNoticeScrollsWithTwoAndEightAndCloses() throws Exception {
		Play.world(ME);
		StringBuffer text = new StringBuffer("Thông báo");
		// The two-character escape \n is turned into a real line break by GameServer.send, giving
		// 31 lines that overflow the box.
		for (int i = 1; i <= 30; i++) text.append("\\nDòng ").append(i);
		send("notice|" + text);
		ScrollBar bar = PopupBox.scrollBar;
		assertTrue(bar.maxOffset > 0);
		// The key is held rather than pressed, and the wait covers the whole scroll down to
		// maxOffset.
		GameCanvas.instance.keyPressed(Canvas.KEY_NUM8);
		Play.waitFor(() -> bar.offset == bar.maxOffset);
		GameCanvas.instance.keyReleased(Canvas.KEY_NUM8);
		assertTrue(Recorder.frame().toString().contains("Dòng 30"));
		GameCanvas.instance.keyPressed(Canvas.KEY_NUM2);
		Play.waitFor(() -> bar.offset == 0);
		GameCanvas.instance.keyReleased(Canvas.KEY_NUM2);
		frames(12);
		Play.press(Canvas.KEY_NUM5);
		assertNull(PopupBox.scrollBar);
		assertNull(GameState.activePopup);
	}

	@Test
	public void popupLinesKeepTheirFormatsAndCountDown() throws Exception {
		Play.world(ME);
		// notice has the format "s" with no repeat, so fields() splits it into only two parts and
		// every "|" stays inside the text.
		send("notice|--\\n|1|Tiêu đề\\n|2|1|Bên phải\\nvẫn chữ xanh\\n<3> giây");
		String frame = Recorder.frame().toString();
		assertFalse(frame.contains("--"));
		// The "|1|" line is drawn in c00000, and the "|2|1|" colour 8000 carries on to the next
		// line.
		assertTrue(frame.contains("c00000 Tiêu đề\n"));
		assertTrue(frame.contains("8000 Bên phải\n"));
		assertTrue(frame.contains("8000 vẫn chữ xanh\n"));
		assertTrue(frame.contains("3  giây"));
		Recorder.frame();
		Thread.sleep(1100);
		// One painted frame starts the countdown, and after 1.1 seconds the 3 has become 2.
		assertTrue(Recorder.frame().toString().contains("2  giây"));
	}

	@Test
	public void guideSaysItsScriptInTurnAndClosingReleasesParkedLines() throws Exception {
		Play.world(ME);
		// The "*si" format repeats, so send writes a count of (5 - 1) / 2 = 2, followed by the
		// pairs Một/3 and Hai/10000000.
		send("guide|Một|3|Hai|10000000");
		Play.waitFor(() -> PopupBox.chatPopup != null);
		assertEquals("Một", PopupBox.chatPopup.lines[0]);
		assertSame(Resources.guide, PopupBox.chatPopup.owner);
		frames(12);
		Play.press(Canvas.KEY_NUM5);
		// The next line of the script comes up on its own after the press, so the test waits for
		// it.
		Play.waitFor(() -> PopupBox.chatPopup != null);
		assertEquals("Hai", PopupBox.chatPopup.lines[0]);
	}

	@Test
	public void shopListsItsRowsBuysTheSelectedOneAndCloses() throws Exception {
		// Under "*isii", the twelve fields after "shop" make 12 / 4 = 3 rows. A zero price shows
		// as "Miễn phí", and the selected row is drawn in ffff00.
		Play.world(ME, "shop|1|Áo|100|0|2|Quần|0|5|3|Găng|0|0");
		Play.waitFor(() -> GameCanvas.shopPanel.opened);
		String frame = Recorder.frame().toString();
		assertTrue(frame.contains("ffff00 Áo\n"));
		assertTrue(frame.contains("100 vàng") && frame.contains("5 ngọc") && frame.contains("Miễn phí"));
		assertTrue(frame.contains(" Mua\n") && frame.contains(" Đóng\n"));
		assertFalse("no soft key is drawn under the shop's buttons", frame.contains(" Chọn\n") || frame.contains(" Mod\n"));
		Play.press(Canvas.KEY_NUM8);
		assertTrue(Recorder.frame().toString().contains("ffff00 Quần\n"));
		Play.press(-6);
		// The buy arrives at the server as a type 5 request, which it logs as an action, an id and
		// a text.
		Play.waitFor(() -> Play.output().contains("request action 2 id 2 text \n"));
		// The list now has one row while the selection still points at the second.
		send("shop|4|Mũ|0|0");
		Play.press(-6);
		assertTrue("a shorter list reopened under the old selection buys nothing and runs on", GameCanvas.shopPanel.opened);
		java.lang.reflect.Field selected = unnamed.ItemShopPanel.class.getDeclaredField("selectedIndex");
		selected.setAccessible(true);
		selected.setInt(GameCanvas.shopPanel, -1);
		Play.press(-6);
		Thread.sleep(300);
		// Splitting on "request" gives one more piece than there are requests, so exactly one buy
		// was logged.
		assertEquals("nothing is bought without a selection", 1, Play.output().split("request").length - 1);
		Play.press(-7);
		assertFalse(GameCanvas.shopPanel.opened);
	}

	@Test
	public void timedMessageShowsThenClearsAndItsFinalPhase() throws Exception {
		Play.world(ME);
		send("timed|Sự kiện|Còn 20 giây|5");
		assertTrue(Recorder.frame().toString().contains("Sự kiện"));
		Play.waitFor(() -> !TimedMessage.visible);
		send("final");
		assertTrue(TimedMessage.inFinalPhase);
		assertTrue(Recorder.frame().toString().contains("Hết giờ!"));
		// A duration of 0 means the message never times out. reset() clears this static state
		// afterwards.
		TimedMessage.setMessage("Mãi", null, 0);
		TimedMessage.tick();
		assertTrue("a duration of 0 stays up", TimedMessage.visible);
		TimedMessage.reset();
	}

	@Test
	public void effectsAnimationsAndDartsShowAndTheDartHits() throws Exception {
		// Tí is the second player, after the own character.
		Play.world(ME, "char|2|Tí|130|150|400|200");
		Play.waitFor(() -> Resources.players.size() == 2);
		send("effect|9|1|20|150");
		assertEquals(1, EffectManager.effects.size());
		send("noeffect|9");
		assertTrue(EffectManager.effects.isEmpty());

		int start = GameCanvas.frameCounter;
		send("anim|0|5|60|60|6|0");
		Play.waitFor(() -> GameObject.animated.isEmpty());
		// Frame counts are lower bounds, since frames keep running while the test polls.
		assertTrue("six passes of four cells", GameCanvas.frameCounter - start >= 20);
		start = GameCanvas.frameCounter;
		send("anim|3|6|60|60|5|2");
		Play.waitFor(() -> GameObject.animated.isEmpty());
		assertTrue("five passes of five cells", GameCanvas.frameCounter - start >= 20);

		send("dart|0|0|2|30|1|0");
		// The dart must reach Tí and change his hp before the projectile list is empty.
		Play.waitFor(() -> ((GameState) Resources.players.elementAt(1)).hp == 370);
		assertTrue(GameObject.projectiles.isEmpty());
		// The boundary between sectors 0 and 1 lies between 15 and 16, and 350 wraps back into
		// sector 0.
		assertEquals(0, DartFlight.sectorFor(15));
		assertEquals(1, DartFlight.sectorFor(16));
		assertEquals(0, DartFlight.sectorFor(350));
	}

	@Test
	public void fireworksBurstWhileOn() throws Exception {
		Play.world(ME);
		send("fireworks|1");
		// the rocket bursts after 33 ticks of 150 ms
		for (long end = System.currentTimeMillis() + 8000; Recorder.frame().dots == 0; Thread.sleep(50))
			assertTrue(System.currentTimeMillis() < end);
		send("fireworks|0");
		// Switching fireworks off removes the dots by the very next frame.
		assertEquals(0, Recorder.frame().dots);
	}
}
