/*
 * Lets the player pick another player's name and stores it in AutoBot.sChar, or clears it. update
 * builds a list from Resources.players without the current player's own name, preselects the
 * stored choice and registers this object as listener, and commandAction then handles OK or back
 * and returns to the game canvas. hasBossMember is a separate static check over an EntityList.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

public final class CharPickerScreen implements CommandListener
{
    public Command back;
    public Command ok = new Command("Chọn", Command.OK, 1);
    public List lChar;
    public Form playerForm;
    public Image img;

    public CharPickerScreen() {
        this.back = new Command("Quay lại", Command.EXIT, 1);
    }

    /**
     * Returns true only when AutoBot.neBoss is set and some element has type 1, so an empty list
     * or an unset flag gives false.
     */
    public static boolean hasBossMember(final EntityList list) {
        if (AutoBot.neBoss) {
            for (int i = 0; i < list.size(); ++i) {
                if (((Entity)list.elementAt(i)).type == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void commandAction(final Command command, final Displayable displayable) {
        if (command == this.back) {
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        }
        else {
            final int selectedIndex = this.lChar.getSelectedIndex();
            final String s = this.lChar.getString(selectedIndex);
            // Selecting the already chosen player clears the choice
            if (s.equals(AutoBot.sChar)) {
                // The cleared value is the text "null", not a null reference.
                AutoBot.sChar = "null";
            }
            else {
                AutoBot.sChar = s;
            }
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        }
    }

    public final void update() {
        // With one player entry or fewer, the form branch below reports that there are no other
        // players.
        if (Resources.players.size() > 1) {
            try {
                // A failed load is ignored and img keeps its previous value, possibly null, in
                // which case rows show text only.
                this.img = Image.createImage("/x1/imgChar.png");
            }
            catch (Exception ex) {}
            this.lChar = new List("Người chơi khác", List.IMPLICIT);
            // Index of the last entry appended to the list
            int n = -1;
            for (int i = 0; i < Resources.players.size(); ++i) {
                final GameState gameState = (GameState)Resources.players.elementAt(i);
                if (!gameState.name.equals(GameState.current().name)) {
                    this.lChar.append(gameState.name, this.img);
                    ++n;
                }
                // n is the index of the row just appended, so the matching player's row is
                // selected; e.g. players A (current), B, C with sChar "C" give rows B=0, C=1 and
                // select 1.
                if (gameState.name.equals(AutoBot.sChar)) {
                    this.lChar.setSelectedIndex(n, true);
                }
            }
            this.lChar.addCommand(this.ok);
            this.lChar.addCommand(this.back);
            this.lChar.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(this.lChar);
        }
        else {
            (this.playerForm = new Form("Người chơi khác")).append("Không có người chơi khác!");
            this.playerForm.addCommand(this.back);
            this.playerForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(this.playerForm);
        }
    }
}
