/*
 * Stand-in for the game server (not the real one): a small socket server on this machine that
 * sends the client the world read from a file, prints one line for every request it receives,
 * and answers only a pick (the drop goes), a bean (hp and ki back to their maximum) and an
 * attack (the mob loses hp and goes at 0).
 *
 * Usage: java server.GameServer WORLD_FILE [PORT]   (port 19128 by default, 0 for any free one)
 *
 * A world file holds one line per message, its fields separated by "|"; the first field names
 * its kind (see KINDS), lines starting with "#" are comments, "\n" in a text is a line break,
 * and a text that ends a line takes the rest of it. The own character's line ends with
 * its maximum hp and ki, which only the stand-in reads.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class GameServer {
	/** Kind, message type, fields: i a number, s a text, z yes (1) or no, * repeats what follows. */
	static final String[][] KINDS = {
		{ "me", "10", "isiiiiiz" }, { "char", "11", "isiiii" }, { "mob", "12", "isiiii" }, { "item", "13", "iisiii" },
		{ "talk", "17", "ss" }, { "notice", "18", "s" }, { "link", "19", "ss" }, { "guide", "20", "*si" },
		{ "shop", "21", "*isii" }, { "timed", "22", "ssi" }, { "final", "23", "" }, { "effect", "24", "iiii" },
		{ "noeffect", "25", "i" }, { "anim", "26", "iiiiii" }, { "dart", "27", "iiiiii" }, { "fireworks", "28", "z" },
		{ "boss", "29", "sss" }, { "chat", "30", "is" } };
	static final int DAMAGE = 10;
	public PrintStream log = System.out;
	final List<String[]> world = new ArrayList<>();
	public ServerSocket socket;

	public GameServer(List<String> lines) {
		for (String line : lines)
			if (!line.trim().isEmpty() && !line.startsWith("#")) world.add(fields(line));
	}

	/** A line's fields; a last text field takes the rest of the line, "|" and all. */
	public static String[] fields(String line) {
		for (String[] kind : KINDS)
			if (line.startsWith(kind[0] + "|") && kind[2].endsWith("s") && kind[2].indexOf('*') < 0)
				return line.split("\\|", kind[2].length() + 1);
		return line.split("\\|", -1);
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
		server.start(args.length > 1 ? Integer.parseInt(args[1]) : 19128);
	}

	/** Listens on the loopback address and serves each client on its own thread; returns the port. */
	public int start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		log.println("listening on port " + socket.getLocalPort());
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket client = socket.accept();
					new Thread(() -> serve(client)).start();
				}
			} catch (IOException e) {
				log.println("stopped");
			}
		});
		accept.start();
		return socket.getLocalPort();
	}

	void serve(Socket client) {
		try (Socket c = client; DataInputStream in = new DataInputStream(c.getInputStream());
				DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
			log.println("client connected");
			synchronized (this) {
				for (String[] line : world) send(out, line);
			}
			while (true) {
				byte type = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				synchronized (this) {
					handle(type, new DataInputStream(new ByteArrayInputStream(data)), out);
				}
			}
		} catch (IOException e) {
			log.println("client left");
		}
	}

	void handle(byte type, DataInputStream in, DataOutputStream out) throws IOException {
		if (type == 1) log.println("chat: " + in.readUTF());
		if (type == 2) {
			int id = in.readInt();
			log.println("pick item " + id);
			String[] item = find("item", id);
			if (item != null) {
				world.remove(item);
				send(out, 14, id);
			}
		}
		if (type == 3) {
			int kind = in.readByte();
			List<Integer> mobs = readIds(in);
			log.println("attack kind " + kind + " mobs " + mobs + " chars " + readIds(in));
			for (int id : mobs) {
				String[] mob = find("mob", id);
				if (mob != null) {
					int hp = Math.max(0, Integer.parseInt(mob[6]) - DAMAGE);
					mob[6] = String.valueOf(hp);
					if (hp == 0) world.remove(mob);
					send(out, 16, id, hp);
				}
			}
		}
		if (type == 4) {
			log.println("use bean");
			String[] me = find("me", -1);
			me[5] = me[9];
			me[6] = me[10];
			send(out, 15, Integer.parseInt(me[1]), Integer.parseInt(me[5]), Integer.parseInt(me[6]));
		}
		if (type == 5) log.println("request action " + in.readByte() + " id " + in.readByte() + " text " + in.readUTF());
	}

	static List<Integer> readIds(DataInputStream in) throws IOException {
		List<Integer> ids = new ArrayList<>();
		for (int n = in.readByte(); n > 0; n--) ids.add(in.readInt());
		return ids;
	}

	/** The world line of that kind and id; id -1 takes the first of the kind. */
	String[] find(String kind, int id) {
		for (String[] line : world)
			if (line[0].equals(kind) && (id == -1 || Integer.parseInt(line[1]) == id)) return line;
		return null;
	}

	public static void send(DataOutputStream out, String[] line) throws IOException {
		for (String[] kind : KINDS) {
			if (!kind[0].equals(line[0])) continue;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			String format = kind[2];
			int star = format.indexOf('*');
			if (star >= 0) {
				format = format.substring(star + 1);
				data.writeInt((line.length - 1) / format.length());
			}
			for (int i = 1; i < line.length && (star >= 0 || i <= format.length()); i++) {
				char f = format.charAt((i - 1) % format.length());
				if (f == 's') data.writeUTF(line[i].replace("\\n", "\n"));
				if (f == 'i') data.writeInt(Integer.parseInt(line[i].trim()));
				if (f == 'z') data.writeBoolean(line[i].trim().equals("1"));
			}
			frame(out, Integer.parseInt(kind[1]), bytes.toByteArray());
		}
	}

	static void send(DataOutputStream out, int type, int... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		for (int v : values) data.writeInt(v);
		frame(out, type, bytes.toByteArray());
	}

	static void frame(DataOutputStream out, int type, byte[] data) throws IOException {
		out.writeByte(type);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}
}
