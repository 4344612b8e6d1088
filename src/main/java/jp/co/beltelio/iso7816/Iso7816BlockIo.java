/*
 * Reads and writes runs of 16-byte blocks on an ISO 7816 card reached through IsoDep, splitting
 * each request into several APDUs sent by Iso7816Channel. readBlocks issues 240-byte (15-block)
 * reads and then one shorter read for the rest, and writeBlocks issues 192-byte (12-block) writes
 * and then one shorter write for the rest. Both connect before the first command and close
 * afterwards, and the mode value picks between the P1=0 and P1=0x40 command forms. Each result
 * carries the success flag, status code and message of the last response, or code 0xFFF and the
 * exception text when an exception is caught.
 */
package jp.co.beltelio.iso7816;

import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import jp.co.beltelio.nfc.model.ReadParams;
import jp.co.beltelio.nfc.model.ReadResult;
import jp.co.beltelio.nfc.model.WriteParams;
import jp.co.beltelio.nfc.model.WriteResult;

public class Iso7816BlockIo {
    //ブロック読み取り
    public static ReadResult readBlocks(IsoDep isoDep, ReadParams Param)
    {
        ReadResult readResult = new ReadResult();
        StringBuffer strb = new StringBuffer();
        String status = null;
        Iso7816Channel isoChannel = new Iso7816Channel(isoDep);
        byte StartAddr =  Param.getBlockStart();
        int BlockNum =  Param.getBlockCount();
        int mode =  Param.getMode();
        ByteBuffer readAllData = ByteBuffer.allocate(16 * BlockNum);
        // number of full 240-byte reads
        int readTimes= (BlockNum * 16) /240;
        Log.d("[Iso7816]-readTimes",Integer.toString(readTimes));
        Log.d("[Iso7816]-TotalBlock",Integer.toString(BlockNum));

        try {
            isoChannel.connect();
            if(readTimes > 0) {
                // Each full read moves the block address on by 15 because 240 bytes cover 15
                // blocks, and the address is truncated to a byte.
                for (byte index = 0; index < readTimes; index++) { //read
                    ApduResponse response;
                    if( mode == 0 )
                        response = isoChannel.readBlock((byte) (index * 15 + StartAddr), (byte)(0xf0)); //read 240byte
                    else
                        response = isoChannel.readBlockT((byte) (index * 15 + StartAddr), (byte)(0xf0)); //read 240byte
                    // Success and status are overwritten on every read and the loop does not stop
                    // on failure, so the result reflects only the last response.
                    readResult.setSuccess(response.isSuccess());
                    readResult.setStatusCode(response.getStatus());
                    status = response.getStatusMessage();
                    if ( response.isSuccess() ) {
                        byte[] buffer = response.getData();
                        readAllData.put(buffer, 0, buffer.length);
                        for( int i = 0; i < buffer.length; i++ ) {
                            strb.append(String.format( "%02x ", (byte)(buffer[i] & 0xFF)));
                        }
                    }
                }
            }
            // The remainder is always a multiple of 16 below 240, so it fits the one-byte length
            // field.
            if((BlockNum * 16) % 240 != 0 ){ //remainder left, read again
                ApduResponse response;
                if( mode == 0 )
                    response = isoChannel.readBlock((byte)(readTimes * 15 + StartAddr),(byte)((BlockNum * 16) % 240)); //read left data
                else
                    response = isoChannel.readBlockT((byte)(readTimes * 15 + StartAddr),(byte)((BlockNum * 16) % 240)); //read left data

                readResult.setSuccess(response.isSuccess());
                readResult.setStatusCode(response.getStatus());
                status = response.getStatusMessage();
                if ( response.isSuccess() ) {
                    byte[] buffer = response.getData();
                    readAllData.put(buffer, 0, buffer.length);
                    for( int i = 0; i < buffer.length; i++ ) {
                        strb.append(String.format( "%02x ", (byte)(buffer[i] & 0xFF)));
                    }
                }
            }
            // Close is reached here only when no exception occurred; the catch block closes on the
            // error path.
            isoChannel.close();

        }catch (IOException e) {
            status=e.toString();
            readResult.setSuccess(false);
            readResult.setStatusCode(0xFFF);
            try {
                isoChannel.close();
            } catch (Exception ignored) {
            }
        }

        // Hex text and data are set even after a failure and hold whatever the successful reads
        // appended.
        readResult.setStatusMessage(status);
        readResult.setHexData(strb.toString());
        readResult.setData(readAllData.array());
        Log.d("[Iso7816]-status",status);
        Log.d("[Iso7816]-Data",strb.toString());
        return readResult;
    }

