package unnamed;

public class ducvupro3 extends Thread {
	public static double distance(int vx, int vy, int tx, int ty) {
		return Math.sqrt(((vx - tx) * (vx - tx)) + ((vy - ty) * (vy - ty)));
	}
	@Override
	public void run() {
		while (ducvupro1.autoNhat) {
			for (int i = 0; i < Resources.items.size(); i++) {
				MapItem item = (MapItem)Resources.items.elementAt(i);
				if (item != null && ducvupro1.checkHide(item.template.id)) {
					Resources.items.removeElementAt(i);
					// stay on the same index after removal
					i--;
				}
				else if (item != null && distance(GameState.current().x, GameState.current().y, item.x, item.y) <= ducvupro1.kc && item.playerId == GameState.current().id) {
					Network.getInstance().pickItem(item.itemId);
					if (Resources.items.size() < 10) ducvupro1.Sleep(1000);
					else ducvupro1.Sleep(3000);
				}
			}
			ducvupro1.Sleep(100);
		}
	}
}
