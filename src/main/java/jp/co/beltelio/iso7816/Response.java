/*
 * Splits a reply header into length byte, command code and the IDm at offsets 2 to 9. A reply
 * under 10 bytes gets length 0, command code 0, a default IDm and empty data.
 */
package jp.co.beltelio.iso7816;

import java.util.Arrays;

public class Response extends Packet {
	protected final int length;
	protected final byte commandCode;
	protected final Idm idm;

	public Response(byte[] data) {
		if (data == null || data.length < 10) {
			this.length = 0;
			this.commandCode = 0x00;
			this.idm = new Idm(null);
			this.data = EMPTY_BYTES;
		}else{
			this.length = (int ) data[0] & 0xFF;
			this.commandCode = data[1];
			this.idm = new Idm(Arrays.copyOfRange(data, 2, 10));
			this.data = data;
		}
	}
	
	public Idm getIdm() { 
		return this.idm; 
	}

}
