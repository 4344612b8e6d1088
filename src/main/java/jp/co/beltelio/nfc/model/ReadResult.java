/*
 * Adds the raw block bytes, and a string built alongside them, to Result's status fields.
 */
package jp.co.beltelio.nfc.model;

public final class ReadResult extends Result {
	protected String hexData;
	protected byte[] data;

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setHexData(String hexData) {
		this.hexData = hexData;
	}

	public String getHexData() {
		return hexData;
	}

	public byte[] getData() {
		return data;
	}
}
