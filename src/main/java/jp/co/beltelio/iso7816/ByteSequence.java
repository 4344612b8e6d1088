/*
 * Holds a byte array, which null input replaces with a single zero byte, and compares sequences by
 * prefix.
 */
package jp.co.beltelio.iso7816;

public class ByteSequence {

	public static final byte[] ZERO_BYTE = new byte[]{ 0x00 };
	
	protected byte[] data;
	
	protected ByteSequence() {
		this.data = ZERO_BYTE;
	}
	
	protected ByteSequence(byte[] data) {
		this.data = ( data == null ? ZERO_BYTE : data );
	}
	
	public int getLength() {
		return this.data.length; 
	}
	
	public boolean startsWith(byte[] data, int startPos) {
		// Returns false when fewer than this.data.length bytes remain after startPos, so the loop
		// never reads past the end.
		if (this.data.length > (data.length - startPos))
			return false;
		for (byte b : this.data) {
			if (b != data[startPos++])
				return false;
		}
		return true;
	}

	public byte[] getData() {
		return this.data;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o == null || !(o instanceof ByteSequence))
			return false;
		else
			return startsWith(((ByteSequence)o).getData(), 0);
	}
	
	@Override
	public String toString() {
		return HexFormatter.format(this.data, 0, this.data.length);
	}

}
