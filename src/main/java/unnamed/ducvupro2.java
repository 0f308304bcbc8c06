package unnamed;

public class ducvupro2 extends Thread {
	@Override
	public void run() {
		while (ducvupro1.autoBuff) {
			ducvupro1.Sleep(100);
			if ((ducvupro6.tab == 0 && GameState.current().hp < ducvupro1.hp) || GameState.current().ki < ducvupro1.ki) {
				Resources.getInstance().useBean();
				ducvupro1.Sleep(500);
			} else if (ducvupro6.tab > 0 && GameState.current().hp > 0) {
				Resources.getInstance().useBean();
				ducvupro1.Sleep(ducvupro6.tab);
			}
		}
	}
}
