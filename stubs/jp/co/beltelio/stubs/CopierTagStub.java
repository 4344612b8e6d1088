// Stand-in for the copier's NFC tag (a device; not a copier): a FeliCa (NfcF) tag whose tag service answers
// Polling (0x00, with system code, request code and time slot), Read Without Encryption (0x06) and Write
// Without Encryption (0x08) with the IDm it was given.
// Reads of blocks 1-4 serve the queued 64-byte state frames, one per read, the last one repeating; every
// write's block data is kept in order.
package jp.co.beltelio.stubs;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcF;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CopierTagStub extends INfcTag.Stub {
    private static final byte[] PMM = new byte[8];
    private static final byte[] SYSTEM_CODE = { (byte) 0xFE, (byte) 0xE1 };

    private final byte[] idm;
    private final Tag tag;
    private final List<byte[]> frames = new ArrayList<>();
    private final List<byte[]> writes = new ArrayList<>();

    public CopierTagStub(byte[] idm) {
        this.idm = idm.clone();
        Bundle extras = new Bundle();
        extras.putByteArray(NfcF.EXTRA_SC, SYSTEM_CODE);
        extras.putByteArray(NfcF.EXTRA_PMM, PMM);
        tag = new Tag(this.idm, new int[] { TagTechnology.NFC_F }, new Bundle[] { extras }, 0, 0L, this);
        // Robolectric's connect() does not set the connected technology, so it is set once here.
        tag.setConnectedTechnology(TagTechnology.NFC_F);
    }

    /** Queues a 64-byte state frame; each read of blocks 1-4 takes the next one, the last one repeats. */
    public synchronized void queueFrame(byte[] frame) {
        frames.add(Arrays.copyOf(frame, 64));
    }

    /** The block data of every Write Without Encryption so far, in order. */
    public synchronized List<byte[]> getWrites() {
        return new ArrayList<>(writes);
    }

    /** An ACTION_TECH_DISCOVERED intent with this tag in EXTRA_TAG, to deliver through onNewIntent. */
    public Intent newIntent() {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, idm);
    }

    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        try {
            if ((data[0] & 0xFF) != data.length) {
                return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
            }
            if (data[1] == 0x00 && data.length == 6) {
                return reply(0x01, PMM);
            }
            if (!Arrays.equals(Arrays.copyOfRange(data, 2, 10), idm)) {
                return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
            }
            // service list, then block list: 2-byte elements (bit 7 set) or 3-byte elements
            int i = 11 + 2 * data[10];
            int blockCount = data[i++] & 0xFF;
            int[] blocks = new int[blockCount];
            for (int n = 0; n < blockCount; n++) {
                if ((data[i] & 0x80) != 0) {
                    blocks[n] = data[i + 1] & 0xFF;
                    i += 2;
                } else {
                    blocks[n] = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
                    i += 3;
                }
            }
            if (data[1] == 0x06) {
                byte[] frame = frames.isEmpty() ? new byte[64] : frames.size() > 1 ? frames.remove(0) : frames.get(0);
                byte[] body = new byte[3 + 16 * blockCount];
                body[2] = (byte) blockCount;
                for (int n = 0; n < blockCount; n++) {
                    if (blocks[n] >= 1 && blocks[n] <= 4) {
                        System.arraycopy(frame, (blocks[n] - 1) * 16, body, 3 + 16 * n, 16);
                    }
                }
                return reply(0x07, body);
            }
            if (data[1] == 0x08) {
                writes.add(Arrays.copyOfRange(data, i, data.length));
                return reply(0x09, new byte[2]);
            }
        } catch (RuntimeException e) {
            // a malformed frame gets no answer
        }
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    private TransceiveResult reply(int code, byte[] body) {
        byte[] out = new byte[10 + body.length];
        out[0] = (byte) out.length;
        out[1] = (byte) code;
        System.arraycopy(idm, 0, out, 2, 8);
        System.arraycopy(body, 0, out, 10, body.length);
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, out);
    }

    @Override
    public int connect(int handle, int technology) {
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        return 0;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[] { TagTechnology.NFC_F };
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return tag;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 255;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
