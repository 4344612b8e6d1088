/*
 * Sends FeliCa frames to an NfcF tag and wraps the replies. The constructor seeds the IDm and PMm
 * from the tag object, and poll replaces them with those in the card's reply. Every block frame is
 * addressed with the current IDm, so callers connect, then poll, then read or write, then close.
 * Reads and writes each come in a normal form with 2-byte block list elements and an extended form
 * with 3-byte elements. Both forms use the same 4-byte header, which ends with the block count.
 */
package jp.co.beltelio.iso7816;

import android.nfc.tech.NfcF;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class FelicaReader {
	private final NfcF tag;
	
	private byte[] systemCode;
	private Idm idm;
	private Pmm pmm;
	
	/**
	 * The IDm comes from the tag id and the PMm from the manufacturer bytes; anything shorter than
	 * 8 bytes becomes eight zero bytes.
	 */
	public FelicaReader(NfcF nfcf) {
		this.tag = nfcf;
		this.systemCode = this.tag.getSystemCode();
		this.idm = new Idm(this.tag.getTag().getId());
		this.pmm = new Pmm(this.tag.getManufacturer());
	}
	
	public PollResponse poll(int systemCode) throws IOException {
		// With 0xFFFF the frame is 06 00 FF FF 00 00; the 4-byte payload is too short for
		// CommandPacket to split off an IDm.
		CommandPacket cmd = new CommandPacket((byte)0x00, new byte[] {(byte) (systemCode >> 8), (byte) systemCode, (byte) 0x00, (byte) 0x00}); // CMD_POLL: system code, request code, time slot
		byte[] res = transceive(cmd.getData());
		PollResponse pres = new PollResponse(res);
		// A reply shorter than the header yields the default IDm and PMm, which then replace the
		// seeded values.
		this.idm = pres.getIdm();
		this.pmm = pres.getPmm();
		return pres;
	}
	
	public void connect() throws IOException {
		this.tag.connect();
	}
	
	public byte[] transceive(CommandPacket commandPacket) throws IOException {
		byte[] received = transceive(commandPacket.getData());
		return received;
	}
	
	public byte[] transceive(byte... data) throws IOException {
		return this.tag.transceive(data);
	}

	public ReadResponse readBlocks(byte blockAddr,byte blockNum,byte... serviceCode) throws IOException{
		Log.d("[Felica]-readBlockAddr",Byte.toString(blockAddr));
		Log.d("[Felica]-readBlockNum",Byte.toString(blockNum));
		// Four header bytes plus 2 per block: 15 blocks give 34 bytes, and the frame with command
		// code and IDm is 44 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(4 + (blockNum * 2));
		buffer.put(new byte[]{(byte) 0x01, (byte) 0x09 ,(byte) 0x00, blockNum});
		for (int i = 0; i < blockNum; i++){
			// block list element(normal mode)
			//|--------------------------------|
			//|1byte                      2byte|
			//|length |access mode|block number|
			//|--------------------------------|
			buffer.put(new byte[]{(byte) 0x80, (byte) (blockAddr + i)});
		}
		// Command code 0x06 and the IDm from the last poll lead the frame.
		CommandPacket request = new CommandPacket((byte)0x06, idm, buffer.array());	
		Log.d("[Felica]-CMD_Length",Integer.toString(request.getData().length));
		// transmit received data
		byte[] received = transceive(request.getData());
		Log.d("[Felica]-RSP_Length",Integer.toString(received.length));
		// build response
		ReadResponse response = new ReadResponse(received);
		return response;
		
	}
	
	public WriteResponse writeBlocks(byte blockAddr,byte blockNum,byte[] data) throws IOException{
		Log.d("[Felica]-writeBlockAddr",Byte.toString(blockAddr));
		Log.d("[Felica]-writeBlockNum",Byte.toString(blockNum));
    	// Four header bytes plus 18 per block, 2 for the element and 16 for data. data must fit
    	// the 16 * blockNum bytes left, or put throws BufferOverflowException. Example: 12 blocks
    	// give 220 bytes and a 230-byte frame.
    	ByteBuffer buffer = ByteBuffer.allocate(4 + (blockNum * 18));
		buffer.put(new byte[]{(byte) 0x01, (byte) 0x09 ,(byte) 0x00, blockNum});
    	for (int i = 0; i < blockNum; i++){
    		// block list element(normal mode)
    		//|--------------------------------|
    		//|1byte                      2byte|
    		//|length |access mode|block number|
    		//|--------------------------------|
    		buffer.put(new byte[]{(byte) 0x80, (byte) (blockAddr + i)});
    	}
        // All block data follows the complete block list; it is not placed after each element.
        buffer.put(data, 0, data.length);
        // build command
        CommandPacket request = new CommandPacket((byte)0x08, idm, buffer.array());
        Log.d("[Felica]-CMD_Length",Integer.toString(request.getData().length));
		// transmit received data
		byte[] received = transceive(request);
		Log.d("[Felica]-RSP_Length",Integer.toString(received.length));
		// build response
		WriteResponse response = new WriteResponse(received);
		return response;
	}

	public ReadResponse readBlocksExtended(byte blockAddr,byte blockNum,byte... serviceCode) throws IOException{
		Log.d("[Felica]-readBlockTAddr",Byte.toString(blockAddr));
		Log.d("[Felica]-readBlockTNum",Byte.toString(blockNum));
		// Four header bytes plus 3 per element: 15 blocks give 49 bytes and a 59-byte frame.
		ByteBuffer buffer = ByteBuffer.allocate(4 + (blockNum * 3));
		buffer.put(new byte[]{(byte) 0x01, (byte) 0x09 ,(byte) 0x00, blockNum});
		// block number(extended mode)
		//|-------------------------|
		//|  1byte   |      2byte   |
		//|reserved  | block Number |
		//|-------------------------|
		for (int i = 0; i < blockNum; i++){
			buffer.put(new byte[]{(byte) 0x00, (byte) (blockAddr + i), (byte) 0x04});
		}
		CommandPacket request = new CommandPacket((byte)0x06, idm, buffer.array());	
		Log.d("[Felica]-CMD_Length",Integer.toString(request.getData().length));
		// transmit received data
		byte[] received = transceive(request.getData());
		Log.d("[Felica]-RSP_Length",Integer.toString(received.length));
		// build response
		ReadResponse response = new ReadResponse(received);
		return response;
	}
	
	public WriteResponse writeBlocksExtended(byte blockAddr,byte blockNum,byte[] data) throws IOException{
		Log.d("[Felica]-writeBlockTAdd",Byte.toString(blockAddr));
		Log.d("[Felica]-writeBlockTNum",Byte.toString(blockNum));
		// Four header bytes plus 19 per block, 3 for the element and 16 for data: 12 blocks give
		// 232 bytes and a 242-byte frame.
		ByteBuffer buffer = ByteBuffer.allocate(4 + (blockNum * 19));
		buffer.put(new byte[]{(byte) 0x01, (byte) 0x09 ,(byte) 0x00, blockNum});
		// block number(extended mode)
		//|-------------------------|
		//|  1byte   |      2byte   |
		//|reserved  | block Number |
		//|-------------------------|
		for (int i = 0; i < blockNum; i++){
			buffer.put(new byte[]{(byte) 0x00, (byte) (blockAddr + i), (byte) 0x04});
		}
		buffer.put(data, 0, data.length);
		// build command
		CommandPacket request = new CommandPacket((byte)0x08, idm, buffer.array());
		Log.d("[Felica]-CMD_Length",Integer.toString(request.getData().length));
		// transmit received data
		byte[] received = transceive(request);
		Log.d("[Felica]-RSP_Length",Integer.toString(received.length));
		// build response
		WriteResponse response = new WriteResponse(received);
		return response;
	}

	public void close() throws IOException{
		this.tag.close();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// The PMm is appended only when an IDm is present; each prints through Packet.toString.
		if(idm != null) {
			result.append(idm.toString());
			if(pmm != null) {
				result.append(pmm.toString());
			}
		}
		return result.toString();
	}
	
}
