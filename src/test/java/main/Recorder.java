package main;

import javax.microedition.lcdui.Graphics;

/** A Graphics that writes down the texts drawn, each with its colour, and the 1x2 dots. */
public final class Recorder extends Graphics {
	public final StringBuilder out = new StringBuilder();
	public int dots;
	private int color;
	private int tx;
	private int ty;

	/** Paints one frame of the game and returns what was drawn. */
	public static Recorder frame() {
		Recorder r = new Recorder();
		GameCanvas.instance.paint(r);
		return r;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void drawString(String text, int x, int y, int anchor) {
		out.append(Integer.toHexString(color)).append(' ').append(text).append('\n');
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w == 1 && h == 2) dots++;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	public void setClip(int x, int y, int w, int h) {
	}

	public void setFont(javax.microedition.lcdui.Font font) {
	}

	public void drawRect(int x, int y, int w, int h) {
	}

	public void drawRegion(javax.microedition.lcdui.Image image, int a, int b, int c, int d, int e, int f, int g, int h) {
	}

	public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor) {
	}

	public String toString() {
		return out.toString();
	}
}
