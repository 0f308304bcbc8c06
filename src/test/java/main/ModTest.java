package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Test;

import unnamed.AutoBot;
import unnamed.CharPickerScreen;
import unnamed.Controller;
import unnamed.GameState;
import unnamed.Member;
import unnamed.Message;
import unnamed.Resources;
import unnamed.ducvupro1;
import unnamed.ducvupro6;
import unnamed.ducvupro7;

public class ModTest {
	/**
	 * Same own-character line as the screen tests except field 7, which is 1 here.
	 */
	static final String ME = "me|1|Tèo|60|120|80|60|1|0|500|300";

	/** Chooses an entry of the mod's menu as the player does. */
	static void choose(int index) {
		ducvupro1.getInstance().showMenu();
		ducvupro1.getInstance().menu.setSelectedIndex(index, true);
		ducvupro1.getInstance().commandAction(List.SELECT_COMMAND, ducvupro1.getInstance().menu);
	}

	/**
	 * Counts matches of a regex in the server log. Split with limit -1 keeps a trailing empty
	 * piece, so a match at the very end still counts: "aXbX" split on X gives 3 pieces, 2 matches.
	 * This is why callers escape brackets.
	 */
	static int count(String line) {
		return Play.output().split(line, -1).length - 1;
	}

	@After
	public void stopThreads() throws Exception {
		// Static switches outlive a test, so each is cleared. The 600 ms sleep then gives running
		// loops time to see them before the next test starts.
		ducvupro1.autoChat = ducvupro1.autoBuff = ducvupro1.tuDanh = ducvupro1.autoNhat = AutoBot.neBoss = false;
		ducvupro6.tab = 0;
		ducvupro1.timeOut = 0;
		Thread.sleep(600);
	}

	@Test
	public void autoChatSendsEachLineInTurn() throws Exception {
		Play.world(ME);
		ducvupro1.textChat = "một/nhai";
		ducvupro1.timeChat = 50;
		choose(0);
		// Toggling entry 0 changes its label to end with the on word.
		assertTrue(ducvupro1.getInstance().menu.getString(0).endsWith("Bật"));
		Play.waitFor(() -> count("chat: một\n") >= 2 && count("chat: hai\n") >= 2);
	}

	@Test
	public void autoBeanUsesBeansWhileHpOrKiIsLowOrOnItsTimer() throws Exception {
		Play.world("me|1|Tèo|60|120|80|60|1|0|500|300");
		ducvupro1.hp = ducvupro1.ki = 100;
		choose(1);
		Play.waitFor(() -> GameState.current().hp == 500);
		Thread.sleep(800);
		assertEquals(1, count("use bean"));

		// Ki alone falling to 50 triggers exactly one more bean.
		GameState.current().ki = 50;
		Play.waitFor(() -> count("use bean") == 2);
		Thread.sleep(800);
		assertEquals(2, count("use bean"));

		// A nonzero tab sets the timer, which keeps using beans while hp and ki stay full.
		ducvupro6.tab = 100;
		Play.waitFor(() -> count("use bean") >= 5);
	}

	@Test
	public void autoPickPicksOnlyOwnDropsInRangeAndDropsHiddenOnes() throws Exception {
		// Item lines give id, a kind field, name, owner, x and y. Item 1 is own and close, item 2
		// lies beyond range 100, item 3 belongs to character 2, and item 4 differs by its kind
		// field, 74.
		Play.world(ME, "item|1|10|Đậu|1|70|125", "item|2|10|Xa|1|300|300", "item|3|10|Của người khác|2|65|120",
				"item|4|74|Ẩn|1|60|120");
		Play.waitFor(() -> Resources.items.size() == 4);
		ducvupro1.kc = 100;
		choose(3);
		// Two items go: item 1 through the server's reply to the pick, and item 4 locally without
		// any request. That leaves items 2 and 3.
		Play.waitFor(() -> Resources.items.size() == 2);
		Thread.sleep(300);
		// The greedy regex keeps the last pick line of the log, and with count 1 it is also the
		// only one.
		assertEquals("pick item 1", Play.output().replaceAll("(?s).*\n(pick[^\n]*)\n.*", "$1"));
		assertEquals(1, count("pick"));
		assertEquals(2, ((unnamed.MapItem) Resources.items.elementAt(0)).itemId);
	}

