/*
 * Runs a modal shop list: open sizes and centres the panel, snapshots the item count and builds a
 * fresh scroll bar; update turns key and button input into selection moves and button actions;
 * paint draws the frame, a preview of the chosen item, the scrolled rows and the buttons. The
 * buttons call back into handleCommand, which either hides the panel or sends a purchase request
 * for the selected row of ItemData.items. open must run before update, since update uses the
 * scroll bar that open creates.
 */
package unnamed;

import main.GameCanvas;

public final class ItemShopPanel implements ActionListener {
   /**
    * Shared by every instance and replaced on each open; paint tolerates null but update does not.
    */
   public static ScrollBar scrollView;
   int panelX;
   int panelWidth;
   Button okButton;
   Button cancelButton;
   public int itemCount = 0;
   public int contentRight;
   public int panelLeft;
   public int buttonTop;
   public int lastSelected;
   public boolean opened;
   public boolean closing;
   public String pendingText;
   int scrollOffset;
   int selectedIndex;
   private int panelY;
   private int panelHeight;
   private int rowHeight = 24;
   private int headerHeight = 50;
   private EntityList itemStore;

   public ItemShopPanel() {
      this.itemStore = new EntityList("vItems");
      this.okButton = new Button(Strings.buyLabel, this, 1, null);
      this.cancelButton = new Button(Strings.closeLabel, this, 2, null);
   }

   private void recalcBounds() {
      this.contentRight = this.panelX + this.panelWidth;
      ImageDraw.flush();
   }

   /**
    * Action 2 hides the panel; action 1 buys the selected row unless closing is set or the index
    * falls outside the list. The request type is 2 with pendingText when the current state has no
    * extra value, otherwise 4 with an empty string; the item id is cast to byte, so only its low
    * eight bits are sent.
    */
   @Override
   public final void handleCommand(int action, Object source) {
      if(action == 2) {
         this.recalcBounds();
         this.opened = false;
      }

      if(action == 1 && !this.closing && this.selectedIndex >= 0 && this.selectedIndex < ItemData.items.size()) {
         this.recalcBounds();
         if(GameState.current().extra == null) {
            Network.getInstance().sendRequest((byte)2, (byte)((ItemData)ItemData.items.elementAt(this.selectedIndex)).id, this.pendingText);
         } else {
            Network.getInstance().sendRequest((byte)4, (byte)((ItemData)ItemData.items.elementAt(this.selectedIndex)).id, "");
         }
      }

   }

