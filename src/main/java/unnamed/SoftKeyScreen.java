/*
 * Base class for game screens with three soft keys. show makes the instance
 * GameCanvas.currentScreen, and each frame update polls key codes 5, 12 and 13 together with
 * isButtonPressed, which hit-tests the pointer against three strips along the bottom edge, then
 * runs the matching Button. While GameMode is active, left and right go to its buttons instead,
 * and paint skips drawing the keys. clear empties the shared entity lists and popup state, and
 * logout closes the network connection.
 */
package unnamed;

import main.GameCanvas;

public class SoftKeyScreen
{
    /**
     * Which bottom strip the pointer last touched: -1 none, 0 left, 1 center, 2 right; update
     * resets it to -1 after acting.
     */
    public static int pressedKey;
    public static int menuOffsetX;
    public static int keyWidth;
    public static int keyHeight;
    public Button leftKey;
    public Button centerKey;
    public Button rightKey;
    /** True once the player's own character has arrived. */
    public boolean ready;
    
    static {
        SoftKeyScreen.keyWidth = 68;
        SoftKeyScreen.keyHeight = 26;
        SoftKeyScreen.pressedKey = -1;
    }
    
    /**
     * A button with its own position (x not negative and non-zero width) is tested by its own
     * isPressed; otherwise the pointer is matched to a strip, which sets pressedKey even when the
     * result is false, and true comes back only while pointerActive and pointerReleased are both
     * set.
     */
    public static boolean isButtonPressed(final Button button) {
        boolean pressed;
        if (button == null) {
            pressed = false;
        }
        else if (button.x >= 0 && button.width != 0) {
            pressed = button.isPressed();
        }
        else {
            // Buttons without their own placement are matched against the soft key areas at the bottom
            if (GameCanvas.dialog != null) {
                // Since >> binds looser than minus, the center strip starts at (screenWidth - 68)
                // >> 1, which is x 86 on a 240-pixel screen; each strip is 36 high, reaching 5
                // pixels past the 26-pixel key above and below.
                if (GameCanvas.dialog.centerButton != null && GameCanvas.isPointerInRect(GameCanvas.screenWidth - SoftKeyScreen.keyWidth >> 1, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 1;
                    if (button == GameCanvas.dialog.centerButton && GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
                if (GameCanvas.dialog.leftButton != null && GameCanvas.isPointerInRect(0, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 0;
                    if (button == GameCanvas.dialog.leftButton && GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
                if (GameCanvas.dialog.rightButton != null && GameCanvas.isPointerInRect(GameCanvas.screenWidth - SoftKeyScreen.keyWidth, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 2;
                    // While a dialog is open, the right strip also accepts the GameMode right
                    // button.
                    if ((button == GameCanvas.dialog.rightButton || button == GameMode.getInstance().rightButton) && GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
            }
            else {
                if (button == GameCanvas.currentScreen.leftKey && GameCanvas.isPointerInRect(0, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 0;
                    if (GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
                if (button == GameCanvas.currentScreen.rightKey && GameCanvas.isPointerInRect(GameCanvas.screenWidth - SoftKeyScreen.keyWidth, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 2;
                    if (GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
                // While a popup is open, any button passed in counts for the center strip, not
                // only centerKey.
                if ((button == GameCanvas.currentScreen.centerKey || GameState.activePopup != null)
                        && GameCanvas.isPointerInRect(GameCanvas.screenWidth - SoftKeyScreen.keyWidth >> 1, GameCanvas.screenHeight - SoftKeyScreen.keyHeight - 5, SoftKeyScreen.keyWidth, SoftKeyScreen.keyHeight + 10)) {
                    SoftKeyScreen.pressedKey = 1;
                    if (GameCanvas.pointerActive && GameCanvas.pointerReleased) {
                        return true;
                    }
                }
            }
            pressed = false;
        }
        return pressed;
    }
    
    public void onKeyInput(final int i) {
    }
    
    public void paint(final Graphics2 graphics2) {
        // Undoes any translation left by earlier drawing so soft keys are placed in screen
        // coordinates; the clip takes in one row below the screen height.
        graphics2.translate(-graphics2.getTranslateX(), -graphics2.getTranslateY());
        graphics2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + 1);
        if (!GameMode.getInstance().active && GameCanvas.dialog == null && !GameCanvas.mainPanel.visible) {
            ButtonRenderer.draw(graphics2, this.leftKey, this.centerKey, this.rightKey);
        }
    }
    
    public void show() {
        // Clearing key and pointer state first keeps a press made on the previous screen from
        // firing on this one.
        GameCanvas.clearKeys();
        GameCanvas.clearPointer();
        GameCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }
    
    public void hide() {
    }

    /** Empties the map and everything shown on it. */
    public void clear() {
        Resources.players.removeAllElements();
        Resources.mobs.removeAllElements();
        Resources.items.removeAllElements();
        GameObject.objects.removeAllElements();
        GameObject.projectiles.removeAllElements();
        GameObject.animated.removeAllElements();
        EffectManager.effects.removeAllElements();
        ducvupro1.listBoss.removeAllElements();
        GameState.activePopup = null;
        GameState.dialogOpen = false;
        PopupBox.chatPopup = null;
        PopupBox.pagePopup = null;
        PopupBox.scrollBar = null;
        GameCanvas.shopPanel.opened = false;
        GameCanvas.fireworks = false;
        TimedMessage.reset();
    }

    public void logout() {
        // ready goes false before the connection closes, so the flag no longer reports the
        // player's character as arrived.
        this.ready = false;
        Network.getInstance().close();
    }
    
    public void update() {
        // The key flag and pointerReleased are cleared before the action runs, so one press
        // triggers at most one action and cannot also match the left or right strip checked next
        // in this call.
        if (GameCanvas.keysPressed[5] || isButtonPressed(GameCanvas.currentScreen.centerKey)) {
            GameCanvas.keysPressed[5] = false;
            SoftKeyScreen.pressedKey = -1;
            GameCanvas.pointerReleased = false;
            if (this.centerKey != null) {
                this.centerKey.perform();
            }
        }
        if (GameCanvas.keysPressed[12] || isButtonPressed(GameCanvas.currentScreen.leftKey)) {
            GameCanvas.keysPressed[12] = false;
            SoftKeyScreen.pressedKey = -1;
            GameCanvas.pointerReleased = false;
            // While GameMode is active, the soft keys go to its buttons and this screen's own left
            // key is ignored, even if GameMode has no left button.
            if (GameMode.getInstance().active) {
                if (GameMode.getInstance().leftButton != null) {
                    GameMode.getInstance().leftButton.perform();
                }
            }
            else if (this.leftKey != null) {
                this.leftKey.perform();
            }
        }
        if (GameCanvas.keysPressed[13] || isButtonPressed(GameCanvas.currentScreen.rightKey)) {
            GameCanvas.keysPressed[13] = false;
            SoftKeyScreen.pressedKey = -1;
            GameCanvas.pointerReleased = false;
            if (GameMode.getInstance().active) {
                if (GameMode.getInstance().rightButton != null) {
                    GameMode.getInstance().rightButton.perform();
                }
            }
            else if (this.rightKey != null) {
                this.rightKey.perform();
            }
        }
    }
}
