/*
 * A trail position, with a frame count that starts at zero.
 */
package unnamed;

public final class TrailPoint {
	public int x;
	public int y;
	public int frame;

	public TrailPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
