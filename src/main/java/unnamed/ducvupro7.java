package unnamed;

public class ducvupro7 {
	long time;
	String map;
	String khu;
	String name;
	public ducvupro7(String name, String map, String khu, long time) {
		this.name = name;
		this.map = map;
		this.khu = khu;
		this.time = time;
	}
	public String toString() {
		return name + " - " + map + " khu " + khu;
	}
}
