/*
 * Stores each int setting as four big-endian bytes in record 1 of a record store named after the
 * key, and creates the store on first use.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept in the record store, one store per key.
 */
public class Extra {
	public static void saveInt(String key, int value) {
		try {
			RecordStore rs = RecordStore.openRecordStore(key, true);
			byte[] data = { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
			// The first save adds the record, which gets id 1; later saves overwrite it.
			if (rs.getNumRecords() == 0) rs.addRecord(data, 0, 4);
			else rs.setRecord(1, data, 0, 4);
			rs.closeRecordStore();
		} catch (Exception e) { }
	}

	/** -1 when nothing is saved. */
	public static int loadInt(String key) {
		int value = -1;
		try {
			RecordStore rs = RecordStore.openRecordStore(key, true);
			if (rs.getNumRecords() > 0) {
				byte[] d = rs.getRecord(1);
				// The & 255 masks stop sign extension when the four bytes are put back together.
				value = (d[0] & 255) << 24 | (d[1] & 255) << 16 | (d[2] & 255) << 8 | d[3] & 255;
			}
			rs.closeRecordStore();
		} catch (Exception e) { }
		return value;
	}
}
