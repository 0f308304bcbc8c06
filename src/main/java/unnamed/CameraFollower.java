/*
 * Moves a camera point toward the focused mob or character a step at a time on each follow() call,
 * then hands the view back through reset(). follow() takes its target from game.mobFocus, or else
 * game.charFocus, and eases currentX/currentY toward it, keeping sub-step remainders in
 * fracX/fracY between calls. Each call also counts pauseTicks down. follow() keeps the camera in
 * this state only while pauseTicks is still nonzero and the camera lies outside a box around the
 * target. Otherwise, or with no focus at all, it resets.
 */
package unnamed;

public final class CameraFollower {
   public static final byte[] stepKinds = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
   public static final int[] distanceSteps = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
   public static final int[] stepWeights = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
   /**
    * Decremented once per follow() call that has a focus; the camera keeps following only while
    * this is nonzero.
    */
   public int pauseTicks = 0;
   public int currentX;
   public int currentY;
   public int targetX;
   public int targetY;
   public Coords state = null;
   private int velX;
   private int velY;
   /**
    * Low four bits left over from the last easing step, kept in 0..15 by the mask in follow().
    */
   private int fracX;
   private int fracY;
   private GameState game;

   public CameraFollower(GameState s, Coords target) {
      this.game = s;
      this.state = target;
   }

   /**
    * Zeroes all motion state, clears game.camera, then calls game.centerView(), and
    * GameState.clearFocus() when game.dropFocus is set.
    */
   private void reset() {
      this.game.camera = null;
      this.fracY = 0;
      this.fracX = 0;
      this.velY = 0;
      this.velX = 0;
      this.targetY = 0;
      this.targetX = 0;
      this.currentY = 0;
      this.currentX = 0;
      this.game.centerView();
      if (this.game.dropFocus) {
         GameState.clearFocus();
      }

   }

   public final void follow() {
      // mobFocus is followed in preference to charFocus; with neither set the follower resets at once.
      if (this.game.mobFocus != null || this.game.charFocus != null) {
         int shift;
         if (this.game.mobFocus != null) {
            this.targetX = this.game.mobFocus.x;
            // The aim point is raised by a quarter of the focus height, e.g. y 200 with height 40
            // gives 190.
            this.targetY = this.game.mobFocus.y - this.game.mobFocus.height / 4;
         } else if (this.game.charFocus != null) {
            this.targetX = this.game.charFocus.x;
            this.targetY = this.game.charFocus.y - this.game.charFocus.height / 4;
         }

         shift = this.targetX - this.currentX;
         final int offset = this.targetY - this.currentY;
         int shift1 = 4;
         // Picks the divisor for the easing step: 8 when the summed x and y gaps are under 60,
         // else 16.
         if (shift + offset < 60) {
            shift1 = 3;
         } else if (shift + offset < 30) {
            shift1 = 2;
         }

         // snap when close, otherwise ease towards the target in 4-bit fixed point
         if (this.currentX != this.targetX) {
            // Gaps of 1 to 4 in either direction snap straight onto the target so the easing
            // cannot stall just short of it.
            if (shift > 0 && shift < 5) {
               this.currentX = this.targetX;
            } else if (shift < 0 && shift > -5) {
               this.currentX = this.targetX;
            } else {
               // Worked example: a gap of 100 with fracX 0 and shift1 4 gives velX 400, a move of
               // 25 and fracX 0. A gap of 20 with shift1 3 gives velX 80, a move of 10, half the
               // gap.
               this.velX = this.targetX - this.currentX << 2;
               this.fracX += this.velX;
               this.currentX += this.fracX >> shift1;
               this.fracX &= 15;
            }
         }

         if (this.currentY != this.targetY) {
            if (offset > 0 && offset < 5) {
               this.currentY = this.targetY;
            } else if (offset < 0 && offset > -5) {
               this.currentY = this.targetY;
            } else {
               this.velY = this.targetY - this.currentY << 2;
               this.fracY += this.velY;
               this.currentY += this.fracY >> shift1;
               this.fracY &= 15;
            }
         }

         // The box reaches a quarter of the focus width and height either side of the target.
         int minX = 0;
         int minY = 0;
         int maxX = 0;
         int maxY = 0;
         if (this.game.mobFocus != null) {
            minX = this.targetX - this.game.mobFocus.width / 4;
            maxX = this.targetX + this.game.mobFocus.width / 4;
            minY = this.targetY - this.game.mobFocus.height / 4;
            maxY = this.targetY + this.game.mobFocus.height / 4;
         } else if (this.game.charFocus != null) {
            minX = this.targetX - this.game.charFocus.width / 4;
            maxX = this.targetX + this.game.charFocus.width / 4;
            minY = this.targetY - this.game.charFocus.height / 4;
            maxY = this.targetY + this.game.charFocus.height / 4;
         }

         if (this.pauseTicks > 0) {
            --this.pauseTicks;
         }

         // Returning here keeps this follower active. Falling through resets it once the camera is
         // inside the box or pauseTicks has run out.
         if (this.pauseTicks != 0 && (this.currentX < minX || this.currentX > maxX || this.currentY < minY || this.currentY > maxY)) {
            return;
         }
      }

      this.reset();
   }
}
