/*
 * Network hands each Message to onMessage, which reads the payload fields in a fixed order for the
 * message type and applies them to the Resources lists, to the player in GameState and to the UI
 * classes. If an IOException comes from a payload that is too short, the message stops being
 * handled without notice, and the fields already applied stay applied. One instance is shared
 * through getInstance, and the connection flags are set only through the setters.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;

/**
 * Turns each server message into the game's calls. Message types: 10 own character, 11 other
 * character, 12 mob, 13 item drop, 14 item drop gone, 15 hp/ki, 16 mob hp, 17 NPC talk, 18 long
 * notice, 19 link, 20 guide script, 21 shop, 22 timed message, 23 its final phase, 24 effect,
 * 25 effect gone, 26 frame animation, 27 dart, 28 fireworks, 29 boss sighting, 30 player chat.
 */
public final class Controller implements PacketHandler {
	private static Controller instance;
	public boolean connected;
	public boolean interrupted;
	public boolean paused;

	public static Controller getInstance() {
		if (instance == null) instance = new Controller();
		return instance;
	}

	/** Closes the connection and forgets the player. */
	public void reset() {
		Network.getInstance().close();
		GameState.player = new GameState();
		Resources.guide.active = false;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * The argument is stored as interrupted; true also shows the connection-lost notice.
	 */
	public void setReady(boolean interrupted) {
		this.interrupted = interrupted;
		if (interrupted) GameCanvas.showNotice(Strings.connectionLost);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * A linear search that returns the first character with the id, or null.
	 */
	private static GameState findChar(int id) {
		for (int i = 0; i < Resources.players.size(); i++)
			if (((GameState) Resources.players.elementAt(i)).id == id) return (GameState) Resources.players.elementAt(i);
		return null;
	}

	private static Member findMob(int id) {
		for (int i = 0; i < Resources.mobs.size(); i++)
			if (((Member) Resources.mobs.elementAt(i)).id == id) return (Member) Resources.mobs.elementAt(i);
		return null;
	}

	/**
	 * The read order id, name, x, y, hp, ki must match the order in which the server sends the
	 * fields.
	 */
	private static GameState readCharacter(GameState c, DataInputStream in) throws IOException {
		c.id = in.readInt();
		c.name = in.readUTF();
		c.x = in.readInt();
		c.y = in.readInt();
		c.hp = in.readInt();
		c.ki = in.readInt();
		return c;
	}

	public void onMessage(Message msg) {
		DataInputStream in = msg.getInput();
		try {
			switch (msg.type) {
			case 10: {
				// The existing player object is filled in place, so focus and camera references to
				// it stay valid.
				GameState me = readCharacter(GameState.current(), in);
				me.level = in.readInt();
				me.showOptionalTab = in.readBoolean();
				me.profile = me;
				// The check keeps a repeated own-character message from adding the player twice.
				if (!Resources.players.contains(me)) Resources.players.addElement(me);
				// This turns on world drawing in GameCanvas.paint.
				GameCanvas.gameScreen.ready = true;
				MenuHelper.updateMenuItems();
				MenuHelper.buildInfoLabels();
				break;
			}
			case 11:
				Resources.players.addElement(readCharacter(new GameState(), in));
				break;
			case 12: {
				Member mob = new Member();
				mob.id = in.readInt();
				mob.name = in.readUTF();
				mob.type = in.readInt();
				mob.x = in.readInt();
				mob.y = in.readInt();
				mob.hp = in.readInt();
				Resources.mobs.addElement(mob);
				break;
			}
			case 13: {
				MapItem item = new MapItem();
				item.itemId = in.readInt();
				item.template.id = in.readInt();
				item.template.name = in.readUTF();
				item.playerId = in.readInt();
				item.x = in.readInt();
				item.y = in.readInt();
				Resources.items.addElement(item);
				break;
			}
			case 14: {
				int itemId = in.readInt();
				// Walks from the end so that removal does not skip entries; every item with the id
				// is removed.
				for (int i = Resources.items.size() - 1; i >= 0; i--)
					if (((MapItem) Resources.items.elementAt(i)).itemId == itemId) Resources.items.removeElementAt(i);
				break;
			}
			case 15: {
				// hp and ki are read even when the id is unknown, and are then dropped.
				GameState c = findChar(in.readInt());
				int hp = in.readInt();
				int ki = in.readInt();
				if (c != null) {
					c.hp = hp;
					c.ki = ki;
				}
				break;
			}
			case 16: {
				Member mob = findMob(in.readInt());
				int hp = in.readInt();
				if (mob != null) {
					mob.hp = hp;
					// A mob at 0 hp or below is removed, and the player's focus is cleared if it
					// was on that mob.
					if (hp <= 0) {
						Resources.mobs.removeElement(mob);
						if (GameState.current().mobFocus == mob) GameState.current().mobFocus = null;
					}
				}
				break;
			}
			case 17: {
				Entity npc = new Entity();
				npc.name = in.readUTF();
				PopupBox.showMessage(in.readUTF(), npc);
				break;
			}
			case 18:
				PopupBox.showPagedText(in.readUTF(), 0, new Entity());
				PopupBox.pagePopup.primaryButton = new Button(Strings.close, PopupBox.pagePopup, 1001, null);
				break;
			case 19: {
				PopupBox link = PopupBox.createPopup(in.readUTF(), 100000, new Entity());
				// Arguments are read left to right, so the first string is the popup text and the
				// second is the button's argument.
				link.primaryButton = new Button(Strings.open, link, 1000, in.readUTF());
				break;
			}
			case 20:
				// Each entry reads its text before its delay. Entries are added to the script that
				// is already there.
				for (int n = in.readInt(); n > 0; n--) Resources.guide.script.entries.addElement(new ChatEntry(in.readUTF(), in.readInt()));
				Resources.guide.active = true;
				break;
			case 21:
				// The shop list is replaced, not merged.
				ItemData.items.removeAllElements();
				for (int n = in.readInt(); n > 0; n--) {
					ItemData row = new ItemData();
					row.id = in.readInt();
					row.name = in.readUTF();
					row.price = in.readInt();
					row.premiumPrice = in.readInt();
					ItemData.items.addElement(row);
				}
				GameCanvas.shopPanel.open(true);
				break;
			case 22: {
				String title = in.readUTF();
				String subtitle = in.readUTF();
				// An empty subtitle becomes null.
				TimedMessage.setMessage(title, subtitle.length() > 0 ? subtitle : null, in.readInt());
				break;
			}
			case 23:
				TimedMessage.showFinal();
				break;
			case 24:
				// The four ints are read in the order id, type, x, y.
				EffectManager.addEffect(new Effect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
				break;
			case 25:
				EffectManager.removeEffect(in.readInt());
				break;
			case 26: {
				int kind = in.readInt();
				int id = in.readInt();
				int x = in.readInt();
				int y = in.readInt();
				int count = in.readInt();
				// extra is a character id for kind 2, a tint for kind 3 and a mob id for kind 4.
				// Kinds outside 0..4 are ignored.
				int extra = in.readInt();
				if (kind == 0) FrameAnimation.spawn(id, x, y, count);
				if (kind == 1) Effect2.spawn(id, x, y, count);
				if (kind == 2) Effect2.spawnFollowing(id, findChar(extra), count);
				if (kind == 3) Effect2.spawnTinted(id, x, y, count, extra);
				if (kind == 4) Effect2.spawnAttached(id, findMob(extra), count);
				break;
			}
			case 27: {
				int x = in.readInt();
				int y = in.readInt();
				GameState target = findChar(in.readInt());
				// The last three arguments are read left to right after the target id.
				DartFlight.spawn(x, y, false, in.readInt(), in.readInt(), target, in.readInt());
				break;
			}
			case 28:
				GameCanvas.fireworks = in.readBoolean();
				break;
			case 29:
				ducvupro1.addBoss(in.readUTF(), in.readUTF(), in.readUTF());
				break;
			case 30: {
				GameState c = findChar(in.readInt());
				String text = in.readUTF();
				if (c != null && !msg.isClean(text)) c.chat = text;
				break;
			}
			}
		} catch (IOException e) { }
	}
}
