/*
 * Plays sprite animations held in the shared animated list. Each spawn method picks an animation
 * by 1-based id and adds a new effect. update() advances one cell per tick and removes the effect
 * when its repeats or its deadline run out. draw() places the current cell relative to a fixed
 * point, a followed GameState or an anchored Member, reading the moving ones' positions at each
 * draw. The anchor is applied after the target, so it wins if both are set.
 */
package unnamed;

import main.GameCanvas;

public final class Effect2 extends GameObject {
   private Animation sequence;
   private int frameIndex;
   private int posX;
   private int posY;
   private GameState target;
   private Member anchor;
   /**
    * Full passes still to play. A count of 0 or 1 both give a single pass, since removal happens
    * once it drops to 0 or below.
    */
   private short repeatsLeft = 0;
   /**
    * When nonzero, update() loops the cells until the system clock passes this value instead of
    * counting repeats.
    */
   private long startTime = 0L;

   /**
    * Passed to ImageDraw.drawSprite. It stays 0 for every spawn method except spawnTinted.
    */
   private int tint;

   /**
    * seqID is 1-based: it picks Resources.animations[seqID - 1], so 0 is out of range.
    */
   public static void spawn(int seqID, int x, int y, int repeatCount) {
      Effect2 effect = new Effect2();
      effect.sequence = Resources.animations[seqID - 1];
      effect.posX = x;
      effect.posY = y;
      effect.repeatsLeft = (short)repeatCount;
      animated.addElement(effect);
   }

   public static void spawnTinted(int seqID, int x, int y, int repeatCount, int tint) {
      Effect2 effect = new Effect2();
      effect.sequence = Resources.animations[seqID - 1];
      effect.posX = x;
      effect.posY = y;
      effect.repeatsLeft = (short)repeatCount;
      effect.tint = tint;
      animated.addElement(effect);
   }

   public static void spawnFollowing(int seqID, GameState target, int repeatCount) {
      Effect2 effect = new Effect2();
      effect.sequence = Resources.animations[seqID - 1];
      effect.target = target;
      effect.repeatsLeft = (short)repeatCount;
      animated.addElement(effect);
   }

   public static void spawnAttached(int seqID, Member anchor, int repeatCount) {
      Effect2 effect = new Effect2();
      effect.sequence = Resources.animations[seqID - 1];
      effect.anchor = anchor;
      effect.repeatsLeft = (short)repeatCount;
      animated.addElement(effect);
   }

   @Override
   public final void update() {
      if (this.startTime != 0L) {
         this.frameIndex++;
         if (this.frameIndex >= this.sequence.cells.length) {
            this.frameIndex = 0;
         }

         if (System.currentTimeMillis() > this.startTime) {
            animated.removeElement(this);
         }
      } else {
         this.frameIndex++;
         if (this.frameIndex >= this.sequence.cells.length) {
            // For example, repeatCount 3 falls to 2, 1, then 0 at the end of the third pass, which
            // removes the effect.
            this.repeatsLeft = (short)(this.repeatsLeft - 1);
            if (this.repeatsLeft <= 0) {
               animated.removeElement(this);
            } else {
               this.frameIndex = 0;
            }
         }
      }

      // Checked every 11th tick: a following effect is dropped when its target is neither
      // GameState.current() nor in Resources.players.
      if (GameCanvas.frameCounter % 11 == 0 && this.target != null && this.target != GameState.current() && !Resources.players.contains(this.target)) {
         animated.removeElement(this);
      }
   }

   @Override
   public final void draw(Graphics2 g) {
      if (Graphics2.renderPass == 1) {
         Resources.drawCounter++;
      }

      // Nothing is drawn once Resources.drawCounter reaches 11; here it only grows when Graphics2.renderPass is 1.
      if (Resources.drawCounter < 11) {
         if (this.target != null) {
            this.posX = this.target.x;
            this.posY = this.target.y + GameCanvas.effectOffsetY;
         }

         if (this.anchor != null) {
            this.posX = this.anchor.x;
            this.posY = this.anchor.y + GameCanvas.effectOffsetY;
         }

         // The cell's own offset is added to the base point, so each frame can sit at a different
         // spot.
         int x = this.posX + this.sequence.cells[this.frameIndex].offsetX;
         int y = this.posY + this.sequence.cells[this.frameIndex].offsetY;
         // Off-view effects still advance in update() but skip drawing.
         if (GameCanvas.isInView(x, y)) {
            ImageDraw.drawSprite(g, this.sequence.cells[this.frameIndex].sprite, x, y, this.tint, 3);
         }
      }

   }
}