	@Test
	public void autoAttackHitsTheFocusButNotWhileABossIsAvoided() throws Exception {
		Play.world(ME, "char|2|Tí|130|110|400|200", "mob|7|Khủng long|0|150|90|500", "mob|8|Quỷ Đá|1|400|90|500");
		Play.waitFor(() -> Resources.mobs.size() == 2);
		ducvupro6.tak = 50;
		GameState.current().mobFocus = (Member) Resources.mobs.elementAt(0);
		choose(2);
		Play.waitFor(() -> count("attack kind 1 mobs \\[7\\]") >= 2);

		choose(4);
		assertTrue(CharPickerScreen.hasBossMember(Resources.mobs));
		// The first 200 ms lets an attack already under way reach the log before the count is
		// taken. No attack may follow in the next 300 ms.
		Thread.sleep(200);
		int attacks = count("attack kind 1");
		Thread.sleep(300);
		assertEquals(attacks, count("attack kind 1"));

		// Focusing a player while the boss is near still sends kind 2 attacks naming only that
		// character, and mob attacks stay stopped.
		GameState.current().charFocus = (GameState) Resources.players.elementAt(1);
		Play.waitFor(() -> count("attack kind 2 mobs \\[\\] chars \\[2\\]") >= 2);
		assertEquals(attacks, count("attack kind 1"));
	}

	@Test
	public void bossAvoidanceFindsBossesOnlyWhenOn() {
		// hasBossMember is false for an empty list, and true only with AutoBot.neBoss on and a
		// member of type 1.
		unnamed.EntityList mobs = new unnamed.EntityList("vMob");
		assertFalse(CharPickerScreen.hasBossMember(mobs));
		Member mob = new Member();
		mobs.addElement(mob);
		AutoBot.neBoss = true;
		assertFalse(CharPickerScreen.hasBossMember(mobs));
		mob.type = 1;
		assertTrue(CharPickerScreen.hasBossMember(mobs));
		AutoBot.neBoss = false;
		assertFalse(CharPickerScreen.hasBossMember(mobs));
	}

