/*
 * Describes one shop item through public fields, with the shared items list holding the shop's
 * rows; getTypeName maps type 0, 1 and 2 to text from Strings and any other value to the empty
 * string.
 */
package unnamed;

public class ItemData
{
    public String name;
    public String description;
    public byte rarity;
    public int level;
    public short attack;
    public short defense;
    public short speed;
    public String iconPath;
    public int price;
    public int quantity;
    public int maxQuantity;
    public int id;
    public int premiumPrice;
    public javax.microedition.lcdui.Image[] icons;
    /** The shop's rows. */
    public static EntityList items = new EntityList("vShopItems");
    
    public static String getTypeName(final int n) {
        String c;
        if (n == 0) {
            c = Strings.typeZeroName;
        }
        else if (n == 1) {
            c = Strings.typeOneName;
        }
        else if (n == 2) {
            c = Strings.typeTwoName;
        }
        else {
            c = "";
        }
        return c;
    }
}
