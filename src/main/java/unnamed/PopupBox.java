/*
 * Shows dialog boxes: single popups, chat messages split into pages and advanced by a button, and
 * scrollable paged text. createPopup sizes each box to the screen and wraps its text. It adds the
 * box to GameObject.objects and makes it GameState.activePopup. Static fields hold the current
 * chat popup, the page popup, the scroll bar they share and a single queued message. Each frame
 * update repositions the box and removes it once another popup becomes active, the active popup is
 * cleared, or its timeout runs out. handleInput routes keys and the pointer to the scroll bar and
 * buttons, and handleCommand reacts to action codes 8000, 1001 and 1000.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

public final class PopupBox extends GameObject implements ActionListener
{
    // Static fields
    public static PopupBox chatPopup;
    public static PopupBox pagePopup;
    public static ScrollBar scrollBar;
    /**
     * Holds one queued chat message; a second showMessage while chat is open replaces the first.
     */
    private static String pendingMessage;
    private static Entity pendingListener;
    /**
     * Shared by all popups; it is set by the most recent creation, to true when the owner's kind
     * is 5.
     */
    private static boolean inTutorial;
    /**
     * Number of update frames during which action 8000 is ignored; every creation resets it to 10.
     */
    private static int inputDelay;
    /**
     * currentTime and lastTime drive the once-per-second countdown in draw and are shared across
     * all boxes.
     */
    private static long currentTime;
    private static long lastTime;
    
    // Instance fields
    private int pageIndex;
    private String[] messagePages;
    /**
     * Zero means the value has not yet been read from the "<...>" line text.
     */
    private int countdown;
    /**
     * Drawn centred near the bottom edge when nonzero.
     */
    private int iconId;
    
    // Public fields
    public int timeout;
    public int x;
    public int y;
    public int width = 100;
    public int height;
    /**
     * Subtracted from the height and added to each line's y; update lowers it by one per frame
     * until it reaches 1.
     */
    public int lineOffset;
    public int reserved;
    /**
     * secondaryIcons and primaryIcons are counts of slot images drawn 20 px apart along the bottom
     * of the box.
     */
    public byte secondaryIcons = 0;
    public byte primaryIcons = 0;
    /**
     * Subtracted from each text line's y; update sets it to 0 or 5 depending on the layout.
     */
    public int scrollOffset;
    public String[] lines;
    public Entity owner;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    
    /**
     * Works like createPopup but always uses a timeout of 100000 and sets an icon. It adds 15 to
     * the height after the clamp, so the box can be up to screenHeight - 65 tall. entity must be
     * non-null because its kind is read without a check.
     */
    public static PopupBox createPopupSized(final String s, final int timeoutHint, final Entity entity, final int n) {
        StringUtil.log();
        StringUtil.log();
        inputDelay = 10;
        final PopupBox popupBox = new PopupBox();
        // For example a 240-wide screen with no side panel gives 210; a 400-wide screen gives 370,
        // which is capped to 320.
        popupBox.width = GameCanvas.screenWidth - 30 - (GameCanvas.sidePanel.visible ? GameCanvas.sidePanel.width : 0);
        if (popupBox.width > 320) {
            popupBox.width = 320;
        }
        // Text shorter than 10 characters forces 64, but a 128-wide screen then overrides that
        // with 128.
        if (s.length() < 10) {
            popupBox.width = 64;
        }
        if (GameCanvas.screenWidth == 128) {
            popupBox.width = 128;
        }
        popupBox.lines = Font.body.wrapText(s, popupBox.width - 10);
        popupBox.timeout = 100000;
        popupBox.owner = entity;
        popupBox.iconId = 5820;
        GameState.activePopup = popupBox;
        // For example 3 lines with lineOffset 0 give 15 + 36 + 10 = 61.
        popupBox.height = 15 - popupBox.lineOffset + popupBox.lines.length * 12 + 10;
        if (popupBox.height > GameCanvas.screenHeight - 80) {
            popupBox.height = GameCanvas.screenHeight - 80;
        }
        GameObject.objects.addElement(popupBox);
        PopupBox.inTutorial = false;
        if (entity.kind == 5) {
            PopupBox.inTutorial = true;
            Resources.guide.say("", 1);
        }
        popupBox.height += 15;
        // Both stamps restart, so a countdown's first second is timed from creation.
        PopupBox.currentTime = (PopupBox.lastTime = Clock.now());
        return popupBox;
    }
    
    /**
     * Shows s as one scrollable page with a scroll bar instead of buttons. entity must be non-null
     * because its kind is read.
     */
    public static void showPagedText(final String s, final int n, final Entity entity) {
        final String[] pages = {s};
        
        // Pause the guide and mark a dialog as open
        if (entity.kind != 5 && Resources.guide.active) {
            // The guide is paused only for owners other than kind 5, and only if it is active.
            Resources.guide.enabled = false;
        }
        GameState.dialogOpen = true;
        
        // Create the page popup
        PopupBox.pagePopup = PopupBox.createPopup(pages[0], 100000, entity);
        PopupBox.pagePopup.scrollOffset = 5;
        PopupBox.pagePopup.x = GameCanvas.screenWidth / 2 - PopupBox.pagePopup.width / 2 - 1;
        // Centred horizontally, 20 px above the bottom edge.
        PopupBox.pagePopup.y = GameCanvas.screenHeight - 20 - PopupBox.pagePopup.height;
        PopupBox.pagePopup.pageIndex = 0;
        PopupBox.pagePopup.messagePages = pages;
        
        // Create scroll bar
        PopupBox.scrollBar = new ScrollBar();
        // The scroll content is the wrapped line count at 12 px per line.
        final int totalItems = pagePopup.lines.length;
        final int itemHeight = 12;
        final int viewX = pagePopup.x;
        final int viewY = pagePopup.y - pagePopup.scrollOffset + 12;
        final int viewW = pagePopup.width + 2;
        // The view starts 12 px below the box top minus scrollOffset and leaves 25 px at the
        // bottom; for example height 100 gives a 75 px view.
        final int viewH = pagePopup.height - 25;
        PopupBox.scrollBar.setup(totalItems, itemHeight, viewX, viewY, viewW, viewH, true, 1);
        
        MenuHelper.refresh();
    }

    /**
     * If a chat popup is open, the message waits in the pending slot until action 8000 closes the
     * last page. Otherwise it is shown at once and the slot is cleared.
     */
    public static void showMessage(final String s, final Entity entity) {
        pendingMessage = s;
        pendingListener = entity;
        if (chatPopup == null) {
        	showChatMessage(pendingMessage, 100000, pendingListener);
        	pendingMessage = null;
        	pendingListener = null;
        }
    }
    
    public static void showChatMessage(final String s, final int n, final Entity entity) {
        StringUtil.log();
    	// Each newline-separated chunk becomes one page; the first page is shown now.
    	final String[] chunks = StringUtil.split(s, "\n", 0);
        
        GameState.dialogOpen = true;
        
        // Create the chat popup
        PopupBox.chatPopup = PopupBox.createPopup(chunks[0], 100000, entity);
        PopupBox.chatPopup.pageIndex = 0;
        PopupBox.chatPopup.messagePages = chunks;
        
        // Set appropriate button text
        String buttonPrefix = Strings.next;
        // The label is chosen once, so a single page reads close and several pages read next.
        if(chunks.length == 1) {
        	buttonPrefix = Strings.close;
        }
        
        // Add action button
        PopupBox.chatPopup.primaryButton = new Button(buttonPrefix, PopupBox.chatPopup, 8000, null);
        PopupBox.chatPopup.primaryButton.x = GameCanvas.screenWidth / 2 - 35;
        PopupBox.chatPopup.primaryButton.y = GameCanvas.screenHeight - 35;
        
        MenuHelper.refresh();

    }
    
    /**
     * Creates and registers a box in the same way as createPopupSized, but uses the given timeout,
     * has no icon and adds no extra height. entity may be null here.
     */
    public static PopupBox createPopup(final String s, final int timeout, final Entity entity) {
        StringUtil.log();
        StringUtil.log();
        inputDelay = 10;
        final PopupBox popupBox = new PopupBox();
        popupBox.width = GameCanvas.screenWidth - 30 - (GameCanvas.sidePanel.visible ? GameCanvas.sidePanel.width : 0);
        if (popupBox.width > 320) {
            popupBox.width = 320;
        }
        if (s.length() < 10) {
            popupBox.width = 64;
        }
        if (GameCanvas.screenWidth == 128) {
            popupBox.width = 128;
        }
        popupBox.lines = Font.body.wrapText(s, popupBox.width - 10);
        popupBox.timeout = timeout;
        popupBox.owner = entity;
        // Replacing activePopup makes any older owned box remove itself on its next update.
        GameState.activePopup = popupBox;
        popupBox.height = 15 - popupBox.lineOffset + popupBox.lines.length * 12 + 10;
        if (popupBox.height > GameCanvas.screenHeight - 80) {
            popupBox.height = GameCanvas.screenHeight - 80;
        }
        GameObject.objects.addElement(popupBox);
        PopupBox.inTutorial = false;
        if (entity != null && entity.kind == 5) {
            PopupBox.inTutorial = true;
            Resources.guide.say("", 1);
        }

        PopupBox.currentTime = (PopupBox.lastTime = Clock.now());
        return popupBox;
    }
    
    @Override
    public void update() {
        // A non-null scroll bar means paged text is showing; without one the guide is re-enabled
        // every frame.
        if (PopupBox.scrollBar != null) {
            // Paged text pauses the guide, unless it is the guide's own (kind 5).
            if (!PopupBox.inTutorial) {
                Resources.guide.enabled = false;
            }
            PopupBox.scrollBar.update();
        }
        else {
            Resources.guide.enabled = true;
        }
        // With the side panel visible, the box sits directly on top of it.
        if (GameCanvas.sidePanel.visible) {
            this.scrollOffset = 0;
            this.x = GameCanvas.screenWidth / 2 - this.width / 2 - 1;
            this.y = GameCanvas.sidePanel.top - this.height;
        }
        else {
            this.scrollOffset = 0;
            // With no soft commands and no primary or secondary button, the box sits 5 px above
            // the bottom edge; otherwise it sits 20 px above to leave room.
            if (Resources.getInstance().rightCommand == null && Resources.getInstance().leftCommand == null && Resources.getInstance().centerCommand == null && this.primaryButton == null && this.secondaryButton == null) {
                this.x = GameCanvas.screenWidth / 2 - this.width / 2 - 1;
                this.y = GameCanvas.screenHeight - 5 - this.height;
            }
            else {
                this.scrollOffset = 5;
                this.x = GameCanvas.screenWidth / 2 - this.width / 2 - 1;
                this.y = GameCanvas.screenHeight - 20 - this.height;
            }
        }
        if (this.timeout > 0) {
            --this.timeout;
        }
        if (PopupBox.inputDelay > 0) {
            --PopupBox.inputDelay;
        }
        if (this.lineOffset > 1) {
            --this.lineOffset;
        }
        // An owned box is removed once a different popup is active or none is. A box with no owner
        // is removed only when its timeout reaches 0.
        if ((this.owner != null && GameState.activePopup != null && GameState.activePopup != this) || (this.owner != null && GameState.activePopup == null) || this.timeout == 0) {
            GameObject.visibleObjects.removeElement(this);
            GameObject.objects.removeElement(this);
        }
    }
    
    @Override
    public void handleCommand(final int action, final Object arg) {
        // arg must be a String for platformRequest; a failure is only printed, and the app exits
        // either way.
        if (action == 1000) {
            try {
                GameMidlet.instance.platformRequest((String)arg);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            GameMidlet.instance.notifyDestroyed();
            GameCanvas.exitApp();
        }
        // Clears all paged-text state; in a tutorial the guide script is rewound and its current
        // entry delayed by 10.
        if (action == 1001) {
            PopupBox.scrollBar = null;
            GameState.activePopup = null;
            PopupBox.pagePopup = null;
            Resources.guide.enabled = true;
            GameState.dialogOpen = false;
            if (PopupBox.inTutorial) {
                Resources.guide.script.step = 0;
                Resources.guide.script.current.delay = 10;
            }
        }
        // Presses are ignored for the first 10 updates after the latest createPopup, so one press
        // cannot skip several pages.
        if (action == 8000 && PopupBox.inputDelay <= 0) {
            final int pageIndex = PopupBox.chatPopup.pageIndex + 1;
            // Past the last page the chat closes, then either the pending message is shown or
            // tutorial entries are released.
            if (pageIndex >= PopupBox.chatPopup.messagePages.length) {
				GameState.activePopup = null;
				PopupBox.chatPopup = null;
				Resources.guide.enabled = true;
				GameState.dialogOpen = false;
				if (pendingMessage != null) {
					showChatMessage(pendingMessage, 100000, pendingListener);
					pendingMessage = null;
					pendingListener = null;
				} else if (PopupBox.inTutorial) {
                    Resources.guide.script.step = 0;
                    // Release entries that were waiting for the popup to close
                    for (int i = 0; i < Resources.guide.script.entries.size(); ++i) {
                        // Entries parked at 10000000 are set to 10.
                        if (((ChatEntry)Resources.guide.script.entries.elementAt(i)).delay == 10000000) {
                            ((ChatEntry)Resources.guide.script.entries.elementAt(i)).delay = 10;
                        }
                    }
                }
            }
            else {
                // createPopup makes the new page the active popup, so the old page removes itself
                // on its next update; the same button object is reused.
                final PopupBox nextPage = createPopup(PopupBox.chatPopup.messagePages[pageIndex], PopupBox.chatPopup.timeout, PopupBox.chatPopup.owner);
                nextPage.pageIndex = pageIndex;
                nextPage.messagePages = PopupBox.chatPopup.messagePages;
                nextPage.primaryButton = PopupBox.chatPopup.primaryButton;
                PopupBox.chatPopup = nextPage;
            }
        }
    }
    
    @Override
    public void draw(final Graphics2 g) {
        // Nothing is drawn while an overlay is open and covers the screen.
        if (!Resources.getInstance().overlayOpen || !Resources.getInstance().overlayCovers) {
            GameCanvas.beginPaint(g);
            final int x = this.x;
            final int y = this.y;
            final int boxWidth = this.width + 2;
            final int height = this.height;
            // The box is drawn only when both coordinates are positive or the main panel is
            // visible.
            if ((x > 0 && y > 0) || GameCanvas.mainPanel.visible) {
                PanelRenderer.drawPanel(g, x, y, boxWidth, height, 16777215, false);
                if (this.owner != null) {
                    // Anchored bottom-left at the box's top edge, so the portrait sits above the
                    // box.
                    ImageDraw.drawIcon(g, this.owner.portraitId, this.x + 14, this.y, 0, Graphics.BOTTOM | Graphics.LEFT);
                }
                if (iconId != 0) {
                    ImageDraw.drawIcon(g, iconId, this.x + boxWidth / 2, this.y + this.height - 15, 0, Graphics.HCENTER | Graphics.VCENTER);
                }


                if (PopupBox.scrollBar != null) {
                    // Clips to the box minus its 16 px bottom strip and shifts the text up by the
                    // scroll offset.
                    g.setClip(x, y, boxWidth, height - 16);
                    g.translate(0, -PopupBox.scrollBar.offset);
                }
                // The font choice carries over from line to line, so a "|" line also sets the font
                // for the lines after it. align starts at 2 on each line.
                int fontIndex = -1;
                for (int i = 0; i < this.lines.length; ++i) {
                    Font font = Font.regular;
                    int align = 2;
                    String s = this.lines[i];
                    // "--" lines become a 1 px rule across the box, 10 px in from each side.
                    if (this.lines[i].startsWith("--")) {
                        g.setColor(0);
                        g.fillRect(x + 10, this.y + this.lineOffset + i * 12 + 6, boxWidth - 20, 1);
                    }
                    else {
                        // "|font|text" or "|font|align|text" selects the font (and alignment) for this and later lines
                        if (this.lines[i].startsWith("|")) {
                            final String[] parts = StringUtil.split(this.lines[i], "|", 0);
                            // With three parts the text is the third part; with four parts the
                            // third gives the alignment and the fourth the text.
                            if (parts.length == 3) {
                                s = parts[2];
                            }
                            if (parts.length == 4) {
                                s = parts[3];
                                align = Integer.parseInt(parts[2]);
                            }
                            fontIndex = Integer.parseInt(parts[1]);
                        }
                        // Unlisted indexes keep Font.regular.
                        switch (fontIndex) {
                            case 0: {
                                font = Font.tag0;
                                break;
                            }
                            case 1: {
                                font = Font.tag1;
                                break;
                            }
                            case 2: {
                                font = Font.tag2;
                                break;
                            }
                            case 3: {
                                font = Font.body;
                                break;
                            }
                            case 4: {
                                font = Font.tag4;
                                break;
                            }
                            case 5: {
                                font = Font.tag5;
                                break;
                            }
                            case 7: {
                                font = Font.tag7;
                                break;
                            }
                            case -1: {
                                font = Font.regular;
                                break;
                            }
                            case 6: {
                                font = Font.regular;
                                break;
                            }
                        }
                        // "<...>" lines show a countdown that ticks down once per second
                        if (this.lines[i].startsWith("<")) {
                            // The second part gives the starting count and the third the label
                            // drawn after the number.
                            final String[] countdownParts = StringUtil.split(StringUtil.split(this.lines[i], "<", 0)[1], ">", 1);
                            // When the count returns to 0 it is read from the text again, so the
                            // countdown restarts at its first value.
                            if (this.countdown == 0) {
                                this.countdown = Integer.parseInt(countdownParts[1]);
                            }
                            else {
                                PopupBox.currentTime = Clock.now();
                                // Lowers the count by one each time at least 1000 ms have passed
                                // on the shared clock.
                                if (PopupBox.currentTime - PopupBox.lastTime >= 1000L) {
                                    PopupBox.lastTime = PopupBox.currentTime;
                                    --this.countdown;
                                }
                            }
                            font.drawString(g, this.countdown + " " + countdownParts[2], this.x + this.width / 2, this.y + this.lineOffset + i * 12 - this.scrollOffset + 12, align);
                        }
                        else {
                            // Align 2 draws at the box centre; align 1 draws at 5 px from the
                            // right edge.
                            if (align == 2) {
                                font.drawString(g, s, this.x + this.width / 2, this.y + this.lineOffset + i * 12 - this.scrollOffset + 12, align);
                            }
                            if (align == 1) {
                                font.drawString(g, s, this.x + this.width - 5, this.y + this.lineOffset + i * 12 - this.scrollOffset + 12, align);
                            }
                        }
                    }
                }
                if (this.primaryIcons > 0) {
                    for (int j = 0; j < this.primaryIcons; ++j) {
                        // The icons are centred as a row; for example 3 icons with boxWidth 102
                        // start at x + 51 - 30 = x + 21 and then step 20 px.
                        g.drawImage(InventoryPanel.blueIcon, this.x + boxWidth / 2 - this.primaryIcons * 20 / 2 + j * 20 + Graphics2.imageOffsetX(InventoryPanel.emptySlotImage), this.y + height - 13, 3);
                    }
                }
                if (this.secondaryIcons > 0) {
                    for (int k = 0; k < this.secondaryIcons; ++k) {
                        g.drawImage(InventoryPanel.emptySlotImage, this.x + boxWidth / 2 - this.secondaryIcons * 20 / 2 + k * 20 + Graphics2.imageOffsetX(InventoryPanel.emptySlotImage), this.y + height - 13, 3);
                    }
                }
                // Resets the translation and clip so the buttons draw in screen coordinates,
                // unaffected by scrolling.
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                ButtonRenderer.reset();
                if (this.primaryButton != null) {
                    ButtonRenderer.draw(g, null, this.primaryButton, null);
                }
                if (this.secondaryButton != null) {
                    ButtonRenderer.draw(g, this.secondaryButton, null, this.tertiaryButton);
                }
            }
        }
    }
    
    public void handleInput() {
        if (PopupBox.scrollBar != null) {
            if (GameCanvas.pointerActive) {
                PopupBox.scrollBar.handlePointer();
            }
            // Key 2 and key 8 move the target by one 12 px line each, clamped to 0 and maxOffset.
            if (GameCanvas.keysHeld[2]) {
                PopupBox.scrollBar.targetOffset -= 12;
                if (PopupBox.scrollBar.targetOffset < 0) {
                    PopupBox.scrollBar.targetOffset = 0;
                }
            }
            if (GameCanvas.keysHeld[8]) {
                GameCanvas.keysPressed[8] = false;
                PopupBox.scrollBar.targetOffset += 12;
                if (PopupBox.scrollBar.targetOffset > PopupBox.scrollBar.maxOffset) {
                    PopupBox.scrollBar.targetOffset = PopupBox.scrollBar.maxOffset;
                }
            }
        }
        // Performs the first button present, in the order primary, secondary, tertiary. Key 5 is
        // cleared so the secondary check below does not fire again on the same press.
        if (GameCanvas.keysPressed[5] || SoftKeyScreen.isButtonPressed(GameCanvas.currentScreen.centerKey)) {
            GameCanvas.keysPressed[5] = false;
            SoftKeyScreen.pressedKey = -1;
            if (this.primaryButton != null) {
                this.primaryButton.perform();
            }
            else if (this.secondaryButton != null) {
                this.secondaryButton.perform();
            }
            else if (this.tertiaryButton != null) {
                this.tertiaryButton.perform();
            }
        }
        // The secondary and tertiary buttons are skipped while the scroll bar is being dragged.
        if (PopupBox.scrollBar == null || !PopupBox.scrollBar.dragging) {
            if (this.secondaryButton != null && (GameCanvas.keysPressed[12] || GameCanvas.keysPressed[5] || SoftKeyScreen.isButtonPressed(this.secondaryButton))) {
                GameCanvas.keysPressed[12] = false;
                GameCanvas.keysPressed[5] = false;
                // Clearing the pointer flags uses up the tap so it is not handled again.
                GameCanvas.pointerPressed = false;
                GameCanvas.pointerReleased = false;
                this.secondaryButton.perform();
                SoftKeyScreen.pressedKey = -1;
            }
            if (this.tertiaryButton != null && (GameCanvas.keysPressed[13] || SoftKeyScreen.isButtonPressed(this.tertiaryButton))) {
                GameCanvas.keysPressed[13] = false;
                GameCanvas.pointerPressed = false;
                GameCanvas.pointerReleased = false;
                this.tertiaryButton.perform();
                SoftKeyScreen.pressedKey = -1;
            }
        }
    }
}
