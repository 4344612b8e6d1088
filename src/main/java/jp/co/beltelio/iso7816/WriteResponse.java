/*
 * Reads the status flags of a write reply at offsets 10 and 11; success and message rules match
 * ReadResponse, but there is no block data.
 */
package jp.co.beltelio.iso7816;

public final class WriteResponse extends Response {
	public WriteResponse(byte[] data) {
		// Replies under 12 bytes are replaced by ReadResponse's default, whose 0xFF flags report
		// failure.
		super( (data == null || data.length < 12 ? ReadResponse.DEFAULT_READ_RESPONSE : data) );
	}
	
	public int getStatusFlag1() { 
		return (int)this.data[10] & 0xFF; 
	}
	
	public int getStatusFlag2() { 
		return (int)this.data[11] & 0xFF; 
	}
	
	public int getStatus() {
		return ((int)this.getStatusFlag1() << 8 | (int)this.getStatusFlag2());
	}

	public boolean isSuccess() {
		return (this.getStatusFlag1() == 0x00);
	}
	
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