	@Test
	public void settingsAreSavedAndReadBackAtTheNextStart() throws Exception {
		Play.world(ME);
		choose(6);
		ducvupro6 form = ducvupro1.getInstance().settings;
		Play.waitFor(() -> Play.shown() == form.f);
		form.time.setString("1234");
		form.nb.setString("quỷ đá");
		form.tio.setString("0");
		int range = ducvupro1.kc;
		// Saving with the range field cleared leaves kc as it was, while the chat time is taken
		// from its field.
		form.kc.setString("");
		form.commandAction(form.save, form.f);
		Play.waitFor(() -> Play.shown() == ducvupro1.getInstance().menu);
		assertEquals(1234, ducvupro1.timeChat);
		assertEquals("a cleared field keeps its setting", range, ducvupro1.kc);

		form.time.setString("999");
		// Cancel drops the edit of 999.
		form.commandAction(form.cancel, form.f);
		assertEquals(1234, ducvupro1.timeChat);

		// Loads every unnamed. class anew from target/classes instead of asking the parent, so
		// static fields start over as at a new launch. Other classes still come from the parent.
		ClassLoader restart = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() }, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("unnamed.")) return super.loadClass(name, resolve);
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : findClass(name);
			}
		};
		// ducvupro6 is initialised in the new loader before ducvupro1 is loaded. The values are
		// read by reflection because the reloaded class differs from the imported one.
		Class.forName("unnamed.ducvupro6", true, restart);
		Class<?> mod = restart.loadClass("unnamed.ducvupro1");
		assertEquals(1234L, mod.getField("timeChat").getLong(null));
		assertEquals("quỷ đá", mod.getField("nBoss").get(null));
	}

	@Test
	public void playerPickerListsOthersMarksAndClearsTheChoice() throws Exception {
		Play.world(ME);
		CharPickerScreen picker = ducvupro1.getInstance().picker;
		choose(5);
		// With no other players, the picker shows a Form rather than its list.
		Play.waitFor(() -> Play.shown() instanceof Form);

		Controller.getInstance().onMessage(Play.message("char|2|Tí|130|110|400|200"));
		Controller.getInstance().onMessage(Play.message("char|3|Sửu|140|110|400|200"));
		choose(5);
		// Only the two other characters are listed, not the own one.
		assertEquals(2, picker.lChar.size());
		picker.lChar.setSelectedIndex(1, true);
		picker.commandAction(picker.ok, picker.lChar);
		assertEquals("Sửu", AutoBot.sChar);
		// After update the chosen entry stays selected. Choosing it again clears the choice,
		// stored as the text "null", and returns to the canvas.
		picker.update();
		assertEquals(1, picker.lChar.getSelectedIndex());
		picker.commandAction(picker.ok, picker.lChar);
		assertEquals("null", AutoBot.sChar);
		Play.waitFor(() -> Play.shown() == GameCanvas.instance);
	}

	@Test
	public void logoutTimerLogsOut() throws Exception {
		Play.world(ME);
		// tm 0 gives no deadline (0), and tm 2 puts the deadline more than 119 seconds ahead.
		ducvupro1.tm = 0;
		assertEquals(0, ducvupro1.logoutTime());
		ducvupro1.tm = 2;
		assertTrue(ducvupro1.logoutTime() - System.currentTimeMillis() > 119000);
		// A deadline 200 ms away logs out: the screen stops being ready, the server sees the
		// client leave and the controller disconnects.
		ducvupro1.timeOut = System.currentTimeMillis() + 200;
		Play.waitFor(() -> !GameCanvas.gameScreen.ready);
		Play.waitFor(() -> Play.output().contains("client left"));
		assertFalse(Controller.getInstance().connected);
	}

	@Test
	public void bossSightingsKeepTheNamedBosses() throws Exception {
		Play.world(ME);
		// Names are separated by ';' and written in lower case. The sighting whose name contains
		// one of them, ignoring case, is kept and the other is dropped.
		ducvupro1.nBoss = "ma gió;quỷ đá;";
		Controller.getInstance().onMessage(Play.message("boss|Quỷ Đá Lớn|Đồi Gió|2"));
		Controller.getInstance().onMessage(Play.message("boss|Ma Băng|Hang Đá|1"));
		assertEquals(1, ducvupro1.listBoss.size());
		// Boss lines give name, map and zone, shown as the name, a dash, the map and "khu" with
		// the zone.
		assertEquals("Quỷ Đá Lớn - Đồi Gió khu 2", ducvupro1.listBoss.elementAt(0).toString());
		// An empty name list keeps every sighting, each stored as a ducvupro7.
		ducvupro1.nBoss = "";
		Controller.getInstance().onMessage(Play.message("boss|Ma Băng|Hang Đá|1"));
		assertEquals(2, ducvupro1.listBoss.size());
		assertTrue(ducvupro1.listBoss.elementAt(1) instanceof ducvupro7);
	}

	@Test
	public void otherPlayersChatIsKeptOutByTheWordLists() throws Exception {
		Play.world(ME, "char|2|Tí|130|110|400|200");
		Play.waitFor(() -> Resources.players.size() == 2);
		GameState other = (GameState) Resources.players.elementAt(1);
		// Chat holding a web address never reaches the character's chat field, while plain chat
		// does.
		Controller.getInstance().onMessage(Play.message("chat|2|mua đồ tại www.shop.vn"));
		assertNull(other.chat);
		Controller.getInstance().onMessage(Play.message("chat|2|chào bạn"));
		assertEquals("chào bạn", other.chat);

		Message m = new Message();
		// isClean answers true when a text holds a link and false for plain text. It is false
		// again when an entry of AutoBot.unblock appears in the text. The list is emptied
		// afterwards so other tests see none.
		assertFalse(m.isClean("chào"));
		assertTrue(m.isClean("xem http://a"));
		AutoBot.unblock = new String[] { "ngocrong" };
		assertFalse(m.isClean("xem http://ngocrong"));
		AutoBot.unblock = new String[0];
	}
}
