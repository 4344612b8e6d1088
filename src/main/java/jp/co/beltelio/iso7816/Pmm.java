/*
 * Holds an 8-byte PMm; null or shorter input becomes eight zero bytes, and longer input is kept as
 * given.
 */
package jp.co.beltelio.iso7816;

public final class Pmm extends Packet {
	public static final byte[] DEFAULT_PMM_BYTES = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
	
	public Pmm(byte[] data) {
		super( (data == null || data.length < 8 ? DEFAULT_PMM_BYTES : data) );
	}
}
