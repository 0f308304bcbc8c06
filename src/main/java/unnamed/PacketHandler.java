/*
 * Callbacks for a message source: delivery of each Message plus connected, ready and paused state
 * changes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface PacketHandler {
   void onMessage(Message msg);

   void setConnected(boolean connected);

   void setReady(boolean interrupted);

   void setPaused(boolean paused) throws UnsupportedEncodingException;
}
