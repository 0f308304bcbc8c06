package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Helper for menu and panel setup.
 */
public final class MenuHelper implements CommandListener {
    private static MenuHelper instance;
    private List menu;
    private Command back = new Command(Strings.back, Command.EXIT, 1);

    public static MenuHelper getInstance() {
        if (instance == null) instance = new MenuHelper();
        return instance;
    }

    /** Toggle low graphic mode */
    public static void toggleLowGraphic() {
        if (GameCanvas.lowGraphic) {
            Extra.saveInt("lowGraphic", 0);
            GameCanvas.showDialog(Strings.lowGraphicNotice, 8885, null);
        } else {
            Extra.saveInt("lowGraphic", 1);
            GameCanvas.showDialog(Strings.lowGraphicNotice, 8885, null);
        }
    }

    /** Rebuild menu items based on game state */
    public static void updateMenuItems() {
        if (GameCanvas.gameScreen.ready && GameState.current().profile != null && GameState.current().profile.level >= 2) {
            InventoryPanel.categoryNames = new String[]{
                    Strings.firstTab, Strings.secondTab, Strings.thirdTab, Strings.fourthTab,
                    Strings.fifthTab, Strings.sixthTab, Strings.seventhTab, Strings.eighthTab, Strings.extraTab
            };
            if (GameState.current().showOptionalTab) {
                InventoryPanel.categoryNames = new String[]{
                        Strings.firstTab, Strings.secondTab, Strings.optionalTab, Strings.thirdTab,
                        Strings.fourthTab, Strings.fifthTab, Strings.sixthTab, Strings.seventhTab, Strings.eighthTab, Strings.extraTab
                };
            }
        } else {
            InventoryPanel.categoryNames = new String[]{
                    Strings.firstTab, Strings.secondTab, Strings.thirdTab, Strings.fourthTab,
                    Strings.fifthTab, Strings.sixthTab, Strings.seventhTab, Strings.eighthTab
            };
            if (GameState.current().showOptionalTab) {
                InventoryPanel.categoryNames = new String[]{
                        Strings.firstTab, Strings.secondTab, Strings.optionalTab, Strings.thirdTab,
                        Strings.fourthTab, Strings.fifthTab, Strings.sixthTab, Strings.seventhTab, Strings.eighthTab
                };
            }
        }
    }

    /** Build info label bar for InventoryPanel */
    public static void buildInfoLabels() {
        String[] labels;
        if (!GameCanvas.compactMode) {
            labels = new String[]{Strings.firstLabel, Strings.secondLabel, Strings.thirdLabel, Strings.fourthLabel};
        } else {
            labels = new String[]{GameCanvas.lowGraphic ? Strings.firstLabel : Strings.secondLabel};
        }
        InventoryPanel.labels = labels;
    }

    /** Brings the menu and the info labels up to date */
    public static void refresh() {
        updateMenuItems();
        buildInfoLabels();
    }

    /** The game menu: low graphics, inventory, log out */
    public void showMenu() {
        menu = new List(Strings.gameMenu, List.IMPLICIT);
        menu.append(GameCanvas.lowGraphic ? Strings.lowGraphicOn : Strings.lowGraphicOff, null);
        menu.append(Strings.inventory, null);
        menu.append(Strings.logout, null);
        menu.addCommand(back);
        menu.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(menu);
    }

    public void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        int index = command == back ? -1 : menu.getSelectedIndex();
        if (index == 0) toggleLowGraphic();
        if (index == 1) GameCanvas.mainPanel.show();
        if (index == 2) refreshPanels();
    }

    /** Resets the panels and logs out of the game screen */
    public static void refreshPanels() {
        Controller.getInstance().reset();
        GameCanvas.mainPanel.hide();
        GameCanvas.gameScreen.clear();
        GameCanvas.gameScreen.logout();
    }
}
