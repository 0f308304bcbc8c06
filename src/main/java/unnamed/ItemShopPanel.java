package unnamed;

import main.GameCanvas;

public final class ItemShopPanel implements ActionListener {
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

   @Override
   public final void onAction(int action, Object source) {
      if(action == 2) {
         this.recalcBounds();
      }

      if(action == 1 && !this.closing && this.selectedIndex >= 0) {
         this.recalcBounds();
         if(GameState.getInstance().extra == null) {
            // The id is cast to byte, so ids above 127 wrap negative; for example, 200 is sent as
            // -56.
            Network.getInstance().sendRequest((byte)2, (byte)((IconCache)IconCache.items.elementAt(this.selectedIndex)).id, this.pendingText);
         } else {
            Network.getInstance().sendRequest((byte)4, (byte)((IconCache)IconCache.items.elementAt(this.selectedIndex)).id, "");
         }
      }

   }

   public final void paint(Graphics2 g) {
      // This horizontal shift is never undone here, so the buttons are drawn with it too.
      g.translate(-this.panelLeft, 0);
      // The frame starts 17 px above panelY so the title at panelY - 7 falls inside it.
      PanelRenderer.drawPanel(g, this.panelX, this.panelY - 17, this.panelWidth, this.panelHeight + 17, -1, true);
      Font.headerFont.drawString(g, Strings.shopTitle, this.panelX + this.panelWidth / 2, this.panelY - 7, 2);
      if(this.selectedIndex >= 0 && this.selectedIndex <= IconCache.items.size() - 1) {
         IconCache item = (IconCache)IconCache.items.elementAt(this.selectedIndex);
         if(item.icons != null) {
            GameState.getInstance().drawItemPreview(g, item.icons, GameCanvas.width / 2, this.panelY + 45, 1, false);
         }
      }

      GameState.getInstance().drawAvatar(g, GameCanvas.width / 2, this.panelY + 45, 1, GameState.getInstance().avatar, false);
      // The list is clipped to the area below the header, leaving a 10 px bottom margin.
      g.setClip(this.panelX, this.panelY + this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight - 10);
      if(scrollView != null) {
         g.translate(0, -scrollView.offset);
      }

      for(int index = 0; index < this.itemCount; ++index) {
         int rowX = this.panelX + 10;
         int rowY;
         // draw only rows inside the visible scroll area
         if((rowY = this.panelY + index * this.rowHeight + this.headerHeight) + this.rowHeight - (scrollView != null?scrollView.offset:0) >= this.panelY + this.headerHeight && rowY - (scrollView != null?scrollView.offset:0) <= this.panelY + this.headerHeight + this.panelHeight) {
            IconCache rowItem = (IconCache)IconCache.items.elementAt(index);
            Font font = Font.itemFont;
            if(index == this.selectedIndex) {
               font = Font.highlightFont;
            }

            if(rowItem.name != null) {
               font.drawString(g, rowItem.name, rowX + 20, rowY, 0);
            }

            if(rowItem.price > 0) {
               font.drawString(g, String.valueOf(rowItem.price) + " " + Strings.currencyUnit, rowX + this.panelWidth - 20, rowY, 1);
            } else if(rowItem.premiumPrice > 0) {
               font.drawString(g, String.valueOf(rowItem.premiumPrice) + " " + Strings.premiumCurrencyUnit, rowX + this.panelWidth - 20, rowY, 1);
            } else {
               font.drawString(g, Strings.freeLabel, rowX + this.panelWidth - 20, rowY, 1);
            }

            if(rowItem.icons != null) {
               ImageDraw.drawImage(g, rowItem.icons[0], rowX, rowY, 0, 0);
            }
         }
      }

      // This subtracts the whole vertical translation, undoing the scroll shift before the clip is
      // reset to the full screen.
      g.translate(0, -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      GameCanvas.buttonRenderer.drawButtons(g, this.okButton, null, this.cancelButton);
   }

   public final void open(boolean initial) {
      Extra extra = GameState.getInstance().extra;
      this.opened = true;
      this.closing = false;
      if(this.closing) {
         this.panelWidth = 170;
         this.panelHeight = 118;
         this.panelX = GameCanvas.width / 2 - this.panelWidth / 2;
         this.panelY = GameCanvas.height / 2 - this.panelHeight / 2;
      } else {
         this.panelWidth = 170;
         this.panelHeight = 170;
         this.panelX = GameCanvas.width / 2 - this.panelWidth / 2;
         this.panelY = GameCanvas.height / 2 - this.panelHeight / 2;
         // On a screen of height 220 the panel starts at y 25 and is then raised to 15.
         if(GameCanvas.height < 240) {
            this.panelY -= 10;
         }
      }

      this.panelLeft = this.panelX;
      this.contentRight = 0;
      // Paint loops over this snapshot, so items added after opening appear only on the next open.
      this.itemCount = IconCache.items.size();
      if(GameCanvas.touchEnabled) {
         // Buttons are placed only on touch screens, 5 px below the panel, with cancel 68 px in
         // from the right edge.
         this.okButton.x = this.panelX;
         this.okButton.y = this.panelY + this.panelHeight + 5;
         this.cancelButton.x = this.panelX + this.panelWidth - 68;
         this.cancelButton.y = this.panelY + this.panelHeight + 5;
      }

      // The scroll bar is static and replaced on every open, so all instances share the latest
      // one.
      scrollView = new ScrollBar();
      scrollView.configure(this.itemCount, this.rowHeight, this.panelX, this.panelY + this.headerHeight, this.panelWidth, this.panelHeight - this.headerHeight, true, 1);
   }
}
