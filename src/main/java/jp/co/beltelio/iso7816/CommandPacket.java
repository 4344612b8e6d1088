/*
 * Builds a command frame as length byte, command code, optional 8-byte IDm, then parameter bytes;
 * getData assembles a new array on each call.
 */
package jp.co.beltelio.iso7816;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class CommandPacket extends Packet {
	
	private final byte commandCode;
	private final Idm idm;
	
	private final int length;

	public CommandPacket(byte commandCode, Idm idm, byte... data) {
		this.commandCode = commandCode;
		this.idm = idm;
		this.data = data;
		// The +2 counts the length byte and the command code, so an 8-byte IDm with 10 data bytes
		// gives 20; idm must not be null here.
		this.length = this.idm.getData().length + this.data.length + 2;
	}

	public CommandPacket(byte commandCode, byte... payload) {
		this.commandCode = commandCode;
		// A payload of 8 or more bytes is split, with its first 8 bytes taken as the IDm and the
		// rest as data.
		if (payload.length >= 8) {
			this.idm = new Idm(Arrays.copyOfRange(payload, 0, 8));
			this.data = Arrays.copyOfRange(payload, 8, payload.length);
		} else {
			this.idm = null;
			this.data = payload;
		}
		this.length = payload.length + 2;
	}

	@Override
	public byte[] getData() {
		ByteBuffer buffer = ByteBuffer.allocate(this.length);
		// Only the low 8 bits of the length go into the frame's first byte.
		byte byteLength = (byte) this.length;
		if(this.idm != null) {
			buffer.put(byteLength).put(this.commandCode).put(this.idm.getData()).put(this.data);
		} else {
			buffer.put(byteLength).put(this.commandCode).put(this.data);
		}
		return buffer.array();
	}
}
