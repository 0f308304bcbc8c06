package unnamed;

/**
 * The mod's shared state: chat word lists, boss avoidance, the chosen player and the last data
 * sent and received.
 */
public class AutoBot {
	/** Chat from other players is kept out when it holds one of these and none of unblock. */
	public static String[] block = { "http://", "www.", ".com" };
	public static String[] unblock = {};
	public static boolean neBoss;
	public static String sChar = "null";
	public static byte uploadType;
	public static byte downloadType;
	public static byte[] downloadData;

	public static void setUploadData(byte type) {
		uploadType = type;
	}

	public static void setDownloadData(byte type, byte[] data) {
		downloadType = type;
		downloadData = data;
	}
}
