package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import main.GameCanvas;
import main.GameMidlet;

public final class ducvupro6 implements CommandListener {

	public Form f = new Form("NRO Mod - ModTool");
	public Command save;
	public Command cancel;
	public TextField text;
	public TextField time;
	public TextField hp;
	public TextField ki;
	public TextField kc;
	public TextField sb;
	public TextField nb;
	public TextField lab;
	public TextField lak;
	public TextField tio;
	public static ChoiceGroup cg;
	public static ChoiceGroup cg2;
	public static long tak = 500;
	public static long tab = 0;
	public static ByteArrayInputStream bis;
	public static ByteArrayOutputStream bos;
	public static DataInputStream dis;
	public static DataOutputStream dos;
	public static RecordStore rms;
	// Defaults first, then the saved settings if a record exists
	static {
		ducvupro1.hp = 100;
		ducvupro1.ki = 100;
		ducvupro1.kc = 100;
		ducvupro1.sBoss = 5;
		ducvupro1.cdts = 1;
		ducvupro1.nBoss = "fire;android;broly";
		ducvupro1.textChat = "Ngọc Rồng Online/nFacebook: www.facebook.com/sample.page";
		ducvupro1.timeChat = 3000;
		ducvupro1.tm = 0;
		try {
			rms = RecordStore.openRecordStore("modtool_NRO_DataBase", true);
			if (rms.getNumRecords() != 0) {
				bis = new ByteArrayInputStream(rms.getRecord(1));
				dis = new DataInputStream(bis);
				tak = dis.readLong();
				tab = dis.readLong();
				ducvupro1.timeChat = dis.readLong();
				ducvupro1.tm = dis.readInt();
				ducvupro1.hp = dis.readInt();
				ducvupro1.ki = dis.readInt();
				ducvupro1.kc = dis.readInt();
				ducvupro1.sBoss = dis.readInt();
				ducvupro1.cdts = dis.readInt();
				ducvupro1.nBoss = dis.readUTF();
				ducvupro1.textChat = dis.readUTF();
				ducvupro1.ht1 = dis.readBoolean();
				ducvupro1.ht2 = dis.readBoolean();
				ducvupro1.ht3 = dis.readBoolean();
				ducvupro1.ontb = dis.readBoolean();
				ducvupro1.tip = dis.readBoolean();
			}
			rms.closeRecordStore();
		} catch (Exception error) {
			try { rms.closeRecordStore(); } catch (Exception e) { }
		}
	}
	public ducvupro6() {
		f.append("• Auto Chat:");
		f.append(text = new TextField("Văn bản:", ducvupro1.textChat, 5000, TextField.ANY));
		f.append("* Lưu ý: mỗi dòng cách nhau bằng văn bản /n");
		f.append(time = new TextField("Quãng nghỉ:", ducvupro1.timeChat+"", 500, TextField.NUMERIC));
		f.append("• Auto Buff Đậu:");
		f.append(hp = new TextField("Buff đậu khi HP dưới:", ducvupro1.hp+"", 500, TextField.NUMERIC));
		f.append(ki = new TextField("Buff đậu khi KI dưới:", ducvupro1.ki+"", 500, TextField.NUMERIC));
		f.append(lab = new TextField("Thời gian buff đậu: (millis)", tab+"", 500, TextField.NUMERIC));
		f.append("• Auto Đánh:");
		f.append(lak = new TextField("Thời gian đánh: (millis)", tak+"", 500, TextField.NUMERIC));
		f.append("• Auto Nhặt Đồ:");
		f.append(kc = new TextField("Khoảng cách nhặt:", ducvupro1.kc+"", 500, TextField.NUMERIC));
		f.append("• Tàn Sát:");
		f.append(cg = new ChoiceGroup(null, Choice.EXCLUSIVE, new String[]{"Đánh tất cả", "Đánh quái thường", "Đánh siêu quái"}, new Image[3]));
		f.append("• Săn BOSS:");
		f.append(nb = new TextField("Tên BOSS:", ducvupro1.nBoss, 500, TextField.ANY));
		f.append("Nhiều tên cách nhau bằng dấu chấm phẩy (;). Để trống sẽ săn tất cả.");
		f.append(sb = new TextField("Thông báo ngoài màn hình:", ducvupro1.sBoss+"", 2, TextField.NUMERIC));
		f.append("• Khác:");
		f.append(tio = new TextField("Đăng xuất sau: (phút)", ducvupro1.tm+"", 500, TextField.NUMERIC));
		f.append(cg2 = new ChoiceGroup("• Hiển thị:", Choice.MULTIPLE, new String[]{"Hiện giờ", "Hiện vàng", "Hiện tiềm năng", "Tắt thông báo", "Chỉ dẫn"}, new Image[5]));
		f.addCommand(save = new Command("Lưu", Command.OK, 1));
		f.addCommand(cancel = new Command("Hủy", Command.EXIT, 1));
		f.setCommandListener(this);
	}
	public static void showNotice(final String s) {
		GameCanvas.showNotice(s);
	}
	public static void logOut() {
		GameCanvas.gameScreen.logout();
	}
	public void commandAction(final Command command, final Displayable displayable) {
		if (command == save) {
			tak = num(lak, tak);
			tab = num(lab, tab);
			ducvupro1.timeChat = num(time, ducvupro1.timeChat);
			ducvupro1.tm = num(tio, ducvupro1.tm);
			ducvupro1.hp = num(hp, ducvupro1.hp);
			ducvupro1.ki = num(ki, ducvupro1.ki);
			ducvupro1.kc = num(kc, ducvupro1.kc);
			ducvupro1.sBoss = num(sb, ducvupro1.sBoss);
			ducvupro1.nBoss = nb.getString();
			ducvupro1.textChat = text.getString();
			ducvupro1.cdts = (cg.isSelected(0) ? 0 : (cg.isSelected(1) ? 1 : 2));
			ducvupro1.ht1 = cg2.isSelected(0);
			ducvupro1.ht2 = cg2.isSelected(1);
			ducvupro1.ht3 = cg2.isSelected(2);
			ducvupro1.ontb = cg2.isSelected(3);
			ducvupro1.tip = cg2.isSelected(4);
			ducvupro1.timeOut = ducvupro1.logoutTime();
			try {
				bos = new ByteArrayOutputStream();
				dos = new DataOutputStream(bos);
				dos.writeLong(tak);
				dos.writeLong(tab);
				dos.writeLong(ducvupro1.timeChat);
				dos.writeInt(ducvupro1.tm);
				dos.writeInt(ducvupro1.hp);
				dos.writeInt(ducvupro1.ki);
				dos.writeInt(ducvupro1.kc);
				dos.writeInt(ducvupro1.sBoss);
				dos.writeInt(ducvupro1.cdts);
				dos.writeUTF(ducvupro1.nBoss);
				dos.writeUTF(ducvupro1.textChat);
				dos.writeBoolean(ducvupro1.ht1);
				dos.writeBoolean(ducvupro1.ht2);
				dos.writeBoolean(ducvupro1.ht3);
				dos.writeBoolean(ducvupro1.ontb);
				dos.writeBoolean(ducvupro1.tip);
				dos.flush();
				dos.close();
				bos.flush();
				rms = RecordStore.openRecordStore("modtool_NRO_DataBase", true);
				final byte[] byteArray = bos.toByteArray();
				bos.close();
				if (rms.getNumRecords() == 0) rms.addRecord(byteArray, 0, byteArray.length);
				else rms.setRecord(1, byteArray, 0, byteArray.length);
				rms.closeRecordStore();
			} catch (Exception ex) {
				try { rms.closeRecordStore(); } catch (Exception e) { }
				showNotice("Không lưu được cài đặt!");
			}
			Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
			ducvupro1.getInstance().showMenu();
		}
		if (command == cancel) {
			Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
			ducvupro1.getInstance().showMenu();
		}
	}
	/** The field's number, or old when the field is empty or holds no number that fits. */
	static long num(final TextField field, final long old) {
		try {
			return Long.parseLong(field.getString());
		} catch (NumberFormatException e) {
			return old;
		}
	}
	static int num(final TextField field, final int old) {
		try {
			return Integer.parseInt(field.getString());
		} catch (NumberFormatException e) {
			return old;
		}
	}
	public final void update() {
		cg.setSelectedIndex(ducvupro1.cdts, true);
		cg2.setSelectedIndex(0, ducvupro1.ht1);
		cg2.setSelectedIndex(1, ducvupro1.ht2);
		cg2.setSelectedIndex(2, ducvupro1.ht3);
		cg2.setSelectedIndex(3, ducvupro1.ontb);
		cg2.setSelectedIndex(4, ducvupro1.tip);
		Display.getDisplay(GameMidlet.instance).setCurrent(f);
	}
}
