/*
 * Runs the client side of the server link. connect drops any earlier link and starts a reader
 * thread. run opens the socket and queues each incoming frame in inbox. update, called from the
 * frame loop, passes the queued messages to the handler in arrival order. send and the request
 * helpers write frames back, and the handler hears of connects, drops and pauses.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server. Each message travels as its type (a byte), its length (an
 * int) and its bytes. Incoming messages wait in inbox until the frame loop hands them on.
 */
public final class Network implements Runnable {
	private static Network instance = new Network();
	public PacketHandler handler = Controller.getInstance();
	private String url;
	private StreamConnection connection;
	private DataOutputStream out;
	private boolean closed;
	private EntityList inbox = new EntityList("vMessage");

	public static Network getInstance() {
		return instance;
	}

	/** url is a socket address such as socket://localhost:19128. */
	public void connect(String url) {
		close();
		this.url = url != null ? url : "socket://localhost:19128";
		closed = false;
		new Thread(this).start();
	}

	public void run() {
		StreamConnection own = null;
		try {
			// The link is kept in both own and connection, so a reader whose link was replaced
			// since can tell that it is stale.
			connection = own = (StreamConnection) Connector.open(url);
			DataInputStream in = own.openDataInputStream();
			out = own.openDataOutputStream();
			handler.setConnected(true);
			while (true) {
				byte type = in.readByte();
				// The int length sizes the buffer, and readFully blocks until every byte of the
				// body has arrived.
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				inbox.addElement(new Message(type, data));
			}
		} catch (Exception e) {
			// Only the reader of the current link reports the drop. setReady gets false after
			// close and true when the server went away.
			if (own == connection) {
				out = null;
				handler.setConnected(false);
				handler.setReady(!closed);
			}
		}
	}

	/** Hands the messages received since the last frame to the handler. */
	public void update() {
		while (inbox.size() > 0) {
			Message msg = (Message) inbox.elementAt(0);
			// Removing the head before handing it on means each message is handled once.
			inbox.removeElementAt(0);
			handler.onMessage(msg);
		}
	}

	public synchronized void send(Message msg) {
		if (out != null) {
			try {
				// The body is built first so that its length can be written before it.
				byte[] data = msg.toBytes();
				out.writeByte(msg.type);
				out.writeInt(data.length);
				out.write(data);
				out.flush();
			} catch (IOException e) { }
		}
	}

	public void close() {
		closed = true;
		out = null;
		inbox.removeAllElements();
		handler.setConnected(false);
		try {
			handler.setPaused(true);
			if (connection != null) connection.close();
			connection = null;
		} catch (IOException e) { }
	}

	public void chat(String text) {
		try {
			Message msg = new Message((byte) 1);
			msg.getOutput().writeUTF(text);
			send(msg);
		} catch (IOException e) { }
	}

	public void pickItem(int itemId) {
		try {
			Message msg = new Message((byte) 2);
			msg.getOutput().writeInt(itemId);
			send(msg);
		} catch (IOException e) { }
	}

	/** kind 1 attacks the mobs, kind 2 the characters. */
	public void attack(EntityList mobs, EntityList chars, int kind) {
		try {
			Message msg = new Message((byte) 3);
			DataOutputStream o = msg.getOutput();
			o.writeByte(kind);
			// Each list goes out as a one-byte count followed by one int id per entry.
			o.writeByte(mobs.size());
			for (int i = 0; i < mobs.size(); i++) o.writeInt(((Member) mobs.elementAt(i)).id);
			o.writeByte(chars.size());
			for (int i = 0; i < chars.size(); i++) o.writeInt(((GameState) chars.elementAt(i)).id);
			send(msg);
		} catch (IOException e) { }
	}

	public void useBean() {
		send(new Message((byte) 4));
	}

	public void sendRequest(byte action, byte id, String text) {
		try {
			Message msg = new Message((byte) 5);
			msg.getOutput().writeByte(action);
			msg.getOutput().writeByte(id);
			msg.getOutput().writeUTF(text != null ? text : "");
			send(msg);
		} catch (IOException e) { }
	}
}