    public static WriteResult writeBlocks(IsoDep isoDep, WriteParams Param)
    {
        WriteResult writeResult = new WriteResult();
        Iso7816Channel isoChannel = new Iso7816Channel(isoDep);
        String status=null;
        byte StartAddr =  Param.getBlockStart();
        int BlockNum =  Param.getBlockCount();
        int mode =  Param.getMode();
        byte[] data = Param.getData();

        // Example: 200 bytes of data gives one 192-byte write at StartAddr and an 8-byte write at
        // StartAddr + 12; BlockNum is only logged and does not limit the writes.
        int writeTimes = data.length / 192; // number of full 192-byte writes
        Log.d("[Iso7816]-block",Integer.toString(BlockNum));
        Log.d("[Iso7816]-writeTimes",Integer.toString(writeTimes));
        Log.d("[Iso7816]-dataLength",Integer.toString(data.length));
        ByteBuffer byteBuffer = ByteBuffer.allocate(192);
        try {
            isoChannel.connect();
            for (byte index = 0; index < writeTimes; index++) {
                // The put starts at position 0 only because the shared buffer is cleared after
                // each write; without the clear, the second put would overflow it.
                byteBuffer.put(data,(192 * index),192);//192 = 12 blocks * 16 bytes
                ApduResponse response;
                if( mode == 0 )
                    response = isoChannel.writeBlock((byte)(12 * index + StartAddr),(byte)0xC0,byteBuffer.array()); // 192 bytes 
                else
                    response = isoChannel.writeBlockT((byte)(12 * index + StartAddr),(byte)0xC0,byteBuffer.array()); // 192 bytes 
                ((Buffer) byteBuffer).clear();
                writeResult.setSuccess(response.isSuccess());
                writeResult.setStatusCode(response.getStatus());
                status = response.getStatusMessage();
            }
            // The leftover bytes go into a buffer of exactly their length, and that length is also
            // sent as the command's length byte, at the block after the last full chunk.
            if (data.length % 192 != 0){ //remainder left, write again
                ByteBuffer dataLeft = ByteBuffer.allocate(data.length - (192 * writeTimes));
                dataLeft.put(data, 192 * writeTimes, (data.length - (192 * writeTimes)));
                ApduResponse response;
                if( mode == 0 )
                    response = isoChannel.writeBlock((byte)(12 * writeTimes + StartAddr),(byte)(data.length - (192 * writeTimes)),dataLeft.array()); // write left data

                else
                    response = isoChannel.writeBlockT((byte)(12 * writeTimes + StartAddr),(byte)(data.length - (192 * writeTimes)),dataLeft.array()); // write left data

                writeResult.setSuccess(response.isSuccess());
                writeResult.setStatusCode(response.getStatus());
                status = response.getStatusMessage();
            }

            isoChannel.close();
        }catch (Exception e) {
            // Any exception is caught here, not only IOException, and it is reported with code
            // 0xFFF.
            status = e.toString();
            writeResult.setSuccess(false);
            writeResult.setStatusCode(0xFFF);
            try {
                isoChannel.close();
            } catch (Exception ignored) {
            }
        }
        writeResult.setStatusMessage(status);
        Log.d("[Iso7816]-status",status);

        return writeResult;
    }
}
