/*
 * Tests the client's link end to end. The first test runs Play's world and checks that pick, bean
 * and attack requests change it. The second uses a real local socket to check the frame layout
 * both ways and what a dropped link does. The third feeds messages to Controller directly and
 * checks each one's effect on players, mobs and items.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import unnamed.Controller;
import unnamed.EntityList;
import unnamed.GameState;
import unnamed.MapItem;
import unnamed.Member;
import unnamed.Network;
import unnamed.Resources;

public class ConnectionTest {
	static final String[] WORLD = { "me|1|Tèo|60|120|80|60|1|0|500|300", "char|2|Tí|130|110|400|200",
			"mob|7|Khủng long|0|150|90|15", "item|3|10|Đậu thần|1|70|125", "item|4|11|Áo vải|2|100|130" };

	@Test
	public void requestsReachTheStandInAndItsAnswersChangeTheWorld() throws Exception {
		Play.world(WORLD);
		// Both item records arriving shows that the whole world has loaded.
		Play.waitFor(() -> Resources.items.size() == 2);
		assertEquals("Tèo", GameState.current().name);
		assertEquals(2, Resources.players.size());
		assertEquals(1, Resources.mobs.size());

		Network.getInstance().pickItem(3);
		Play.waitFor(() -> Resources.items.size() == 1);
		assertEquals(4, ((MapItem) Resources.items.elementAt(0)).itemId);
		assertTrue(Play.output().contains("pick item 3"));

		Resources.getInstance().useBean();
		// The bean brings hp and ki to 500 and 300, the last two fields of the me record.
		Play.waitFor(() -> GameState.current().hp == 500 && GameState.current().ki == 300);
		assertTrue(Play.output().contains("use bean"));

		EntityList mobs = new EntityList("vMob");
		mobs.addElement(Resources.mobs.elementAt(0));
		Network.getInstance().attack(mobs, new EntityList("null"), 1);
		// Mob 7 starts at 15, so one attack leaves 5 and the second removes it.
		Play.waitFor(() -> ((Member) Resources.mobs.elementAt(0)).hp == 5);
		Network.getInstance().attack(mobs, new EntityList("null"), 1);
		Play.waitFor(() -> Resources.mobs.isEmpty());
		assertTrue(Play.output().contains("attack kind 1 mobs [7] chars []"));
	}

	@Test
	public void framesAreTypeLengthAndBytesBothWays() throws Exception {
		Play.world();
		// Port 0 lets the system pick a free port.
		ServerSocket listener = new ServerSocket(0);
		Network.getInstance().connect("socket://localhost:" + listener.getLocalPort());
		Socket socket = listener.accept();
		socket.setSoTimeout(5000);
		Play.waitFor(() -> Controller.getInstance().connected);
		Network.getInstance().chat("xin chào");
		DataInputStream in = new DataInputStream(socket.getInputStream());
		assertEquals(1, in.readByte());
		// writeUTF puts a two-byte length before the UTF-8 bytes, so the frame length is their
		// sum.
		assertEquals(2 + "xin chào".getBytes("UTF-8").length, in.readInt());
		assertEquals("xin chào", in.readUTF());

		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		// A type-28 frame with a one-byte true body.
		out.writeByte(28);
		out.writeInt(1);
		out.writeBoolean(true);
		out.flush();
		Play.waitFor(() -> GameCanvas.fireworks);
		// Closing the server side makes the reader fail while the client is not closed, which the
		// test sees as a dialog.
		socket.close();
		listener.close();
		Play.waitFor(() -> GameCanvas.dialog != null);
		assertFalse(Controller.getInstance().connected);
		// Clearing the dialog leaves no state behind for later tests.
		GameCanvas.dialog = null;
	}

	@Test
	public void eachWorldMessageChangesTheWorld() throws Exception {
		Play.world();
		Controller c = Controller.getInstance();
		c.onMessage(Play.message("me|1|Tèo|60|120|80|60|2|1"));
		assertTrue(GameCanvas.gameScreen.ready);
		assertSame(GameState.current(), Resources.players.elementAt(0));
		assertEquals(2, GameState.current().level);
		c.onMessage(Play.message("char|2|Tí|130|110|400|200"));
		assertEquals("Tí", ((GameState) Resources.players.elementAt(1)).name);
		c.onMessage(Play.message("mob|7|Quỷ Đá|1|150|90|30"));
		Member boss = (Member) Resources.mobs.elementAt(0);
		assertEquals(1, boss.type);
		assertEquals(150, boss.x);
		c.onMessage(Play.message("item|3|10|Đậu thần|1|70|125"));
		assertEquals(10, ((MapItem) Resources.items.elementAt(0)).template.id);
		assertEquals(1, ((MapItem) Resources.items.elementAt(0)).playerId);

		// Bodies are big-endian ints: type 15 sets character 2 to hp 9 and ki 8.
		c.onMessage(new unnamed.Message((byte) 15, new byte[] { 0, 0, 0, 2, 0, 0, 0, 9, 0, 0, 0, 8 }));
		assertEquals(9, ((GameState) Resources.players.elementAt(1)).hp);
		assertEquals(8, ((GameState) Resources.players.elementAt(1)).ki);
		GameState.current().mobFocus = boss;
		c.onMessage(new unnamed.Message((byte) 16, new byte[] { 0, 0, 0, 7, 0, 0, 0, 12 }));
		assertEquals(12, boss.hp);
		// Mob hp 0 removes the mob and, since it was focused, clears mobFocus.
		c.onMessage(new unnamed.Message((byte) 16, new byte[] { 0, 0, 0, 7, 0, 0, 0, 0 }));
		assertTrue(Resources.mobs.isEmpty());
		assertNull(GameState.current().mobFocus);
		// Type 14 removes item 3.
		c.onMessage(new unnamed.Message((byte) 14, new byte[] { 0, 0, 0, 3 }));
		assertTrue(Resources.items.isEmpty());
	}
}
