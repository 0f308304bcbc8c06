/*
 * Pairs a small system lcdui font with a fixed colour. The static instances are shared text styles
 * that the drawing code across the game uses. drawString sets the font and colour on the wrapped
 * Graphics before each draw and always anchors at TOP, so y is the top of the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A coloured lcdui font. Align 0 is left, 1 right and 2 centre.
 */
public final class Font {
	public static Font regular = new Font(0x000000, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font body = new Font(0x303030, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font tag0 = new Font(0x0000c0, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font tag1 = new Font(0xc00000, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font tag2 = new Font(0x008000, javax.microedition.lcdui.Font.STYLE_BOLD);
	public static Font tag4 = new Font(0x800080, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font tag5 = new Font(0xc06000, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font tag7 = new Font(0x000060, javax.microedition.lcdui.Font.STYLE_BOLD);
	public static Font itemFont = new Font(0xffffff, javax.microedition.lcdui.Font.STYLE_PLAIN);
	public static Font highlightFont = new Font(0xffff00, javax.microedition.lcdui.Font.STYLE_BOLD);
	public static Font headerFont = new Font(0xffffff, javax.microedition.lcdui.Font.STYLE_BOLD);
	/**
	 * This is the same object as headerFont, not a copy.
	 */
	public static Font messageFont = headerFont;
	public static Font subtitleFont = new Font(0xc0c0c0, javax.microedition.lcdui.Font.STYLE_PLAIN);
	private javax.microedition.lcdui.Font font;
	private int color;

	private Font(int color, int style) {
		this.color = color;
		this.font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, javax.microedition.lcdui.Font.SIZE_SMALL);
	}

	public void drawString(Graphics2 g, String text, int x, int y, int align) {
		g.g.setFont(font);
		g.setColor(color);
		// Align values other than 1 and 2 fall back to left.
		g.g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/** Breaks text at "\n" and between words so that each line fits width. */
	public String[] wrapText(String text, int width) {
		Vector lines = new Vector();
		String[] paragraphs = StringUtil.split(text, "\n", 0);
		for (int i = 0; i < paragraphs.length; i++) {
			String[] words = StringUtil.split(paragraphs[i], " ", 0);
			// A line always starts with a word even when that word alone is wider than width, so a
			// word that is too wide gets a line of its own.
			String line = words[0];
			for (int j = 1; j < words.length; j++) {
				// Example with width 50: if "aa bb" measures 40 and "aa bb cc" measures 60, the
				// lines are "aa bb" and "cc".
				if (stringWidth(line + " " + words[j]) > width) {
					lines.addElement(line);
					line = words[j];
				} else line = line + " " + words[j];
			}
			// Every paragraph ends its own line, so each "\n" always starts a new line.
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
