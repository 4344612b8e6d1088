/*
 * Reads or writes a run of FeliCa blocks on an NfcF tag and packs the outcome into a result
 * object. Each operation connects and polls, which refreshes the IDm that every block command is
 * addressed with. It then sends full chunks (15 blocks per read, 12 per write) and one more call
 * for any remainder. Success, status code and message are taken from the last call made. An
 * IOException replaces them with failure, code 0xffff and the exception text.
 */
package jp.co.beltelio.iso7816;

import android.nfc.tech.NfcF;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

import jp.co.beltelio.nfc.model.ReadParams;
import jp.co.beltelio.nfc.model.ReadResult;
import jp.co.beltelio.nfc.model.WriteParams;
import jp.co.beltelio.nfc.model.WriteResult;

public class FelicaOperations {
	/**
	 * Mode 0 selects readBlocks and any other mode readBlocksExtended; the returned data holds 16
	 * bytes per requested block.
	 */
	public static ReadResult readFelica(NfcF tag, ReadParams params) {
		ReadResult result = new ReadResult();
		String statusMessage = null;
		StringBuffer hexData= new StringBuffer();
		FelicaReader reader = new FelicaReader(tag);
       	ServiceCode felicaService = new ServiceCode(0x9000);
        byte blockAddress = params.getBlockStart(); 
        int totalBlock = params.getBlockCount();
       	int mode = params.getMode();
       	// Only successful chunks are copied in, one after another, so space not filled stays zero
       	// at the end of the array.
       	ByteBuffer buffer = ByteBuffer.allocate(16 * totalBlock);
        
        //calculate read times
        int readTimes = totalBlock / 15; //1 times read 15 blocks
        // Example: 40 blocks give 2 full reads of 15 blocks here and a remainder read of 10 blocks
        // below.
        Log.d("[Felica]-readTimes",Integer.toString(readTimes));
        Log.d("[Felica]-TotalBlock",Integer.toString(totalBlock));

       	try{
			reader.connect();
            // Polling replaces the reader's IDm with the one the card returns; 0xFFFF is passed as
            // the system code.
            reader.poll(0xFFFF);
	   		//Read blocks on time 
	   		if (readTimes > 0){
	   	   		for (byte i = 0; i < readTimes; i++){
	   	   			ReadResponse readResponse;
	   	   			if (mode == 0){
	   	   				// Chunk i starts at blockStart + 15 * i, and the cast keeps only the low 8
	   	   				// bits of that address.
	   	   				readResponse = reader.readBlocks((byte)(blockAddress + i * 15), (byte)15, felicaService.getData());
	   	   			}else{
	   	   				readResponse = reader.readBlocksExtended((byte)(blockAddress + i * 15), (byte)15, felicaService.getData());
	   	   			}
	   	   			// Each chunk overwrites the success flag and status, so after the loop they
	   	   			// describe only the last chunk.
	   	   			result.setSuccess(readResponse.isSuccess());
	   	   			result.setStatusCode(readResponse.getStatus());
	   	   			statusMessage = readResponse.getStatusMessage();
	   	   			
	   	   			if (readResponse.isSuccess()){
	   	   				// getData2 holds the block bytes after the reply header, and is empty when
	   	   				// the chunk failed.
	   	   				byte[] data = readResponse.getData2();
		        		buffer.put(data, 0, data.length);
	   	   				for (int j = 0; j < data.length; j++){
	   	   					hexData.append(String.format("", data[j]));
	   	   				}
	   	   			}
	   	   		}
	   	   	}
	   		// read remain blocks
	   	   	if (totalBlock % 15 != 0){
	   			ReadResponse readResponse;
	   			if (mode == 0){
	   				// The remainder starts right after the full chunks; with 40 blocks it reads 10
	   				// blocks from blockStart + 30.
	   				readResponse = reader.readBlocks((byte)(blockAddress + readTimes * 15), (byte)(totalBlock % 15), felicaService.getData());
	   			}else{
	   				readResponse = reader.readBlocksExtended((byte)(blockAddress + readTimes * 15), (byte)(totalBlock % 15), felicaService.getData());
	   			}
	   	   		result.setSuccess(readResponse.isSuccess());
	   			result.setStatusCode(readResponse.getStatus());
	   			statusMessage = readResponse.getStatusMessage();

 	   			if (readResponse.isSuccess()){
	   	   			byte[] data = readResponse.getData2();
	        		buffer.put(data, 0, data.length);
	   				for (int j = 0; j < data.length; j++){
	   					hexData.append(String.format("", data[j]));
	   				}
	   	   		}
	   		}
	   	
	       	reader.close();
		} catch (IOException e) {
			statusMessage = e.toString();
			result.setSuccess(false);
			// 0xffff is one of the codes Result.setStatusCode stores unchanged.
			result.setStatusCode(0xffff);
		}

		result.setStatusMessage(statusMessage);
		result.setHexData(hexData.toString());
		// array() returns the whole backing array, including any unfilled tail.
		result.setData(buffer.array());
		
		Log.d("[Felica]-status",statusMessage);
		Log.d("[Felica]-Data",hexData.toString());
		
		return result;
	}
	

