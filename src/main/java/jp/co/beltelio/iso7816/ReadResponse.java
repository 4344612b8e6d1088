/*
 * Parses a block-read reply laid out as length, command code, 8-byte IDm, two status flags, block
 * count and block data; flag 1 alone decides success.
 */
package jp.co.beltelio.iso7816;

import java.util.Arrays;

public final class ReadResponse extends Response {

	public static final byte[] DEFAULT_READ_RESPONSE = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte)0XFF, (byte)0XFF};
	
	private final byte[] data2;

	public ReadResponse(byte[] data) {
		// Replies under 12 bytes become a default whose flags are 0xFF 0xFF, so they report
		// failure.
		super( (data == null || data.length < 12 ? DEFAULT_READ_RESPONSE : data) );
		// Block data starts at offset 13, right after the count byte, and is kept only on success
		// with a nonzero count.
		if(this.getStatusFlag1() == 0x00 && this.getBlockCount() > 0)
			this.data2 = Arrays.copyOfRange(this.data, 13, this.data.length);
		else
			this.data2 = EMPTY_BYTES;
	}
	
	public int getStatusFlag1() { 
		return (int)this.data[10] & 0xFF; 
	}
	
	public int getStatusFlag2() { 
		return (int)this.data[11] & 0xFF; 
	}
	
	public int getStatus() {
		// Example: the default reply gives 0xFFFF, which Result.setStatusCode keeps as 0xffff.
		return ((int)this.getStatusFlag1() << 8 | (int)this.getStatusFlag2());
	}
	
	public int getBlockCount() {
		return (this.data.length > 12 ? (int)this.data[12] & 0xFF : 0);
	}
	
	public byte[] getData2() { 
		return this.data2; 
	}
	
	public boolean isSuccess() {
		return (this.getStatusFlag1() == 0x00);
	}
	
	/**
	 * On failure the message depends only on flag 2.
	 */
	public String getStatusMessage() {
		if(this.getStatusFlag1() == 0x00)
			return "Normal end";
		switch (this.getStatusFlag2()) {
			case 0x50: return "No response from the host";
			case 0x51: return "The host responded with an error";
			default: return "Error"; 
		}
	}

}
