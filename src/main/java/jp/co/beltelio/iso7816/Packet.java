/*
 * Base for frames and replies: wraps a byte array, which null input replaces with an empty one,
 * and prints it through HexFormatter.
 */
package jp.co.beltelio.iso7816;

public class Packet {

	public static final byte[] EMPTY_BYTES = new byte[0];
	
	protected byte[] data;
	
	/**
	 * Leaves data null, so the subclass constructor must assign it.
	 */
	protected Packet() {
		
	}
	
	protected Packet(byte[] data) {
		this.data = ( data == null ? EMPTY_BYTES : data );
	}
	
	public int getLength() { return this.data.length; }
	public byte[] getData() { return this.data; }
	@Override
	public String toString() {
		return HexFormatter.format(this.data, 0, this.data.length);
	}
}
