/*
 * Keeps one static on-screen message with a countdown: setMessage fills the title, optional
 * subtitle and duration, tick counts the timer down once per call and resets everything when it
 * reaches zero, and draw shows the box while visible.
 */
package unnamed;

import main.GameCanvas;

public class TimedMessage {
   public static boolean visible = false;
   public static int timer = 0;
   private static String title;
   private static String subtitle;
   /**
    * In this phase draw shows the title beside an indicator, and only once timer is at most 4990.
    */
   public static boolean inFinalPhase = false;
   public int lastCount;
   public int bonus;

   public static void showFinal() {
      setMessage(Strings.finalMessageText, null, 1000);
      inFinalPhase = true;
   }

   public static void draw(Graphics2 g) {
      if(visible && (!inFinalPhase || timer <= 4990)) {
         ButtonRenderer.drawBox(GameCanvas.centerX - 75, 10, 150, 55, g);
         if(inFinalPhase) {
            GameCanvas.drawIndicator(GameCanvas.centerX - Font.messageFont.stringWidth(title) / 2 - 10, 38, g);
            Font.messageFont.drawString(g, title, GameCanvas.centerX + 5, 31, 2);
         } else if(subtitle != null) {
            Font.messageFont.drawString(g, title, GameCanvas.centerX, 23, 2);
            Font.subtitleFont.drawString(g, subtitle, GameCanvas.centerX, 40, 2);
         } else {
            Font.messageFont.drawString(g, title, GameCanvas.centerX, 31, 2);
         }

      }
   }

   public static void setMessage(String titleParam, String subtitleParam, int duration) {
      // A null title leaves the current message untouched.
      if(titleParam != null) {
         visible = true;
         title = titleParam;
         subtitle = subtitleParam;
         timer = duration;
      }

   }

   public static void tick() {
      int previous;
      if((previous = timer) > 0) {
         timer = timer - 1;
         // Only the step from 1 to 0 resets: duration 3 clears on the third tick, while duration 0
         // never counts down and stays until reset is called.
         if(previous == 1) {
            reset();
         }
      }

   }

   public static void reset() {
      timer = 0;
      subtitle = null;
      title = "";
      inFinalPhase = false;
      visible = false;
   }

   public TimedMessage() {
   }
}
