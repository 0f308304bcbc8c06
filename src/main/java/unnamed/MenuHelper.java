package unnamed;

import main.GameCanvas;

/**
 * Helper for menu and panel setup.
 */
public final class MenuHelper {
    private static MenuHelper instance;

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
            boolean optionFlag = Resources.optionFlag;
            labels = new String[]{GameCanvas.lowGraphic ? Strings.firstLabel : Strings.secondLabel};
        }
        InventoryPanel.labels = labels;
    }

    /** Resets the panels and logs out of the game screen */
    public static void refreshPanels() {
        Controller.getInstance().reset();
        GameCanvas.mainPanel.hide();
        GameCanvas.gameScreen.clear();
        GameCanvas.gameScreen.logout();
    }
}
