/*
 * Wraps an IsoDep connection and builds the ISO 7816-4 READ BINARY (INS B0) and UPDATE BINARY (INS
 * D6) APDUs used for block access, with P1 set to 0 or 0x40 and the block address in P2. Every
 * command goes through transceive, which hex-logs the exchange and turns exceptions into an error
 * reply, and each raw reply is wrapped in an ApduResponse. connect must come before the commands,
 * and close ends the IsoDep connection.
 */
package jp.co.beltelio.iso7816;

import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class Iso7816Channel
{
    private static final byte[] responseApduHeader = new byte[] { (byte)0x00, (byte)0xC0, (byte)0x00, (byte)0x00, (byte)0x00 };
    private final IsoDep tag;
    private SimpleBytes session;

    public Iso7816Channel(IsoDep tag)
    {
        this.tag = tag;
        this.session = new SimpleBytes(tag.getTag().getId());
    }

    public void close() throws IOException
    {
        tag.close();
    }
    
    public void connect() throws IOException
    {
        tag.connect();
        
    }

    /**
     * Any exception during the exchange is logged and replaced by
     * ApduResponse.DEFAULT_ERROR_STATUS, so callers get a reply to wrap instead of an exception.
     */
    public byte[] transceive(byte[] command)
    {
        byte result[] = null;
        try {
            int i;
            StringBuffer strb = new StringBuffer();
            StringBuffer strb2 = new StringBuffer();
            for( i = 0; i < command.length; i++ ) {
                strb.append(String.format( "%02x ", (byte)(command[i] & 0xFF)));
            }
            Log.d("Iso7816", strb.toString());
            result = tag.transceive(command);
            for( i = 0; i < result.length; i++ ) {
                strb2.append(String.format( "%02x ", (byte)(result[i] & 0xFF)));
            }
            Log.d("Iso7816", strb2.toString());
        } catch (Exception e) {
            Log.d("Iso7816", e.toString());
            result =  ApduResponse.DEFAULT_ERROR_STATUS;
        }
        return result;
    }

    /**
     * blockNum is sent as the Le byte, the number of bytes expected back, not as a block count.
     */
    public ApduResponse readBlock(byte blockAddr, byte blockNum)
    {
        Log.d("[IsoDep]-readBlockAddr",Byte.toString(blockAddr));
        Log.d("[IsoDep]-readBlockNum",Byte.toString(blockNum));
        byte command[] = new byte[] { 0x00, (byte)0xB0,0, blockAddr, blockNum };
        Log.d("[IsoDep]-CMD_Length", Integer.toString(command.length));
        return new ApduResponse(transceive(command));
    }

    /**
     * blockNum is the Lc byte. It is masked to an unsigned value because 0xC0 is negative as a
     * signed byte.
     */
    public ApduResponse writeBlock(byte blockAddr, byte blockNum, byte[] params)
    {
        Log.d("[IsoDep]-writeBlockAddr",Byte.toString(blockAddr));
        Log.d("[IsoDep]-writeBlockNum", Integer.toString((int) (0xFF & blockNum)));
        // params must not be longer than the Lc value, or the put overflows the buffer. Shorter
        // data leaves zero padding at the end.
        ByteBuffer byteBuffer = ByteBuffer.allocate(5 +  (0xFF & blockNum));
        byteBuffer.put( new byte[] { 0x00, (byte)0xd6,0, blockAddr, blockNum } );
        byteBuffer.put( params, 0, params.length);
        Log.d("[IsoDep]-CMD_Length", Integer.toString(byteBuffer.array().length));
        return new ApduResponse(transceive(byteBuffer.array()));
    }
    public ApduResponse readBlockT(byte blockAddr, byte blockNum)
    {
        Log.d("[IsoDep]-readBlockTAddr",Byte.toString(blockAddr));
        Log.d("[IsoDep]-readBlockTNum",Byte.toString(blockNum));
        // Differs from readBlock only in P1 = 0x40.
        byte command[] = new byte[] { 0x00, (byte)0xB0,(byte)0x40, blockAddr, blockNum };
        Log.d("[IsoDep]-CMD_Length",Integer.toString(command.length));
        return new ApduResponse(transceive(command));
    }
    public ApduResponse writeBlockT(byte blockAddr, byte blockNum, byte[] params)
    {
        Log.d("[IsoDep]-writeBlockTAdd", Byte.toString(blockAddr));
        Log.d("[IsoDep]-writeBlockTNum", Integer.toString((int) (0xFF & blockNum)));
        // Same layout as writeBlock, but with P1 = 0x40.
        ByteBuffer byteBuffer = ByteBuffer.allocate(5 + (0xFF & blockNum));
        byteBuffer.put(new byte[]{0x00, (byte) 0xd6, (byte) 0x40, blockAddr, blockNum});
        byteBuffer.put(params, 0, params.length);
        Log.d("[IsoDep]-CMD_Length", Integer.toString(byteBuffer.array().length));
        return new ApduResponse(transceive(byteBuffer.array()));
    }
}
