package jp.co.beltelio.iso7816;

public final class HexFormatter {

	private HexFormatter() {
	}

	/** Hex text of data[offset .. offset+length), for the logs. */
	public static String format(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", data[i] & 0xff));
		}
		return sb.toString();
	}
}
