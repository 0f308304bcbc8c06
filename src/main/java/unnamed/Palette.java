/*
 * Holds mutable static layout sizes and a fixed sixteen-entry int table, all read directly as
 * static fields.
 */
package unnamed;

public final class Palette {
   public static int marginLeft = 17;
   public static int buttonWidth = 24;
   public static int panelTop = 33;
   public static int headerHeight = 36;
   public static int listOffset = 40;
   public static int gap = 3;
   public static final int[] colors = new int[]{1618168, 1938102, 43488, 16316528, 1628316, 3270903, 3576979, 6999725, 14594155, 8562616, 16026508, 1052688, 13952747, 15268088, 1628316, 2631752};
}
