package unnamed;

public final class Palette {
   public static int marginLeft = 17;
   public static int buttonWidth = 24;
   public static int panelTop = 33;
   public static int headerHeight = 36;
   public static int listOffset = 40;
   public static int gap = 3;
   /**
    * Final fixes only the array reference, and any caller can still overwrite the entries.
    */
   public static final int[] colors = new int[]{1618168, 1938102, 43488, 16316528, 1628316, 3270903, 3576979, 6999725, 14594155, 8562616, 16026508, 1052688, 13952747, 15268088, 1628316, 2631752};

   static {
      // unused lookup rows
      int[] zeros1 = new int[4];
      int[] zeros2 = new int[4];
      int[] pattern4 = new int[]{4, -1, -1, 4};
      int[] pattern5 = new int[]{5, 5, 5, -1};
      int[] pattern7 = new int[]{7, 7, -1, -1};
      int[] pattern11 = new int[]{11, -1, -1, -1};
   }
}
