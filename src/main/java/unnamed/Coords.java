/*
 * Holds an index and a fresh three-element int array per instance.
 */
package unnamed;

public final class Coords {
   public int index;
   public int[] components = new int[3];
}