	/**
	 * Mode 0 selects writeBlocks and any other mode writeBlocksExtended; the result carries status
	 * only, no data.
	 */
	public static WriteResult writeFelica(NfcF tag, WriteParams params) {
		WriteResult result = new WriteResult();
		FelicaReader reader = new FelicaReader(tag);
		String statusMessage = null;
       	byte blockAddress = params.getBlockStart(); 
       	int blockNum = params.getBlockCount();
       	int mode = params.getMode();
       	byte[] data = params.getData();
       	// When the data length disagrees with the requested count, the count is taken from the
       	// data, rounded up: 40 bytes with a count of 4 give 40 / 16 = 2, with 8 bytes left over,
       	// so 3 blocks.
       	if (data.length / 16 != blockNum){
       		if (data.length % 16 == 0){
       			blockNum = data.length / 16;
       		}else{
       			blockNum = (data.length / 16) + 1;
       		}
       	}
       	
		//calculate write times
		int writeTimes = blockNum / 12; //1 times write 12 blocks
		Log.d("[Felica]-writeTimes",Integer.toString(writeTimes));
		Log.d("[Felica]-dataLength",Integer.toString(data.length));
       	// One 192-byte buffer holds a full chunk of 12 blocks of 16 bytes, and clear() after each
       	// send makes the next chunk fill it from the start.
       	ByteBuffer buffer = ByteBuffer.allocate(12 * 16);
       	
       	try{
			reader.connect();
            reader.poll(0xFFFF);
	
            //Write blocks on time 
	   		for (byte i = 0; i < writeTimes; i++){
	   			// Chunk i copies data bytes from 192 * i through 192 * i + 191.
	   			buffer.put(data, i * 12 * 16, 12 * 16);
	   			WriteResponse writeResponse;
	   			if (mode == 0){
	   				writeResponse = reader.writeBlocks((byte)(blockAddress + i * 12),(byte) 12,buffer.array());
	   			}else{
	   				writeResponse = reader.writeBlocksExtended((byte)(blockAddress + i * 12),(byte) 12,buffer.array());
	   			}
	   			buffer.clear();

	   			result.setSuccess(writeResponse.isSuccess());
	   			result.setStatusCode(writeResponse.getStatus());
	   			statusMessage = writeResponse.getStatusMessage();
	   		}
	   	

			// write remain blocks
	   		if (blockNum % 12 != 0){
	   			// Sized for the remaining blocks; when the data stops short of a block boundary,
	   			// the tail stays zero. Example: 40 bytes as 3 blocks give a 48-byte buffer with
	   			// the last 8 bytes zero.
	   			ByteBuffer lastBuffer = ByteBuffer.allocate((blockNum % 12) * 16);
	   			lastBuffer.put(data, writeTimes * 12 * 16, data.length - (writeTimes * 12 * 16));

	   			WriteResponse writeResponse;
	   			if (mode == 0){
					writeResponse = reader.writeBlocks((byte)(blockAddress + writeTimes * 12),(byte) (blockNum % 12),lastBuffer.array());
	   			}else{
					writeResponse = reader.writeBlocksExtended((byte)(blockAddress + writeTimes * 12),(byte) (blockNum % 12),lastBuffer.array());
	   			}
	   			result.setSuccess(writeResponse.isSuccess());
	   			result.setStatusCode(writeResponse.getStatus());
	   			statusMessage = writeResponse.getStatusMessage();
	   		}
			reader.close();
		} catch (IOException e) {
			statusMessage = e.toString();
			result.setSuccess(false);
			result.setStatusCode(0xffff);
		}

		// If a write ends in an IOException, the message holds the exception text instead of a
		// card status message.
		result.setStatusMessage(statusMessage);
		
		Log.d("[Felica]-status",statusMessage);
		
		return result;
		
	}

}
