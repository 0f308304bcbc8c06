package unnamed;

public class ducvupro4 extends Thread {
	public void danhNguoi() {
		EntityList v = new EntityList("vChar");
		v.addElement(GameState.current().charFocus);
		Network.getInstance().attack(new EntityList("null"), v, 2);
	}
	public void danhQuai() {
		EntityList v = new EntityList("vMob");
		v.addElement(GameState.current().mobFocus);
		Network.getInstance().attack(v, new EntityList("null"), 1);
	}
	@Override
	public void run() {
		while (ducvupro1.tuDanh) {
			if (GameState.current().mobFocus != null && !CharPickerScreen.hasBossMember(Resources.mobs)) danhQuai();
			if (GameState.current().charFocus != null) danhNguoi();
			try { 
				sleep(ducvupro6.tak); 
			} catch (Exception e2) { }
			
		}
	}
}
