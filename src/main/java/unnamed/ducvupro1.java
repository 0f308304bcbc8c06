/*
 * Holds the mod's settings as static fields and shows its menu as an lcdui List. showMenu lists
 * each toggle with its on or off state. commandAction flips the picked toggle and starts a new
 * worker thread when auto chat, buff, attack or pickup is switched on; the other rows open the
 * player picker, the settings screen or the game canvas. addBoss, checkHide and logoutTime apply
 * the boss name filter, the hidden item drops and the timed logout.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

public class ducvupro1 implements CommandListener {
	public static boolean autoBuff;
	public static boolean autoNhat;
	public static boolean tuDanh;
	public static boolean autoChat;
	public static boolean ht1;
	public static boolean ht2;
	public static boolean ht3;
	public static boolean ontb;
	public static boolean tip;
	public static int hp;
	public static int ki;
	public static int kc;
	public static int sBoss;
	public static int cdts;
	public static int tm;
	public static String nBoss;
	public static String textChat;
	public static long timeChat;
	public static long timeOut;
	public static EntityList listBoss = new EntityList("vBoss");
	// template ids of the item drops the mod hides
	public static int[] hideItems = { 74, 75, 76, 77 };
	private static ducvupro1 instance;
	public List menu;
	public Command back = new Command("Quay lại", Command.EXIT, 1);
	public ducvupro6 settings = new ducvupro6();
	public CharPickerScreen picker = new CharPickerScreen();

	public static ducvupro1 getInstance() {
		if (instance == null) instance = new ducvupro1();
		return instance;
	}

	public static void Sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) { }
	}

	public static boolean checkHide(int templateId) {
		for (int i = 0; i < hideItems.length; i++)
			if (hideItems[i] == templateId) return true;
		return false;
	}

	/** The time tm minutes from now; 0 when tm is 0, meaning no logout. */
	public static long logoutTime() {
		// With tm 5 this is now plus 300000 ms; the long factor keeps the product from overflowing
		// an int.
		return tm == 0 ? 0 : System.currentTimeMillis() + tm * 60000L;
	}

	/** Keeps a boss sighting whose name is among nBoss (";"-separated; an empty list keeps every boss, an empty entry matches none). */
	public static void addBoss(String name, String map, String khu) {
		// An empty nBoss still splits into one empty piece, so the loop runs once and its first
		// test keeps the boss.
		String[] names = StringUtil.split(nBoss, ";", 0);
		for (int i = 0; i < names.length; i++) {
			if (nBoss.length() == 0 || names[i].trim().length() > 0 && name.toLowerCase().indexOf(names[i].trim().toLowerCase()) != -1) {
				listBoss.addElement(new ducvupro7(name, map, khu, System.currentTimeMillis()));
				// Returning after the first match adds one entry even when several names fit. With
				// nBoss "Quỷ;Rồng", a sighting named Quỷ Đá matches on the first name.
				return;
			}
		}
	}

	private static String onOff(boolean on) {
		return on ? ": Bật" : ": Tắt";
	}

	public void showMenu() {
		menu = new List("Mod", List.IMPLICIT);
		menu.append("Auto chat" + onOff(autoChat), null);
		menu.append("Auto buff đậu" + onOff(autoBuff), null);
		menu.append("Auto đánh" + onOff(tuDanh), null);
		menu.append("Auto nhặt đồ" + onOff(autoNhat), null);
		menu.append("Né BOSS" + onOff(AutoBot.neBoss), null);
		menu.append("Người chơi khác", null);
		menu.append("Cài đặt", null);
		menu.append("Quay lại game", null);
		menu.addCommand(back);
		menu.setCommandListener(this);
		Display.getDisplay(GameMidlet.instance).setCurrent(menu);
	}

	public void commandAction(Command command, Displayable displayable) {
		// The Back command counts as row 7, the return to the game.
		int index = command == back ? 7 : menu.getSelectedIndex();
		// Each toggle flips inside the test, so a thread starts only on the switch to on;
		// switching off just clears the flag.
		if (index == 0 && (autoChat = !autoChat)) new ducvupro5().start();
		if (index == 1 && (autoBuff = !autoBuff)) new ducvupro2().start();
		if (index == 2 && (tuDanh = !tuDanh)) new ducvupro4().start();
		if (index == 3 && (autoNhat = !autoNhat)) new ducvupro3().start();
		if (index == 4) AutoBot.neBoss = !AutoBot.neBoss;
		if (index == 5) picker.update();
		if (index == 6) settings.update();
		if (index == 7) Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
		// Rows 0 to 4 rebuild the list so that the labels show the new state; the other rows have
		// handed the display to another screen.
		if (index < 5) showMenu();
	}
}