   public final void paint(Graphics2 g) {
      g.translate(-this.panelLeft, 0);
      // The frame starts 17 above panelY and is 17 taller, leaving a strip for the title drawn at
      // panelY - 7.
      PanelRenderer.drawPanel(g, this.panelX, this.panelY - 17, this.panelWidth, this.panelHeight + 17, -1, true);
      Font.headerFont.drawString(g, Strings.shopTitle, this.panelX + this.panelWidth / 2, this.panelY - 7, 2);
      if(this.selectedIndex >= 0 && this.selectedIndex <= ItemData.items.size() - 1) {
         ItemData item = (ItemData)ItemData.items.elementAt(this.selectedIndex);
         if(item.icons != null) {
            GameState.current().drawItemPreview(g, item.icons, GameCanvas.screenWidth / 2, this.panelY + 45, 1, false);
         }
      }

      GameState.current().drawAvatar(g, GameCanvas.screenWidth / 2, this.panelY + 45, 1, GameState.current().avatar, false);
      // The clip keeps scrolled rows out of the preview area above the list and out of the bottom
      // 10 of the panel.
      g.setClip(this.panelX, this.panelY + this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight - 10);
      if(scrollView != null) {
         g.translate(0, -scrollView.offset);
      }

      for(int index = 0; index < this.itemCount; ++index) {
         int rowX = this.panelX + 10;
         // A row is drawn while any part of it overlaps the list after scrolling: with panelY 0
         // and offset 60, row 3 sits at 122 and shifts to 62, spanning 62 to 86, which passes the
         // test against the list top at 50.
         int rowY;
         // draw only rows inside the visible scroll area
         if((rowY = this.panelY + index * this.rowHeight + this.headerHeight) + this.rowHeight - (scrollView != null?scrollView.offset:0) >= this.panelY + this.headerHeight && rowY - (scrollView != null?scrollView.offset:0) <= this.panelY + this.headerHeight + this.panelHeight) {
            ItemData rowItem = (ItemData)ItemData.items.elementAt(index);
            Font font = Font.itemFont;
            if(index == this.selectedIndex) {
               font = Font.highlightFont;
            }

            if(rowItem.name != null) {
               font.drawString(g, rowItem.name, rowX + 20, rowY, 0);
            }

            // Coin price wins over premium price; a row with neither shows the free label.
            if(rowItem.price > 0) {
               font.drawString(g, String.valueOf(rowItem.price) + " " + Strings.currencyUnit, rowX + this.panelWidth - 20, rowY, 1);
            } else if(rowItem.premiumPrice > 0) {
               font.drawString(g, String.valueOf(rowItem.premiumPrice) + " " + Strings.premiumCurrencyUnit, rowX + this.panelWidth - 20, rowY, 1);
            } else {
               font.drawString(g, Strings.freeLabel, rowX + this.panelWidth - 20, rowY, 1);
            }

            if(rowItem.icons != null) {
               ImageDraw.drawSprite(g, rowItem.icons[0], rowX, rowY, 0, 0);
            }
         }
      }

      // Cancels all vertical translation, scroll included, so the buttons draw unscrolled; the
      // horizontal shift by panelLeft stays.
      g.translate(0, -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      ButtonRenderer.draw(g, this.okButton, null, this.cancelButton);
   }

   /** Up and down move the selection, the buy and close buttons act on the shop. */
   public final void update() {
      if(GameCanvas.keysPressed[2] && this.selectedIndex > 0) {
         --this.selectedIndex;
      }

      if(GameCanvas.keysPressed[8] && this.selectedIndex < this.itemCount - 1) {
         ++this.selectedIndex;
      }

      // Scrolls so the selected row leads the list, clamped to the bar's range: index 5 asks for
      // an offset of 120.
      scrollView.targetOffset = Math.max(0, Math.min(scrollView.maxOffset, this.selectedIndex * this.rowHeight));
      scrollView.update();
      if(GameCanvas.keysPressed[12] || GameCanvas.keysPressed[5] || SoftKeyScreen.isButtonPressed(this.okButton)) {
         // The flags are cleared before acting so the same press is not handled again.
         GameCanvas.keysPressed[12] = GameCanvas.keysPressed[5] = GameCanvas.pointerReleased = false;
         this.okButton.perform();
      }

      if(GameCanvas.keysPressed[13] || SoftKeyScreen.isButtonPressed(this.cancelButton)) {
         GameCanvas.keysPressed[13] = GameCanvas.pointerReleased = false;
         this.cancelButton.perform();
      }
   }

   public final void open(boolean initial) {
      this.opened = true;
      this.closing = false;
      if(this.closing) {
         this.panelWidth = 170;
         this.panelHeight = 118;
         this.panelX = GameCanvas.screenWidth / 2 - this.panelWidth / 2;
         this.panelY = GameCanvas.screenHeight / 2 - this.panelHeight / 2;
      } else {
         this.panelWidth = 170;
         this.panelHeight = 170;
         this.panelX = GameCanvas.screenWidth / 2 - this.panelWidth / 2;
         this.panelY = GameCanvas.screenHeight / 2 - this.panelHeight / 2;
         if(GameCanvas.screenHeight < 240) {
            this.panelY -= 10;
         }
      }

      this.panelLeft = this.panelX;
      this.contentRight = 0;
      // The count is captured here; items added to ItemData.items afterwards are not listed until
      // the next open.
      this.itemCount = ItemData.items.size();
      if(GameCanvas.touchEnabled) {
         // Touch layouts place both buttons 5 below the panel, with cancel set 68 in from the
         // right edge.
         this.okButton.x = this.panelX;
         this.okButton.y = this.panelY + this.panelHeight + 5;
         this.cancelButton.x = this.panelX + this.panelWidth - 68;
         this.cancelButton.y = this.panelY + this.panelHeight + 5;
      }

      scrollView = new ScrollBar();
      scrollView.setup(this.itemCount, this.rowHeight, this.panelX, this.panelY + this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight, true, 1);
   }
}
