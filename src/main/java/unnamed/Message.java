/*
 * Wraps one typed message either as an outgoing buffer or as an incoming byte array. The
 * one-argument constructor opens a growable DataOutputStream whose bytes toBytes() returns. The
 * two-argument constructor reads from the given array instead. Each of those constructors first
 * reports the type and data to AutoBot. The no-argument form opens no streams, so its accessors
 * return null and toBytes() needs the outgoing form.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Message {
   public byte type;
   private ByteArrayOutputStream outBuffer = null;
   private DataOutputStream out = null;
   private ByteArrayInputStream inBuffer = null;
   private DataInputStream in = null;

   public Message() {
   }

   public Message(byte dataType) {
      AutoBot.setUploadData(dataType);
      this.type = dataType;
      this.outBuffer = new ByteArrayOutputStream(1024);
      this.out = new DataOutputStream(this.outBuffer);
   }

   public Message(byte dataType, byte[] dataObject) {
      AutoBot.setDownloadData(dataType, dataObject);
      this.type = dataType;
      this.inBuffer = new ByteArrayInputStream(dataObject);
      this.in = new DataInputStream(this.inBuffer);
   }

   public final byte[] toBytes() {
      return this.outBuffer.toByteArray();
   }

   /**
    * Any IOException, such as running out of bytes, yields -1, which is indistinguishable from a
    * stored -1.
    */
   public final int readInt() {
      int value;
      try {
         value = this.in.readInt();
      } catch (IOException ignored) {
         value = -1;
      }

      return value;
   }

   public final DataInputStream getInput() {
      return this.in;
   }

   public final DataOutputStream getOutput() {
      return this.out;
   }

   /**
    * Closes whichever stream this message opened. A failure is swallowed.
    */
   public final void close() {
      try {
         if (this.in != null) {
            this.in.close();
         }

         if (this.out != null) {
            this.out.close();
         }
      } catch (IOException ignored) {
      }

   }

   /**
    * Uses plain substring matching and returns true only when some block entry occurs and no
    * unblock entry does. It returns false for text matching neither list.
    */
   public boolean isClean(String text) {
      // entries of the unblock list take precedence over the block list
      int i;
      for(i = 0; i < AutoBot.unblock.length; ++i) {
         if (text.indexOf(AutoBot.unblock[i]) != -1) {
            return false;
         }
      }

      for(i = 0; i < AutoBot.block.length; ++i) {
         if (text.indexOf(AutoBot.block[i]) != -1) {
            return true;
         }
      }

      return false;
   }
}
