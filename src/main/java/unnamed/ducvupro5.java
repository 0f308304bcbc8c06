package unnamed;

public class ducvupro5 extends Thread {
	public int i = -1;
	@Override
	public void run() {
		String[] chat = StringUtil.split(ducvupro1.textChat, "/n", 0);
		while (ducvupro1.autoChat) {
			i++;
			i %= chat.length;
			Network.getInstance().chat(chat[i]);
			try {
				sleep(ducvupro1.timeChat);
			} catch (Exception e) { }
		}
	}
}
