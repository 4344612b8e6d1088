/*
 * Wraps a card reply whose last two bytes form a status word; only status 0x9000 counts as success
 * and exposes the payload in front of it.
 */
package jp.co.beltelio.iso7816;

import java.util.Arrays;

public class ApduResponse extends ByteSequence {

	public static final byte[] EMPTY_DATA = new byte[0];
	public static final byte[] DEFAULT_ERROR_STATUS = new byte[]{0x6F, 0x00};
	
	public ApduResponse(byte[] data) {
		// Null or under-two-byte input becomes the fixed error status, so the two status bytes
		// always exist.
		super( (data == null || data.length < 2 ? DEFAULT_ERROR_STATUS : data) );
	}

	
	@Override
	public int getLength() {
		return data.length - 2;
	}
	
	public boolean matchesStatus(short status) {
		return (getStatus() == status);
	}
	
	@Override
	public byte[] getData() {
		// On success this is a copy of the bytes before the status word; any other status gives
		// the shared empty array.
		return isSuccess() ? Arrays.copyOfRange(data, 0, getLength()) : EMPTY_DATA;
	}

	
	public short getStatus() {
		// Example: trailing bytes 0x90 0x00 give 0x9000; masking the low byte keeps its sign from
		// spreading over the high byte.
		return (short)((this.data[this.data.length - 2] << 8) | (this.data[this.data.length - 1]) & 0xFF);
	}
	
	public boolean isSuccess() {
		return matchesStatus((short)0x9000);
	}
	
	public String getStatusMessage() {
		switch (getStatus()) {
			case (short) 0x9000: return "Normal end";
			case (short) 0x5000: return "No response from the host";
			case (short) 0x5100: return "The host responded with an error";
			default: return "Error"; 
		}
	}
}
