/*
 * Holds the Vietnamese text of the game's screens: item type names, notices for the low-graphics
 * setting, panel tab and info-label names, shop and currency words, button labels and the
 * lost-connection message. closeLabel is the close button of the inventory panel.
 */
package unnamed;

/**
 * The text the player sees.
 */
public final class Strings {
	public static String typeZeroName = "Áo";
	public static String typeOneName = "Quần";
	public static String typeTwoName = "Găng";
	public static String lowGraphicNotice = "Khởi động lại game để áp dụng đồ họa.";
	/**
	 * The on and off forms end in the same Bật and Tắt words that the mod menu appends after a
	 * colon.
	 */
	public static String lowGraphicOn = "Đồ họa thấp: Bật";
	public static String lowGraphicOff = "Đồ họa thấp: Tắt";
	public static String inventory = "Hành trang";
	public static String logout = "Đăng xuất";
	public static String firstTab = "Trang bị";
	public static String secondTab = "Hành trang";
	public static String thirdTab = "Rương đồ";
	public static String fourthTab = "Kỹ năng";
	public static String fifthTab = "Nhiệm vụ";
	public static String sixthTab = "Bạn bè";
	public static String seventhTab = "Bang hội";
	public static String eighthTab = "Tin nhắn";
	public static String extraTab = "Đệ tử";
	public static String optionalTab = "Ký gửi";
	public static String firstLabel = "Sức mạnh";
	public static String secondLabel = "Tiềm năng";
	public static String thirdLabel = "Vàng";
	public static String fourthLabel = "Ngọc";
	public static String buyLabel = "Mua";
	/**
	 * closeLabel and close carry the same word; InventoryPanel reads closeLabel.
	 */
	public static String closeLabel = "Đóng";
	public static String shopTitle = "Cửa hàng";
	public static String currencyUnit = "vàng";
	public static String premiumCurrencyUnit = "ngọc";
	public static String freeLabel = "Miễn phí";
	public static String finalMessageText = "Hết giờ!";
	public static String next = "Tiếp";
	public static String close = "Đóng";
	public static String open = "Mở";
	public static String modMenu = "Mod";
	public static String focusLabel = "Chọn";
	public static String gameMenu = "Menu";
	public static String back = "Quay lại";
	public static String connectionLost = "Mất kết nối với máy chủ!";
}
