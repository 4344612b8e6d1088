/*
 * Holds an 8-byte IDm; null or shorter input becomes eight zero bytes, and longer input is kept as
 * given.
 */
package jp.co.beltelio.iso7816;

public final class Idm extends Packet {

	public static final byte[] DEFAULT_IDM_BYTES = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
	
	public Idm(byte[] data) {
		super( (data == null || data.length < 8 ? DEFAULT_IDM_BYTES : data) );
	}
}
