/*
 * Drives a device through an NFC tag by writing fragmented virtual-key arrays with sendVirtualKey
 * and reading back a fixed state block with readCurrentState, pausing with fixed or length-based
 * sleeps between steps. The private helpers build on each other: the typed read checks wrap
 * readCurrentState, enterKOMode and exitKOMode bracket administrative work, and readMenuItem and
 * writeMenuItem select a numbered menu item and read or enter its value. Each public execute
 * method validates its inputs, walks an ordered sequence of key sends and state reads, and stops
 * at the first nonzero retryCount, returning that PrinterStatus. Shared state lives in static
 * fields of ActivityHelper, AlertHelper and CopySettings2, which readCurrentState both reads and
 * updates.
 */
package jp.co.beltelio.encoding;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import jp.co.beltelio.activity.ActivityHelper;
import jp.co.beltelio.activity.UserType;
import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.alert.AccountType;
import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.ErrorCodes;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.alert.TrayType;
import jp.co.beltelio.nfc.NfcManager;
import jp.co.beltelio.nfc.model.ReadParams;
import jp.co.beltelio.nfc.model.ReadResult;
import jp.co.beltelio.nfc.model.WriteParams;
import jp.co.beltelio.nfc.model.WriteResult;

/**
 * Instances keep no state of their own. The only field is the static wfauLength, the count of
 * state bytes copied out of each read; everything else comes from the arguments or from static
 * fields of other classes, so all instances share it. Methods block the calling thread in
 * Thread.sleep, for up to 4600 ms in a single step.
 */
public class MissionExecutor {

	// Length of the current state data
	private static int wfauLength = 58;

	/**
	 * Read Menu Item
	 */
	private PrinterStatus readMenuItem(Intent intent, NfcManager nfcManager, String item) throws InterruptedException 
	{
		// [1]. Stop key
		PrinterStatus ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode6(), 16);
		// Selects the menu item named by item and reads its numeric value: stop key, clear-all
		// key, then the label keys, after which the state block carries the value. On success the
		// value is in the returned statusCode and retryCount is 0. Any failed send, read or
		// cover/fault check returns that status at once, and this method does not set statusCode
		// on it.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readMenuItem: Send stop key NG.");
			return ret;
		}
		// The 100 ms pauses give the device time to act on one key array before the next is
		// written to the tag; writeMenuItem opens with the same stop, clear-all and label
		// sequence.
		Thread.sleep(100);
		// [2]. Clear all key
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readMenuItem: Send clear all key NG.");
			return ret;
		}
		Thread.sleep(100);
		// [3]. Encode item label & send
		byte[] vk = JobEncoder.encodeLabel(item);
		// After this send the wait grows with the encoded label: a 4-entry key array waits 100 + 4
		// * 50 = 300 ms before the state is read.
		ret = sendVirtualKey(intent, nfcManager, vk, 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readMenuItem: Send program item NG.");
			return ret;
		}
		// Estimate response time (ms) = 100 + (Num of VK * 50)
		Thread.sleep(100 + (50 * vk.length));

		// [4]. Read current state & parse value
		ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readMenuItem: Read current state 1st NG.");
			return ret;
		}
		// checkCoverAndFault turns a cover-open or unknown fault in the state block into a nonzero
		// retryCount, so no value is parsed from a faulted state.
		ret = checkCoverAndFault(ret);
		if (ret.retryCount != 0) {
			return ret;
		}
		// Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
		// catches it, so it leaves this method and its caller.
		int menuValue = Integer.parseInt(JobTicketDecoder.decodeDocumentSize(ret.data));

		// [5]. Read the next part of the value while the flag is set
		while (JobTicketDecoder.isOptionInstalled(ret.data)) {
			// While JobTicketDecoder.isOptionInstalled reports true for the latest state, the
			// value continues in further chunks. Each start key (getCode5) advances to the next
			// chunk, which is read back and checked the same way as the first.
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode5(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "readMenuItem: Send start key NG.");
				return ret;
			}
			Thread.sleep(100);
			ret = readCurrentState(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "readMenuItem: Read current state 2nd NG.");
				return ret;
			}
			ret = checkCoverAndFault(ret);
			if (ret.retryCount != 0) {
				return ret;
			}
			int tmpValue = Integer.parseInt(JobTicketDecoder.decodeDocumentSize(ret.data));
			// Chunks combine in base 1000: a first chunk of 12 followed by 345 yields 12 * 1000 +
			// 345 = 12345. A chunk below 100 still fills three digits, so 1 then 5 gives 1005.
			menuValue = menuValue * 1000 + tmpValue;
		}

		// [6]. Save & return
		ret.statusCode = menuValue;
		// Reaching here means every read and check left retryCount at 0, and the last status
		// object carries both the final state data and the value.
		Log.d("PerformMission", "readMenuItem: " + ret.statusCode);

		return ret;
	}

	/**
	 * Write Menu Item
	 */
	private PrinterStatus writeMenuItem(Intent intent, NfcManager nfcManager, String item, String value, boolean clearFlag)
			throws InterruptedException {

		// [1]. Stop key
		PrinterStatus ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode6(), 16);
		// Selects the menu item named by item exactly as readMenuItem does, then enters value.
		// clearFlag picks the area type of the value send: true gives 0, false gives 96. Callers
		// pass true only for the last write of a sequence: the fourth gateway octet, the IP filter
		// mask length and the auto IP mode.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "writeMenuItem: Send stop key NG.");
			return ret;
		}
		Thread.sleep(100);
		// [2]. Clear all key
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "writeMenuItem: Send clear all key NG.");
			return ret;
		}
		Thread.sleep(100);
		// [3]. Encode item label & send
		byte[] vk = JobEncoder.encodeLabel(item);
		ret = sendVirtualKey(intent, nfcManager, vk, 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "writeMenuItem: Send program item NG.");
			return ret;
		}
		// Estimate response time (ms) = 100 + (Num of VK * 50)
		Thread.sleep(100 + (50 * vk.length));

		// [4]. Read current state
		ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "writeMenuItem: Read current state NG.");
			return ret;
		}
		ret = checkCoverAndFault(ret);
		if (ret.retryCount != 0) {
			return ret;
		}

		// The loop waits for JobTicketDecoder.isOptionInstalled to report false. Until then each
		// pass sends a start key and rereads the state. Once it is false the value is sent, and
		// break leaves the loop with that send's status. A failed send or read returns at once,
		// and a cover or fault code from checkCoverAndFault ends the loop through the while test
		// and is returned.
		do {
			// [5]. Input the value once the flag is cleared
			if (!JobTicketDecoder.isOptionInstalled(ret.data)) {
				// [6]. Start key
				ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode5(), 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "writeMenuItem: Send start key NG.");
					return ret;
				}
				// [7]. Delay
				Thread.sleep(100);
				// The area type ends up in the first header byte of each fragment, so false yields
				// 97 or 98 there and true yields 1 or 2 (see sendVirtualKey).
				int valueType = clearFlag ? 0 : 96;
				// [8]. Encode value & send
				vk = JobEncoder.encodeTitle(value);
				ret = sendVirtualKey(intent, nfcManager, vk, valueType);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "writeMenuItem: Input value NG.");
					return ret;
				}
				// [9]. Delay
				// Estimate response time (ms) = 2050 + (Num of VK * 50)
				Thread.sleep(2000 + 50 + (50 * vk.length));
				// The sleep above waits 2000 + 50 + 50 per key entry, 2250 ms for a 4-entry value,
				// before the caller's next write. break then returns the successful send status,
				// whose data field sendVirtualKey does not fill.
				break;
			}

			// [10]. Start key
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode5(), 16);
			// On this path the state still had the flag set before this start key; the reread
			// below decides whether the next pass enters the value or sends another start key.
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "writeMenuItem: Send start key NG.");
				return ret;
			}
			// [11]. Read current state again
			Thread.sleep(100);
			ret = readCurrentState(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "writeMenuItem: Read current state NG.");
				return ret;
			}
			// This result is tested only by the while condition: a cover or fault code stops the
			// loop and is returned, otherwise the loop runs again on the fresh state.
			ret = checkCoverAndFault(ret);
		} while (ret.retryCount == 0);

		// [12]. Return
		return ret;
	}

	/**
	 * Wraps a virtual-key array into tag fragments and writes them all in one call. Each fragment
	 * holds a two-byte header (type byte, then total fragment length including the header)
	 * followed by up to 190 key bytes, so full fragments occupy 192 bytes. The type byte is
	 * areaType + 2 for every fragment but the last, and areaType + 1 for the last. Only retryCount
	 * is filled in the returned status, from the write's status code.
	 */
	private PrinterStatus sendVirtualKey(Intent intent, NfcManager nfcManager, byte[] vk, int areaType) {
		// [0]. Write Virtual Key (0x04)
		// [0.1]. Check tag type
		if (nfcManager.getTagType(intent) == 65328) {
			
		}
		// [0.2]. Create virtual key
		int origVkSize = vk.length;
		// Ceiling division of the key count by 190: 190 entries give 1 fragment, 191 give 2, 380
		// give 2 and 381 give 3. An empty array also gives 1, because Java integer division
		// truncates (0 - 1) / 190 to 0.
		int fragCount = (origVkSize - 1) / 190 + 1;
		// Two header bytes per fragment: 200 key entries make 2 fragments and 204 bytes in total,
		// and an empty array makes a single 2-byte header.
		int tmpVkSize = origVkSize + fragCount * 2;
		byte[] tmpVk = new byte[tmpVkSize];
		// Number of 16-byte tag blocks the data spans, rounded up: 204 bytes need (203 / 16) + 1 =
		// 13 blocks. The data array itself is not padded to 13 * 16 bytes.
		int wblkSize = (tmpVkSize - 1) / 16 + 1;
		PrinterStatus ret = new PrinterStatus();

		// [0.3]. Construct fragment
		Log.i("PerformMission", "sendVirtualKey: Start.");
		// Trace for 200 entries: fragment 0 gets header areaType + 2 and length 192 and copies
		// vk[0..189] to tmpVk[2..191]. Fragment 1 starts at offset 192 with areaType + 1 and
		// length 204 - 192 = 12, and copies the last 10 entries to tmpVk[194..203].
		for (int fragIdx = 0; fragIdx < fragCount; fragIdx++) {
			// Last fragment
			int fragSize;
			if (fragIdx == (fragCount - 1)) {
				// The last fragment takes whatever remains after the full 192-byte ones, header
				// included; for a single fragment this is the whole tmpVk length, such as 7 for 5
				// key entries.
				fragSize = tmpVkSize - (fragCount - 1) * 192;
				tmpVk[fragIdx * 192] = (byte) (areaType + 1);
			} else {
				fragSize = 192;
				tmpVk[fragIdx * 192] = (byte) (areaType + 2);
			}
			// The length byte counts the header too; a full fragment stores 192, which as a Java
			// byte holds the bit pattern 0xC0 (value -64).
			tmpVk[fragIdx * 192 + 1] = (byte) fragSize;
			// Removing the header leaves the number of key entries to copy, which also equals the
			// space left after the header in this fragment.
			fragSize = fragSize - 2;
			// The source offset advances by 190 and the target offset by 192 per fragment, so the
			// key entries stay contiguous and in order across fragments.
			System.arraycopy(vk, fragIdx * 190, tmpVk, fragIdx * 192 + 2, fragSize);
		}

		// [0.4]. Let's send
		WriteParams writeParams = new WriteParams();
		// Mode 0x04 writes wblkSize blocks starting at block 1; readCurrentState reads with mode 0
		// from the same starting block.
		writeParams.setMode((byte) 0x04);
		writeParams.setBlockCount(wblkSize);
		writeParams.setBlockStart((byte) 1);
		writeParams.setData(tmpVk);
		WriteResult wr = nfcManager.writeTag(intent, writeParams);

		// retryCount doubles as the status code throughout this class: every caller treats any
		// nonzero value as a failure and returns it unchanged.
		ret.retryCount = wr.getStatusCode();
		Log.i("PerformMission", "sendVirtualKey: " + wr.getStatusMessage());

		return ret;
	}

	/**
	 * Maps the error code decoded from curStat.data onto retryCount, changing the same object it
	 * returns (ret and curStat are one reference). Codes A-5, E-6, E-7 and E-8 each get their own
	 * value, 65053 through 65056. Any other code is reported as 65029 with the code text in
	 * detail, but only when hasUnknownError is true. Otherwise retryCount is left as it came in,
	 * which is 0 at every call site here. Needs data from a successful read.
	 */
	private PrinterStatus checkCoverAndFault(PrinterStatus curStat) {
		PrinterStatus ret = curStat;

		// [1]. Check error code
		String errorCode = JobTicketDecoder.decodeErrorCode(ret.data);
		// [2]. Compare error code
		if (errorCode.equals("A-5")) {
			Log.e("PerformMission", "checkCoverAndFault: DADF cover open.");
			ret.retryCount = 65053;
		} else if (errorCode.equals("E-6")) {
			Log.e("PerformMission", "checkCoverAndFault: IOT LH cover open.");
			ret.retryCount = 65054;
		} else if (errorCode.equals("E-7")) {
			Log.e("PerformMission", "checkCoverAndFault: IOT front cover open.");
			ret.retryCount = 65055;
		} else if (errorCode.equals("E-8")) {
			Log.e("PerformMission", "checkCoverAndFault: STM cover open.");
			ret.retryCount = 65056;
		} else if (JobTicketDecoder.hasUnknownError(ret.data)) {
			// For other FAULT, return detail fault code
			ret.detail = errorCode;
			// detail carries the raw decoded code so the caller can report faults that have no
			// dedicated value.
			ret.retryCount = 65029;
		}

		return ret;
	}

	/**
	 * Puts the device into KO mode with the given password and checks both stages by reading
	 * state. It refuses with 65052 when the first read already shows a status frame. It expects a
	 * blank state after the login key (otherwise 65050) and a non-blank state after the password
	 * (otherwise 65046). On success the returned status holds the last state read. Some callers
	 * finish with exitKOMode after their menu writes.
	 */
	private PrinterStatus enterKOMode(Intent intent, NfcManager nfcManager, String password) throws InterruptedException {
		Log.i("PerformMission", "enterKOMode: Start.");
		// [1]. Read current state & check type3
		PrinterStatus ret = readCurrentStateAndCheckType3(intent, nfcManager);
		// readCurrentStateAndCheckType3 is used here: it still refuses sleep, print, scan and copy
		// states, but it lets an L-1 error code through, so login can proceed while that code is
		// shown.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Read current state 1st NG.");
			return ret;
		}

		// [2]. Check status frame
		if (JobTicketDecoder.isStatusFrame(ret.data)) {
			// A status frame at this point means, per the log text, that the device is already in
			// KO or CE mode, so entering again is refused.
			Log.e("PerformMission", "enterKOMode: In KO or CE Mode.");
			ret.retryCount = 65052;
			return ret;
		}

		// [3]. Clear all key
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Send clear all key NG.");
			return ret;
		}

		// [4]. Delay
		Thread.sleep(200);

		// [5]. Login key
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCodeMinus15(), 16);
		// After the login key comes the longest fixed wait in this class, 4600 ms, before the
		// state is read again.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Send login key NG.");
			return ret;
		}

		// [6]. Delay
		Thread.sleep(4600);

		// [7]. Read current state
		ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Read current state 2nd NG.");
			return ret;
		}
		ret = checkCoverAndFault(ret);
		if (ret.retryCount != 0) {
			return ret;
		}

		// [8]. Check login fail
		if (!JobTicketDecoder.isBlankState(ret.data)) {
			// After the login key the state must read as blank; anything else means KO mode was
			// not entered, and 65050 is returned.
			Log.e("PerformMission", "enterKOMode: Enter KO mode NG.");
			ret.retryCount = 65050;
			return ret;
		}

		// [9]. Encode password & send
		byte[] koVk = JobEncoder.encodeValue(password);
		// Password entry waits 150 + 50 per key entry, 450 ms for a 6-entry array, slightly longer
		// than the 100 ms base used after labels.
		ret = sendVirtualKey(intent, nfcManager, koVk, 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Send KO password NG.");
			return ret;
		}

		// [10]. Delay
		// Estimate response time (ms) = 150 + (Num of VK * 50)
		Thread.sleep(150 + (50 * koVk.length));

		// [11]. Read current state
		ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "enterKOMode: Read current state 3rd NG.");
			return ret;
		}
		ret = checkCoverAndFault(ret);
		if (ret.retryCount != 0) {
			return ret;
		}

		// [12]. Check password correction
		if (JobTicketDecoder.isBlankState(ret.data)) {
			// The test is the reverse of the one after the login key: a state still blank after
			// the password means it was rejected, and 65046 is returned.
			Log.e("PerformMission", "enterKOMode: Incorrect KO password.");
			ret.retryCount = 65046;
			return ret;
		}

		// [13]. Return OK
		Log.i("PerformMission", "enterKOMode: End.");
		return ret;
	}

	/**
	 * Reads 4 blocks from block 1 in mode 0 and validates them. Byte 0 must be 0x01 and byte 1
	 * must equal wfauLength + 2 (60); bytes 2..59 are then copied into a fresh 58-byte array that
	 * becomes ret.data. It also checks product ID bytes according to AlertHelper.productType and
	 * updates shared flags and sync counters as side effects. On every failure path this method
	 * leaves data unset, so callers must test retryCount before decoding data.
	 */
	private PrinterStatus readCurrentState(Intent intent, NfcManager nfcManager) {

		byte[] curState = new byte[wfauLength];
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "readCurrentState: Start.");
		// [0]. Read current state
		ReadParams readParams = new ReadParams();
		readParams.setMode((byte) 0);
		// With the 16-byte blocks that sendVirtualKey also counts in, four blocks cover 64 bytes,
		// enough for the two header bytes plus the 58 state bytes checked below.
		readParams.setBlockCount(4);
		readParams.setBlockStart((byte) 1);
		ReadResult rr = nfcManager.readTag(intent, readParams);
		
		// A nonzero status from the tag read is passed straight through as retryCount, with data
		// left unset.
		ret.retryCount = rr.getStatusCode();
		if (ret.retryCount != 0) {
			Log.d("PerformMission", "readCurrentState: " + rr.getStatusMessage());
		} else {
			// [1]. Check current state data
			byte[] stateData = rr.getData();
			if (stateData == null) {
				// 64768, 64769 and 64512 are the codes this method adds for a missing block, a
				// wrong header and a product ID mismatch.
				ret.retryCount = 64768;
				Log.d("PerformMission", "readCurrentState: Current state data error.");
				return ret;
			}
			Log.d("PerformMission", "readCurrentState: " + rr.getHexData());

			// [2]. Check current state format
			if (stateData[0] != (byte) 0x01 || stateData[1] != (byte) (wfauLength + 2)) {
				ret.retryCount = 64769;
				Log.d("PerformMission", "readCurrentState: Current state format error.");
				return ret;
			}

			// [3]. Copy block data and compare product id
			System.arraycopy(stateData, 2, curState, 0, wfauLength);
			// The product check depends on AlertHelper.productType. Type 0 requires bytes 47..49
			// to be 00 00 01, types 1 and 2 require only bytes 48..49 to be 00 01, and any other
			// type skips the check. For type 1, byte 47 is read below as its sync count.
			if (AlertHelper.productType == 0) {
				if (curState[47] != 0x00 || curState[48] != 0x00 || curState[49] != 0x01) {
					ret.retryCount = 64512;
					Log.d("PerformMission", "readCurrentState: Product ID not match.");
					return ret;
				}
			} else if (AlertHelper.productType == 1) {
				if (curState[48] != 0x00 || curState[49] != 0x01) {
					ret.retryCount = 64512;
					Log.d("PerformMission", "readCurrentState: Product ID not match.");
					return ret;
				}
			} else if (AlertHelper.productType == 2) {
				if (curState[48] != 0x00 || curState[49] != 0x01) {
					ret.retryCount = 64512;
					Log.d("PerformMission", "readCurrentState: Product ID not match.");
					return ret;
				}
			}
			
			// CopySettings2.cardCopyEnabled changes only when isSubstitutedTray is true and
			// otherwise keeps its previous value across reads. bookCopyEnabled is rewritten on
			// every read that passes the product check. executeOneKeyCopy tests cardCopyEnabled
			// before allowing TRAY_2.
			if (JobTicketDecoder.isSubstitutedTray(curState))
			{
				CopySettings2.cardCopyEnabled = JobTicketDecoder.isTrayDetected(curState);
			}
			CopySettings2.bookCopyEnabled = JobTicketDecoder.isFinisherAttached(curState);
			// data is assigned before the sync comparison, so a sync mismatch does not fail the
			// read; it only sets syncFlag, which executeOneKeyCopy checks.
			ret.data = curState;
			
			// [4]. Compare the sync count on the tag with the stored one
			if (AlertHelper.productType == 1) {
				// Type 1 compares the stored int preference keySyncCount (default 0) with byte 47
				// as a signed Java byte, so a byte of 0x80 or more compares as negative, 0xFF as
				// -1. A mismatch copies the byte into ActivityHelper.syncCount and sets syncFlag.
				// Nothing here writes the preference, so the flag is raised on every read until
				// the stored value matches.
				if (ActivityHelper.syncCountPrefs.getInt("keySyncCount", 0) != curState[47]) {
					ActivityHelper.syncCount = curState[47];
					ret.syncFlag = true;
					Log.d("PerformMission", "readCurrentState: Need synchronization.");
				}
			} else if (AlertHelper.productType == 2) {
				// Bytes 51..53 as a hex string
				String keySyncCount51 = "";
				// Bytes 51..53 become a 6-character lower-case hex string, two characters per
				// byte. Values 0..15 get a leading zero. Negative bytes give an eight-character
				// toHexString result, of which only the last two characters are kept below. For
				// example, bytes 0x0A, 0xFF, 0x3C produce "0a", "ffffffff" cut to "ff", and "3c",
				// joined as "0aff3c".
				if (curState[51] >= 0 && curState[51] < 16) {
					keySyncCount51 += "0";
				}
				keySyncCount51 += Integer.toHexString(curState[51]);
				
				String keySyncCount52 = "";
				if (curState[52] >= 0 && curState[52] < 16) {
					keySyncCount52 += "0";
				}
				keySyncCount52 += Integer.toHexString(curState[52]);
				
				String keySyncCount53 = "";
				if (curState[53] >= 0 && curState[53] < 16) {
					keySyncCount53 += "0";
				}
				keySyncCount53 += Integer.toHexString(curState[53]);
				
				// Cutting to the last two characters reduces a negative byte's "ffffff9c" form to
				// "9c"; non-negative bytes are already two characters long at this point.
				keySyncCount51 = keySyncCount51.substring(keySyncCount51.length()-2);
				keySyncCount52 = keySyncCount52.substring(keySyncCount52.length()-2);
				keySyncCount53 = keySyncCount53.substring(keySyncCount53.length()-2);
				String nfcSyncCount = keySyncCount51 + keySyncCount52 + keySyncCount53;
				
				// Bytes 54..57 form a big-endian int. Byte 54 is not masked, but shifting it left
				// by 24 discards its sign-extension bits. So 00 00 01 2C gives 300, and FF 00 00
				// 00 gives 0xFF000000, which is negative as an int.
				int syncCount = curState[54] << 24 | (curState[55] & 0xFF) << 16 | (curState[56] & 0xFF) << 8 | (curState[57] & 0xFF);
				
				Log.d("PerformMission", nfcSyncCount + " : " + Integer.toHexString(syncCount));
				Log.d("PerformMission", ActivityHelper.nfcSerialNumber + " : " + Integer.toHexString(ActivityHelper.syncCount));
				// Route A: a stored count that differs from the tag's count updates both the
				// in-memory count and serial and sets syncFlag. Route B runs only when the counts
				// agree and are nonzero; it then compares the stored serial preference (default
				// "000000") with the tag's hex string. When both counts are 0 the serial is not
				// compared at all.
				if (ActivityHelper.syncCountPrefs.getInt("keySyncCount", 0) != syncCount) {
					ActivityHelper.syncCount = syncCount;
					ActivityHelper.nfcSerialNumber = nfcSyncCount;
					ret.syncFlag = true;
					Log.d("PerformMission", "readCurrentState: Need synchronization route A.");
				} else {
					if (syncCount != 0) 
					{						
						if (!ActivityHelper.nfcSerialPrefs.getString("keyNfcSerialNumber", "000000").equals(nfcSyncCount))
						{
							ActivityHelper.syncCount = syncCount;
							ActivityHelper.nfcSerialNumber = nfcSyncCount;
							ret.syncFlag = true;
							Log.d("PerformMission", "readCurrentState: Need synchronization route B.");
						}
					}
				}
			}
			Log.d("PerformMission", "readCurrentState: curState.length: " + curState.length);

		}
		
		return ret;
	}

	/**
	 * Reads state and refuses busy or faulted device states in a fixed order: sleep 65024,
	 * printing 65025, scanning 65026, copying 65027, isModelL1 65030, then faults through
	 * checkCoverAndFault. The first matching test wins, so a state that is both printing and
	 * faulted reports 65025. hasUnknownError is already true when checkCoverAndFault runs, so that
	 * call always yields a nonzero retryCount.
	 */
	private PrinterStatus readCurrentStateAndCheckType1(Intent intent, NfcManager nfcManager) {
		// [1]. Call readCurrentState
		PrinterStatus ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: Read current state NG.");
			return ret;
		}

		// [2]. Check warming up (sleep)
		if (JobTicketDecoder.isWarmingUp(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: M/C is sleep.");
			ret.retryCount = 65024;
			return ret;
		}
		// [3]. Check print job
		else if (JobTicketDecoder.isPrintJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: M/C is printing.");
			ret.retryCount = 65025;
			return ret;
		}
		// [4]. Check scan job
		else if (JobTicketDecoder.isScanJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: M/C is scaning.");
			ret.retryCount = 65026;
			return ret;
		}
		// [5]. Check standard copy
		else if (JobTicketDecoder.isStandardCopy(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: M/C is copying.");
			ret.retryCount = 65027;
			return ret;
		}
		// [6]. Check copy counter full
		else if (JobTicketDecoder.isModelL1(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: Copy counter is full.");
			ret.retryCount = 65030;
			return ret;
		}
		// [7]. Check error code
		else if (JobTicketDecoder.hasUnknownError(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType1: M/C has critical fault.");
			return checkCoverAndFault(ret);
		}

		// [8]. Return ok
		return ret;
	}

	/**
	 * Same as readCurrentStateAndCheckType1 without the sleep and isModelL1 tests, so a warming-up
	 * device passes. It serves most rereads within a flow. Type1 gates the start of
	 * executeMediaSizeSync and executeOneKeyCopy, the reread after waking, and the check after a
	 * multi-account password.
	 */
	private PrinterStatus readCurrentStateAndCheckType2(Intent intent, NfcManager nfcManager) {
		// [1]. Call readCurrentState
		PrinterStatus ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readCurrentStateAndCheckType2: Read current state NG.");
			return ret;
		}

		// [2]. Check print job
		if (JobTicketDecoder.isPrintJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType2: M/C is printing.");
			ret.retryCount = 65025;
			return ret;
		}
		// [3]. Check scan job
		else if (JobTicketDecoder.isScanJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType2: M/C is scaning.");
			ret.retryCount = 65026;
			return ret;
		}
		// [4]. Check standard copy
		else if (JobTicketDecoder.isStandardCopy(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType2: M/C is copying.");
			ret.retryCount = 65027;
			return ret;
		}
		// [5]. Check error code
		else if (JobTicketDecoder.hasUnknownError(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType2: M/C has critical fault.");
			return checkCoverAndFault(ret);
		}

		// [6]. Return ok
		return ret;
	}

	/**
	 * Like Type1 except that the isModelL1 test is absent and a fault whose code is L-1 is
	 * ignored; enterKOMode is its only caller.
	 */
	private PrinterStatus readCurrentStateAndCheckType3(Intent intent, NfcManager nfcManager) {
		// [1]. Call readCurrentState
		PrinterStatus ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "readCurrentStateAndCheckType3: Read current state NG.");
			return ret;
		}

		// [2]. Check warming up (sleep)
		if (JobTicketDecoder.isWarmingUp(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType3: M/C is sleep.");
			ret.retryCount = 65024;
			return ret;
		}
		// [3]. Check print job
		else if (JobTicketDecoder.isPrintJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType3: M/C is printing.");
			ret.retryCount = 65025;
			return ret;
		}
		// [4]. Check scan job
		else if (JobTicketDecoder.isScanJob(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType3: M/C is scaning.");
			ret.retryCount = 65026;
			return ret;
		}
		// [5]. Check standard copy
		else if (JobTicketDecoder.isStandardCopy(ret.data)) {
			Log.e("PerformMission", "readCurrentStateAndCheckType3: M/C is copying.");
			ret.retryCount = 65027;
			return ret;
		}
		// [6]. Check error code (L-1 is ignored)
		else if (JobTicketDecoder.hasUnknownError(ret.data)) {
			// A fault with any other code goes through checkCoverAndFault and always comes back
			// nonzero; an L-1 fault falls through to the return with retryCount 0.
			if (!JobTicketDecoder.decodeErrorCode(ret.data).equals("L-1")) {
				Log.e("PerformMission", "readCurrentStateAndCheckType3: M/C has critical fault.");
				return checkCoverAndFault(ret);
			}
		}

		// [7]. Return ok
		return ret;
	}

	/**
	 * Sends a single key array (getCode21) with area type 0 and does not read the state back, so
	 * success only means the tag write reported success.
	 */
	private PrinterStatus exitKOMode(Intent intent, NfcManager nfcManager) {
		Log.i("PerformMission", "exitKOMode: Start.");
		// [0]. Send reset key
		PrinterStatus ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode21(), 0);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "exitKOMode: Send login key NG.");
			return ret;
		}

		// [1]. Return ok
		Log.i("PerformMission", "exitKOMode: End.");
		return ret;
	}

	/**
	 * Media Size Synchronization
	 */
	public PrinterStatus executeMediaSizeSync(Intent intent, NfcManager nfcManager) throws InterruptedException {
		// Records the device's cycle of original document sizes and tray paper sizes by pressing
		// the size and tray keys until the first value comes round again, then saves both lists
		// through CopySettings2. Before that it wakes the device, clears errors and settings, and
		// logs in according to ActivityHelper.appAccountInfo. Both arrays hold 20 entries and each
		// stepping loop stores one per step, so each cycle must return to its first size within 20
		// steps.
		MediaSize[] origDocuSizes = new MediaSize[20];
		MediaSize[] trayPaperSizes = new MediaSize[20];
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeMediaSizeSync: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeMediaSizeSync: Invalid input parameters.");
			// 64256 is the invalid-argument code used by every public method here.
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Read current state & check type1
		ret = readCurrentStateAndCheckType1(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeMediaSizeSync: Read current state 1st NG.");
			return ret;
		}

		// [2]. Check status frame
		if (JobTicketDecoder.isStatusFrame(ret.data)) {
			Log.e("PerformMission", "executeMediaSizeSync: In KO or CE Mode.");
			ret.retryCount = 65052;
			return ret;
		}

		// [3]. Check lower power mode
		if (JobTicketDecoder.isLowPowerMode(ret.data)) {
			// [5]. Escape from low power mode
			// Send clear all
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
			// After waking with clear-all, the state is reread through the Type1 checks, so the
			// busy and fault tests apply again to the woken device.
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 1st NG.");
				return ret;
			}
			// Delay
			Thread.sleep(150);
			// Read again
			ret = readCurrentStateAndCheckType1(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Read current state 2nd NG.");
				return ret;
			}
		}

		// [6]. Check error code
		if (JobTicketDecoder.hasErrorCode(ret.data)) {
			// A pending error code gets an extra clear-all before the unconditional one below, so
			// two clear-all keys go out in a row, or three if the device was also in low power.
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 2nd NG.");
				return ret;
			}
			Thread.sleep(150);
		}

		// [7]. Clear settings
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 3rd NG.");
			return ret;
		}

		// [8]. Delay
		Thread.sleep(200);

		// [9]. Read current state & check type2
		ret = readCurrentStateAndCheckType2(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeMediaSizeSync: Read current state 3rd NG.");
			return ret;
		}

		// [10]. Authorize to M/C or check interlock error
		if (ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()) {
			// [10.1]. Single account
			if (JobTicketDecoder.isCopyReady(ret.data))
			{
				// Encode input password & send
				String password = ActivityHelper.loginAccountPrefs.getString("keyLoginPassword", "");
				// The stored login password must be 4 to 6 characters and pass
				// AlertHelper.isValidPassword before anything is sent; for a single account a
				// failure returns 65043.
				if (password.length() < 4 || password.length() > 6
						|| !AlertHelper.isValidPassword(password)) {
					Log.e("PerformMission", "executeMediaSizeSync: Invalid single account password.");
					ret.retryCount = 65043;
					return ret;
				}
				// In single-account mode isCopyReady means a password is expected. After sending
				// it, isScanReady marks a rejected password (65047). A device that shows an
				// interlock error instead is refused with 65037.
				byte[] vk = JobEncoder.encodeValue(password);
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Send single account password NG.");
					return ret;
				}
				// Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// Read again
				ret = readCurrentStateAndCheckType2(intent, nfcManager);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Read current state 4th NG.");
					return ret;
				}
				// Check login fail
				if (JobTicketDecoder.isScanReady(ret.data)) {
					Log.e("PerformMission", "executeMediaSizeSync: Incorrect single account password.");
					ret.retryCount = 65047;
					return ret;
				}
			} else if (JobTicketDecoder.isInterlockError(ret.data)) {
				Log.e("PerformMission", "executeMediaSizeSync: Single account job but multi account M/C.");
				ret.retryCount = 65037;
				return ret;
			}
		} else if (ActivityHelper.appAccountInfo >= UserType.USER01.ordinal()
				&& ActivityHelper.appAccountInfo <= UserType.USER10.ordinal()) {
			// [10.2]. Multiple account
			if (JobTicketDecoder.isCopyReady(ret.data)) {
				// Multi-account handling applies when appAccountInfo lies between the USER01 and
				// USER10 ordinals; a copy-ready device is refused with 65038.
				Log.e("PerformMission", "executeMediaSizeSync: Multi account job but single account M/C.");
				ret.retryCount = 65038;
				return ret;
			}

			if (JobTicketDecoder.isInterlockError(ret.data)) {
				// [10.2.1]. Encode account ID & send
				byte[] vk = JobEncoder.encodeTerminatedInt(ActivityHelper.appAccountInfo);
				// The account ID sent is appAccountInfo itself, the UserType ordinal, encoded by
				// encodeTerminatedInt; executeOneKeyCopy sends accountSlot.ordinal() + 1 instead.
				// If the interlock error persists after the ID, the ID was rejected (65048).
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Send account ID NG.");
					return ret;
				}
				// [10.2.2]. Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// [10.2.3]. Read again
				ret = readCurrentStateAndCheckType2(intent, nfcManager);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Read current state 5th NG.");
					return ret;
				}
				// [10.2.4]. Check account ID error
				if (JobTicketDecoder.isInterlockError(ret.data)) {
					Log.e("PerformMission", "executeMediaSizeSync: Incorrect account Id.");
					ret.retryCount = 65048;
					return ret;
				}
				// [10.2.5]. Encode input password & send
				String password = ActivityHelper.loginAccountPrefs.getString("keyLoginPassword", "");
				if (password.length() < 4 || password.length() > 6
						|| !AlertHelper.isValidPassword(password)) {
					Log.e("PerformMission", "executeMediaSizeSync: Invalid multi account password.");
					ret.retryCount = 65044;
					return ret;
				}
				vk = JobEncoder.encodeValue(password);
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Send account password NG.");
					return ret;
				}
				// [10.2.6]. Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// [10.2.7]. Read again
				ret = readCurrentStateAndCheckType1(intent, nfcManager);
				// After the password the Type1 checks run, and isScanReady means the password was
				// rejected (65049). If no interlock error was shown to begin with, no login is
				// sent and the flow continues.
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeMediaSizeSync: Read current state 6th NG.");
					return ret;
				}
				// [10.2.8]. Check login fail
				if (JobTicketDecoder.isScanReady(ret.data)) {
					Log.e("PerformMission", "executeMediaSizeSync: Incorrect account password.");
					ret.retryCount = 65049;
					return ret;
				}
			}
		} else if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
			// [10.3]. No account mode
			if (JobTicketDecoder.isCopyReady(ret.data) || JobTicketDecoder.isInterlockError(ret.data)) {
				// In no-account mode, a device showing copy-ready or an interlock error expects a
				// login, so the sync is refused with 65051. Any appAccountInfo outside the known
				// values returns 64264.
				Log.e("PerformMission", "executeMediaSizeSync: Sync fail in single/multiple account mode.");
				ret.retryCount = 65051;
				return ret;
			}
		} else {
			Log.e("PerformMission", "executeMediaSizeSync: Invalid entry.");
			ret.retryCount = 64264;
			return ret;
		}

		// [11]. Store first original document size detected by M/C
		CopySettings2 curSetting = JobTicketDecoder.parseSettings(ret.data);
		if (curSetting.originalSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
			Log.e("PerformMission", "executeMediaSizeSync: need to remove orignal document from dadf.");
			// An AUTO_DETECT original size returns 65033 before stepping starts; the log asks for
			// the document to be removed from the DADF.
			ret.retryCount = 65033;
			return ret;
		}
		MediaSize firstMedia = curSetting.originalSize;

		// [12]. Step through original document sizes until the first one comes back
		int numOfOrigSizes = 0;
		// Each pass stores the current size, presses getCode17 and rereads. The loop stops when
		// the reread size equals firstMedia, so the first size is stored once and numOfOrigSizes
		// ends as the cycle length. For a cycle A, B, C the stored list is A, B, C, and the loop
		// ends after the third key press brings back A.
		do {
			// [12.1]. Store current document size
			origDocuSizes[numOfOrigSizes++] = curSetting.originalSize;

			// [12.2]. Move selection to the next document size
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode17(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 4th NG.");
				return ret;
			}
			Thread.sleep(50);

			// [12.3]. Read current state
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Read current state 7th NG.");
				return ret;
			}
			curSetting = JobTicketDecoder.parseSettings(ret.data);
		} while (!firstMedia.equals(curSetting.originalSize));

		// [13]. Store first tray paper size detected by M/C
		if (curSetting.paperSize.equals(MediaSize.MEDIACODE_BASED_ON_PAPERSIZE)) {
			// MEDIACODE_BASED_ON_PAPERSIZE cannot start the tray cycle: 65361 is returned here,
			// and again if any step of the tray loop shows it.
			ret.retryCount = 65361;
			Log.v("CYL_MUI101", "add1,curSetting.trayPaperSize=" + curSetting.paperSize);
			return ret;
		} else if (curSetting.paperSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
			// Send auto key
			byte[] vk = JobEncoder.getCode37();
			ret = sendVirtualKey(intent, nfcManager, vk, 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 5th NG.");
				return ret;
			}
			Thread.sleep(50 + 50 * vk.length);
			// Read again
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Read current state 8th NG.");
				return ret;
			}
			curSetting = JobTicketDecoder.parseSettings(ret.data);
		}
		// firstPaper is taken after any AUTO_DETECT handling, so after getCode37 it is the size
		// shown following that key. It is the end marker for the tray loop below.
		MediaSize firstPaper = curSetting.paperSize;

		// [14]. Send key before stepping through the tray paper sizes
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode70(), 16);
		// getCode70 is pressed once before the tray loop and followed by a 2000 ms pause. The
		// curSetting stored first in the loop is still the one read before this key.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 6th NG.");
			return ret;
		}

		// [15]. Delay
		Thread.sleep(2000);

		// [16]. Step through tray paper sizes until the first one comes back
		int numOfTraySizes = 0;
		// Uses the same end test as the document loop, comparing paper sizes with firstPaper, and
		// numOfTraySizes ends as the number of trays in the cycle. Each reread is checked for
		// MEDIACODE_BASED_ON_PAPERSIZE before the end test.
		do {
			// [16.1]. Store current tray paper size
			trayPaperSizes[numOfTraySizes++] = curSetting.paperSize;

			// [16.2]. Move selection to the next tray
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getNextTrayKey(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 7th NG.");
				return ret;
			}
			Thread.sleep(50);

			// [16.3]. Read current state
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeMediaSizeSync: Read current state 9th NG.");
				return ret;
			}
			curSetting = JobTicketDecoder.parseSettings(ret.data);
			if (curSetting.paperSize.equals(MediaSize.MEDIACODE_BASED_ON_PAPERSIZE)) {
				ret.retryCount = 65361;
				Log.v("CYL_MUI101", "add2,curSetting.trayPaperSize=" + curSetting.paperSize);
				return ret;
			} else {
				Log.v("CYL_MUI101", "add3,curSetting.trayPaperSize=" + curSetting.paperSize);
			}

			// [16.4]. Check end of table
		} while (!firstPaper.equals(curSetting.paperSize));

		// [17]. Stop key
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode6(), 0);
		// The closing stop key uses area type 0, like the final sends of exitKOMode and
		// executeOneKeyCopy. Both lists are saved only after it succeeds; any earlier return saves
		// nothing.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeMediaSizeSync: Send clear all key 8th NG.");
			return ret;
		}

		// [18]. Update media & return ok
		CopySettings2.saveOrigDocuSizes(origDocuSizes, numOfOrigSizes);
		CopySettings2.saveTrayPaperSizes(trayPaperSizes, numOfTraySizes);

		return ret;
	}

	/**
	 * Get Account Information
	 */
	public PrinterStatus executeGetAccountInfo(Intent intent, NfcManager nfcManager, Handler progressBar) throws InterruptedException {
		// Reads counters and per-account limits in KO mode and reports progress through the
		// handler: what 1 after login, then what 2 with arg1 from 1 to 10 after each account. On
		// success the collected AccountInfo is placed in header and KO mode is left. A failure
		// returns the failing status with header not set by this method.
		AccountInfo accountInfo = new AccountInfo();
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeGetAccountInfo: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null || progressBar == null) {
			Log.e("PerformMission", "executeGetAccountInfo: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		// The KO password from adminPrefs must be 4 to 6 characters and pass isValidPassword;
		// otherwise 65042 is returned before the tag is touched.
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeGetAccountInfo: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeGetAccountInfo: Enter KO mode NG.");
			return ret;
		}
		// [2.1]. Report progress
		Message m1 = progressBar.obtainMessage();
		m1.what = 1;
		progressBar.sendMessage(m1);

		// [3]. Read copy counter
		ret = readMenuItem(intent, nfcManager, "7001");
		// Menu items 7001 and 7002 give the copy and print counters as plain values through
		// readMenuItem.
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeGetAccountInfo: Read copy counter NG.");
			return ret;
		}
		accountInfo.copyCounter = ret.statusCode;

		// [4]. Read print counter
		ret = readMenuItem(intent, nfcManager, "7002");
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeGetAccountInfo: Read print counter NG.");
			return ret;
		}
		accountInfo.printCounter = ret.statusCode;

		// [5]. Read copy job limit & copy count of each account
		for (int slot = 0; slot < 10; slot++) {
			// [5.1]. Read copy job limit
			ret = readMenuItem(intent, nfcManager, AccountInfo.jobLimitCodes[slot]);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeGetAccountInfo: Read copy job limit NG: " + slot);
				return ret;
			}
			// The job limit is read in thousands: a menu value of 5 becomes 5000, so a limit of 5
			// written by executeSetupMultiAccount reads back here as 5000.
			accountInfo.limits[slot].jobLimit = ret.statusCode * 1000;

			// [5.2]. Read copy count
			ret = readMenuItem(intent, nfcManager, AccountInfo.copyCountCodes[slot]);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeGetAccountInfo: Read copy count NG: " + slot);
				return ret;
			}
			accountInfo.limits[slot].copyCount = ret.statusCode;

			// [5.3]. Set progress
			m1 = progressBar.obtainMessage();
			m1.what = 2;
			m1.arg1 = slot + 1;
			progressBar.sendMessage(m1);
		}
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit1: " + accountInfo.limits[0].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit2: " + accountInfo.limits[1].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit3: " + accountInfo.limits[2].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit4: " + accountInfo.limits[3].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit5: " + accountInfo.limits[4].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit6: " + accountInfo.limits[5].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit7: " + accountInfo.limits[6].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit8: " + accountInfo.limits[7].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit9: " + accountInfo.limits[8].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyJobLimit10: " + accountInfo.limits[9].jobLimit);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount1: " + accountInfo.limits[0].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount2: " + accountInfo.limits[1].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount3: " + accountInfo.limits[2].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount4: " + accountInfo.limits[3].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount5: " + accountInfo.limits[4].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount6: " + accountInfo.limits[5].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount7: " + accountInfo.limits[6].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount8: " + accountInfo.limits[7].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount9: " + accountInfo.limits[8].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCount10: " + accountInfo.limits[9].copyCount);
		Log.d("PerformMission", "executeGetAccountInfo: CopyCounter = " + accountInfo.copyCounter);
		Log.d("PerformMission", "executeGetAccountInfo: PrintCounter = " + accountInfo.printCounter);
		// [6]. Step out KO mode
		ret = exitKOMode(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeGetAccountInfo: Exit KO mode NG.");
			return ret;
		}

		// [7]. Return ok
		ret.header = accountInfo;
		Log.i("PerformMission", "executeGetAccountInfo: End.");
		return ret;
	}

	/**
	 * Manual IP Setting
	 */
	public PrinterStatus executeSetManualIp(Intent intent, NfcManager nfcManager, String ip, String sm, String gw)
			throws InterruptedException {
		// Switches the device to manual addressing and writes the IP address, subnet mask and
		// gateway, one octet per menu item. Each address must split on dots into exactly 4 parts
		// accepted by AlertHelper.isValidIpAddress, or 64256 is returned before KO mode is
		// entered. Menu 1008 is set to 16 here, while executeSetAutoIP sets the same item to 8.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeSetManualIp: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null || ip == null || ip.split("\\.").length != 4
				|| !AlertHelper.isValidIpAddress(ip.split("\\."))) {
			Log.e("PerformMission", "executeSetManualIp: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		} else if (sm == null || sm.split("\\.").length != 4 || !AlertHelper.isValidIpAddress(sm.split("\\."))) {
			Log.e("PerformMission", "executeSetManualIp: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		} else if (gw == null || gw.split("\\.").length != 4 || !AlertHelper.isValidIpAddress(gw.split("\\."))) {
			Log.e("PerformMission", "executeSetManualIp: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeSetManualIp: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetManualIp: Enter KO mode NG.");
			return ret;
		}

		// [3]. Turn to manual mode
		ret = writeMenuItem(intent, nfcManager, "1008", Integer.toString(16), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetManualIp: Set manual IP NG.");
			return ret;
		}

		// [4]. Input IP address
		for (int i = 0; i < 4; i++) {
			// [4.1]. Input IP address bytes
			ret = writeMenuItem(intent, nfcManager, ErrorCodes.blockCodesA[i], ip.split("\\.")[i], false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeSetManualIp: Input IP address byte " + (i + 1) + " NG.");
				return ret;
			}
		}

		// [5]. Input subnet mask
		for (int i = 0; i < 4; i++) {
			// [5.1]. Input subnet mask bytes
			ret = writeMenuItem(intent, nfcManager, ErrorCodes.blockCodesB[i], sm.split("\\.")[i], false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeSetManualIp: Input subnet mask byte " + (i + 1) + " NG.");
				return ret;
			}
		}

		// [6]. Input gateway address
		for (int i = 0; i < 4; i++) {
			// [6.1]. Input gateway address bytes
			if (i == 3) {
				// Only the fourth gateway octet uses clearFlag true, so it alone is sent with area
				// type 0; every earlier octet uses 96.
				ret = writeMenuItem(intent, nfcManager, ErrorCodes.blockCodesC[i], gw.split("\\.")[i], true);
			} else {
				ret = writeMenuItem(intent, nfcManager, ErrorCodes.blockCodesC[i], gw.split("\\.")[i], false);
			}
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeSetManualIp: Input gateway address byte " + (i + 1) + " NG.");
				return ret;
			}
		}

		// [7]. Return ok
		Log.i("PerformMission", "executeSetManualIp: End.");
		return ret;
	}

	/**
	 * Register IP Filter
	 */
	public PrinterStatus executeRegisterIpFilter(Intent intent, NfcManager nfcManager,
			jp.co.beltelio.alert.IpFilter filter, String addr, boolean enableFlag) throws InterruptedException {
		// Registers one IP filter entry. filter.ordinal() picks the group in ErrorCodes.codeGroups
		// whose four codes take the address octets and whose label takes the mask bit length. Menu
		// 1021 receives "1" or "0" from enableFlag before the address.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeRegisterIpFilter: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null || addr == null || addr.split("\\.").length != 4
				|| !AlertHelper.isValidIpAddress(addr.split("\\."))) {
			Log.e("PerformMission", "executeRegisterIpFilter: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeRegisterIpFilter: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeRegisterIpFilter: Enter KO mode NG.");
			return ret;
		}

		// [3]. Enable ip filter
		ret = writeMenuItem(intent, nfcManager, "1021", enableFlag ? "1" : "0", false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeRegisterIpFilter: Enable ip filter NG.");
			return ret;
		}

		// [4]. Input address
		for (int i = 0; i < 4; i++) {
			// [4.1]. Input ip filter bytes
			ret = writeMenuItem(intent, nfcManager, ErrorCodes.codeGroups[filter.ordinal()].codes[i],
					addr.split("\\.")[i], false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeRegisterIpFilter: Input ip filter byte " + i + " NG.");
				return ret;
			}
		}

		// [5]. Input mask bit length
		int mbl = addr.equals("0.0.0.0") ? 0 : 32;
		ret = writeMenuItem(intent, nfcManager, ErrorCodes.codeGroups[filter.ordinal()].label, Integer.toString(mbl),
				true);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeRegisterIpFilter: Input mask bit length NG.");
			return ret;
		}

		// [6]. Return ok
		Log.i("PerformMission", "executeRegisterIpFilter: End.");
		return ret;
	}

	/**
	 * One-Key Copy
	 */
	public PrinterStatus executeOneKeyCopy(Intent intent, NfcManager nfcManager, CopySettings2 setting)
			throws InterruptedException {
		String singleAccountPassword = "11111";
		String multiAccountPassword = "0000";
		// Applies the caller's copy settings in one flow. It validates setting combinations,
		// checks and wakes the device, and logs in per setting.accountType. It then sends key
		// arrays built by JobEncoder.encodeChanges from the parsed current settings, setting and
		// this changeFlags mask, rereading and checking media after each intermediate send.
		// changeFlags persists across those steps, and some paths write setting.autoMagnification
		// and setting.autoPaperSize, changing the caller's object.
		ChangeFlags changeFlags = new ChangeFlags();
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeOneKeyCopy: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null || setting == null) {
			Log.e("PerformMission", "executeOneKeyCopy: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}
		// Only SINGLE_ACCOUNT and MULTI_ACCOUNT read a login password, and it must be 4 to 6
		// characters accepted by isValidPassword (65043 and 65044 respectively).
		if (setting.accountType.equals(AccountType.SINGLE_ACCOUNT)) {
			// [0.1]. Check login password for single account
			singleAccountPassword = ActivityHelper.loginAccountPrefs.getString("keyLoginPassword", "");
			if (singleAccountPassword.length() < 4 || singleAccountPassword.length() > 6
					|| !AlertHelper.isValidPassword(singleAccountPassword)) {
				Log.e("PerformMission", "executeOneKeyCopy: Invalid single account password.");
				ret.retryCount = 65043;
				return ret;
			}
		} else if (setting.accountType.equals(AccountType.MULTI_ACCOUNT)) {
			// [0.2]. Check login password for multi account
			multiAccountPassword = ActivityHelper.loginAccountPrefs.getString("keyLoginPassword", "");
			if (multiAccountPassword.length() < 4 || multiAccountPassword.length() > 6
					|| !AlertHelper.isValidPassword(multiAccountPassword)) {
				Log.e("PerformMission", "executeOneKeyCopy: Invalid multi account password.");
				ret.retryCount = 65044;
				return ret;
			}
		}

		// [0.3]. Check magnification ratio
		if (setting.magnification.equals(Magnification.MAGNIFICATION_CUSTOM)
				&& (setting.copyQuantity < 25 || setting.copyQuantity > 400)) {
			// Under MAGNIFICATION_CUSTOM the ratio is carried in copyQuantity and must lie in
			// 25..400, so 24 or 401 returns 65040; other magnification modes skip this range
			// check.
			Log.e("PerformMission", "executeOneKeyCopy: Invalid magnification: " + setting.copyQuantity);
			ret.retryCount = 65040;
			return ret;
		}

		// [0.4]. Check copy quantity
		if (setting.copyCount < 1 || setting.copyCount > 999) {
			// copyCount must be 1..999 for every job; 0 or 1000 returns 65041.
			Log.e("PerformMission", "executeOneKeyCopy: Invalid copy quantity: " + setting.copyCount);
			ret.retryCount = 65041;
			return ret;
		}

		// [0.5]. Check settings for NUP and ID Copy Mode
		if (setting.multipleUp.equals(MultipleUp.MULTIPLEUP_2UP)
				|| setting.multipleUp.equals(MultipleUp.MULTIPLEUP_4UP)) {
			// NUP is incompatible with ID Copy
			if (setting.sortEnabled) {
				// With 2-up or 4-up, a set sortEnabled, an auto tray or a non-auto magnification
				// is refused (64259, 64257, 64258, in that order). Otherwise the sortEnabled (ID
				// copy) branch refuses an auto tray, collate and toner save (64260 to 64262).
				Log.e("PerformMission", "executeOneKeyCopy: nup and id copy are incompatible.");
				ret.retryCount = 64259;
				return ret;
			}
			// NUP Copy does NOT support Auto Tray
			if (setting.tray.equals(TrayType.TRAY_AUTO)) {
				Log.e("PerformMission", "executeOneKeyCopy: nup can not set auto tray.");
				ret.retryCount = 64257;
				return ret;
			}
			// NUP only supports Auto Magnification
			if (!setting.magnification.equals(Magnification.MAGNIFICATION_AUTO)) {
				Log.e("PerformMission", "executeOneKeyCopy: nup only support auto magnification");
				ret.retryCount = 64258;
				return ret;
			}
		} else if (setting.sortEnabled) {
			// ID Copy does NOT support Auto Tray
			if (setting.tray.equals(TrayType.TRAY_AUTO)) {
				Log.e("PerformMission", "executeOneKeyCopy: id copy can not set auto tray.");
				ret.retryCount = 64260;
				return ret;
			}
			// ID Copy does NOT support Collate
			if (setting.printSchedule.equals(PrintSchedule.PRINT_SCHEDULE_COLLATE)) {
				Log.e("PerformMission", "executeOneKeyCopy: id copy can not set collate.");
				ret.retryCount = 64261;
				return ret;
			}
			// ID Copy does NOT support Toner Save
			if (setting.density.equals(Density.DENSITY_TONER_SAVE)) {
				Log.e("PerformMission", "executeOneKeyCopy: id copy can not set toner save.");
				ret.retryCount = 64262;
				return ret;
			}
		}

		// [0.6]. Check settings for Toner Save
		if (setting.density.equals(Density.DENSITY_TONER_SAVE)
				&& !setting.originalType.equals(OriginalType.ORIGINAL_TYPE_TONER_SAVE)) {
			// Toner-save density is accepted only with the toner-save original type, whatever the
			// layout. An ID copy job with toner save has already stopped above with 64262.
			Log.e("PerformMission", "executeOneKeyCopy: toner save can not set original type.");
			ret.retryCount = 64263;
			return ret;
		}

		// [1]. Read current state & check type1
		ret = readCurrentStateAndCheckType1(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeOneKeyCopy: Read current state 1st NG.");
			return ret;
		}

		// [2]. Check status frame
		if (JobTicketDecoder.isStatusFrame(ret.data)) {
			Log.e("PerformMission", "executeOneKeyCopy: In KO or CE Mode.");
			ret.retryCount = 65052;
			return ret;
		}

		// [3]. Check synchronization flag
		if (ret.syncFlag) {
			// syncFlag comes from readCurrentState's comparison of the tag's sync count with the
			// stored preference; when it is set, the copy is refused with 64000 before any key is
			// sent.
			Log.e("PerformMission", "executeOneKeyCopy: Need Synchronization.");
			ret.retryCount = 64000;
			return ret;
		}

		// [4]. Check lower power mode
		if (JobTicketDecoder.isLowPowerMode(ret.data)) {
			// [4.1]. Escape from low power mode
			// Send clear all
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Send clear all key 1st NG.");
				return ret;
			}
			// Delay
			Thread.sleep(150);
			// Read again
			ret = readCurrentStateAndCheckType1(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Read current state 2nd NG.");
				return ret;
			}
		}

		// [5]. Check tray2 installed flag
		if (setting.tray.equals(TrayType.TRAY_2) && !CopySettings2.cardCopyEnabled) {
			// cardCopyEnabled is the static flag readCurrentState updates, so this test reflects
			// the last read in which isSubstitutedTray was true, or the flag's earlier value if no
			// such read happened.
			Log.e("PerformMission", "executeOneKeyCopy: Tray2 is not installed.");
			ret.retryCount = 65034;
			return ret;
		}

		// [6]. Check error code
		if (JobTicketDecoder.hasErrorCode(ret.data)) {
			// An error code is cleared with clear-all; without one, isSingleSided means the job
			// cannot start (65031). The unconditional clear-all below follows in either case.
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Send clear all key 2nd NG.");
				return ret;
			}
			Thread.sleep(150);
		} else if (JobTicketDecoder.isSingleSided(ret.data)) {
			Log.e("PerformMission", "executeOneKeyCopy: Job can't start.");
			ret.retryCount = 65031;
			return ret;
		}

		// [7]. Clear settings
		ret = sendVirtualKey(intent, nfcManager, JobEncoder.getCode50(), 16);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeOneKeyCopy: Send clear all key 3rd NG.");
			return ret;
		}

		// [8]. Delay
		Thread.sleep(200);

		// [9]. Read current state & check type2
		ret = readCurrentStateAndCheckType2(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeOneKeyCopy: Read current state 3rd NG.");
			return ret;
		}

		// [10]. Authorize to M/C or check interlock error
		if (setting.accountType.equals(AccountType.NO_ACCOUNT)) {
			// [10.1]. No account mode
			if (JobTicketDecoder.isScanReady(ret.data)) {
				// For a no-account job, isScanReady shows the device wants a single-account
				// password (65035), and an interlock error shows it wants an account ID (65036).
				Log.e("PerformMission", "executeOneKeyCopy: No account job but single account M/C.");
				ret.retryCount = 65035;
				return ret;
			}
			if (JobTicketDecoder.isInterlockError(ret.data)) {
				Log.e("PerformMission", "executeOneKeyCopy: No account job but multi account M/C.");
				ret.retryCount = 65036;
				return ret;
			}
		} else if (setting.accountType.equals(AccountType.SINGLE_ACCOUNT)) {
			// [10.2]. Single account
			if (JobTicketDecoder.isCopyReady(ret.data)) {
				// [10.2.1]. Encode input password & send
				byte[] vk = JobEncoder.encodeValue(singleAccountPassword);
				// After the single-account password, a device that is still copy-ready counts as a
				// rejected password (65047); executeMediaSizeSync tests isScanReady at the same
				// point.
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Send single account password NG.");
					return ret;
				}
				// [10.2.2]. Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// [10.2.3]. Read again
				ret = readCurrentStateAndCheckType2(intent, nfcManager);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Read current state 4th NG.");
					return ret;
				}
				// [10.2.4]. Check login fail
				if (JobTicketDecoder.isCopyReady(ret.data)) {
					Log.e("PerformMission", "executeOneKeyCopy: Incorrect single account password.");
					ret.retryCount = 65047;
					return ret;
				}
			} else if (JobTicketDecoder.isInterlockError(ret.data)) {
				Log.e("PerformMission", "executeOneKeyCopy: Single account job but multi account M/C.");
				ret.retryCount = 65037;
				return ret;
			}
		} else if (setting.accountType.equals(AccountType.MULTI_ACCOUNT)) {
			// [10.3]. Multiple account
			if (JobTicketDecoder.isCopyReady(ret.data)) {
				Log.e("PerformMission", "executeOneKeyCopy: Multi account job but single account M/C.");
				ret.retryCount = 65038;
				return ret;
			}
			if (JobTicketDecoder.isInterlockError(ret.data)) {
				// [10.3.1]. Encode account ID & send
				byte[] vk = JobEncoder.encodeTerminatedInt(setting.accountSlot.ordinal() + 1);
				// Account IDs are 1-based here: accountSlot ordinal 0 sends ID 1 and ordinal 9
				// sends ID 10.
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Send account ID NG.");
					return ret;
				}
				// [10.3.2]. Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// [10.3.3]. Read again
				ret = readCurrentStateAndCheckType2(intent, nfcManager);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Read current state 5th NG.");
					return ret;
				}
				// [10.3.4]. Check account ID error
				if (JobTicketDecoder.isInterlockError(ret.data)) {
					Log.e("PerformMission", "executeOneKeyCopy: Incorrect account Id.");
					ret.retryCount = 65048;
					return ret;
				}
				// [10.3.5]. Encode input password & send
				vk = JobEncoder.encodeValue(multiAccountPassword);
				ret = sendVirtualKey(intent, nfcManager, vk, 16);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Send account password NG.");
					return ret;
				}
				// [10.3.6]. Delay
				// Estimate response time (ms) = 100 + (Num of VK * 50)
				Thread.sleep(100 + (50 * vk.length));
				// [10.3.7]. Read again
				ret = readCurrentStateAndCheckType1(intent, nfcManager);
				if (ret.retryCount != 0) {
					Log.e("PerformMission", "executeOneKeyCopy: Read current state 6th NG.");
					return ret;
				}
				// [10.3.8]. Check login fail
				if (JobTicketDecoder.isScanReady(ret.data)) {
					Log.e("PerformMission", "executeOneKeyCopy: Incorrect account password.");
					ret.retryCount = 65049;
					return ret;
				}
			}
		}

		// [11]. Send change all one-key copy parameters
		// [11.1]. Decode current settings
		CopySettings2 curSetting = JobTicketDecoder.parseSettings(ret.data);
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.copyCount);
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.feedMode.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.multipleUp.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.printSchedule.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.originalType.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.density.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.magnification.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.originalSize.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.paperSize.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + curSetting.tray.name());
		Log.d("PerformMission", "executeOneKeyCopy: Current state 1: " + CopySettings2.paperClass.name());

		// [11.2]. Check current state
		if (!JobTicketDecoder.isValidMedia(curSetting)) {
			// isValidMedia on the parsed settings gates every later step: a current original or
			// paper size missing from the media table returns 65039, and the same test repeats
			// after each intermediate send.
			Log.e("PerformMission", "executeOneKeyCopy: Original document size or tray paper size is not in current media table.");
			ret.retryCount = 65039;
			return ret;
		}

		// ID Copy
		if (setting.sortEnabled) {
			// ID copy refuses an AUTO_DETECT original size with 65033 before sending getIdCopyKey,
			// which is followed by a fixed 100 ms pause rather than a length-based one.
			if (curSetting.originalSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
				Log.e("PerformMission", "executeOneKeyCopy: need to remove orignal document from dadf.");
				ret.retryCount = 65033;
				return ret;
			}

			// [A]. ID Copy
			ret = sendVirtualKey(intent, nfcManager, JobEncoder.getIdCopyKey(), 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Send ID copy key NG.");
				return ret;
			}
			// The caller's setting object is changed here: both auto flags become false, and the
			// later encodeChanges calls see those values.
			setting.autoMagnification = false;
			setting.autoPaperSize = false;
			// Read again
			Thread.sleep(100);
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Read current state 7th NG.");
				return ret;
			}

			// Parse current settings
			curSetting = JobTicketDecoder.parseSettings(ret.data);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.copyCount);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.feedMode.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.multipleUp.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.printSchedule.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.originalType.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.density.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.magnification.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.originalSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.paperSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 2: " + curSetting.tray.name());

			// [B]. Check current state
			if (!JobTicketDecoder.isValidMedia(curSetting)) {
				Log.e("PerformMission", "executeOneKeyCopy: Original document size or tray paper size is not in current media table.");
				ret.retryCount = 65039;
				return ret;
			}
		}

		// N-UP copy
		else if (setting.multipleUp.equals(MultipleUp.MULTIPLEUP_2UP) || setting.multipleUp.equals(MultipleUp.MULTIPLEUP_4UP)) {
			// [C]. Send NUP parameter
			changeFlags.feedMode = false;
			// The N-up step sends only the multipleUp change and waits 50 ms per key entry with no
			// base delay, so a 3-entry array waits 150 ms.
			changeFlags.multipleUp = true;
			changeFlags.magnification = false;
			changeFlags.density = false;
			changeFlags.originalSize = false;
			changeFlags.paperSize = false;
			changeFlags.autoPaperSize = false;
			changeFlags.tray = false;
			changeFlags.printSchedule = false;
			changeFlags.originalType = false;
			changeFlags.sortEnabled = false;
			byte[] vk_nup = JobEncoder.encodeChanges(curSetting, setting, changeFlags);
			ret = sendVirtualKey(intent, nfcManager, vk_nup, 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Send nup NG.");
				return ret;
			}
			// [D]. Delay
			// Estimate response time (ms) = Num of VK * 50
			Thread.sleep(0 + (50 * vk_nup.length));
			// [E]. Read again
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Read current state 8th NG.");
				return ret;
			}

			// [F]. Parse current settings
			curSetting = JobTicketDecoder.parseSettings(ret.data);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.copyCount);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.feedMode.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.multipleUp.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.printSchedule.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.originalType.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.density.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.magnification.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.originalSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.paperSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 3: " + curSetting.tray.name());

			// [G]. Check current state
			if (!JobTicketDecoder.isValidMedia(curSetting)) {
				Log.e("PerformMission", "executeOneKeyCopy: Original document size or tray paper size is not in current media table.");
				ret.retryCount = 65039;
				return ret;
			}
		}

		// [H]. Select new tray if user changed
		if (setting.tray != curSetting.tray) {
			// Enums are compared by identity here. changeFlags keeps whatever the previous step
			// left: after the N-up step multipleUp is still true when tray is added, while on the
			// ID copy path the other flags hold their ChangeFlags initial values.
			changeFlags.tray = true;
			byte[] vk_tray = JobEncoder.encodeChanges(curSetting, setting, changeFlags);
			StringBuffer stringBuffer = new StringBuffer();
			for (int bi = 0; bi < vk_tray.length; bi++) {
				// String.format with %02x prints a byte as two unsigned hex digits, so -64 appears
				// as "c0 ".
				stringBuffer.append(String.format("%02x ", vk_tray[bi]));
			}
			Log.d("PerformMission", "executeOneKeyCopy: Virtual Key List: " + stringBuffer.toString());
			ret = sendVirtualKey(intent, nfcManager, vk_tray, 16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Send tray key NG.");
				return ret;
			}
			// Delay
			Thread.sleep(50 + (50 * vk_tray.length));

			// Read again
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeOneKeyCopy: Read current state 9th NG.");
				return ret;
			}

			// Parse current settings
			curSetting = JobTicketDecoder.parseSettings(ret.data);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.copyCount);
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.feedMode.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.multipleUp.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.printSchedule.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.originalType.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.density.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.magnification.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.originalSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.paperSize.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current state 4: " + curSetting.tray.name());

			// Check current state
			if (!JobTicketDecoder.isValidMedia(curSetting)) {
				Log.e("PerformMission", "executeOneKeyCopy: Original document size or tray paper size is not in current media table.");
				ret.retryCount = 65039;
				return ret;
			}
		}

		// [I]. Send change all one-key copy parameters
		Log.d("PerformMission", "executeOneKeyCopy: Change all parameters.");
		// The final mask depends on the job. ID copy sends density, sizes, tray, schedule,
		// original type and sort, but not feed mode, layout or magnification. Other jobs first
		// send a feed-mode-only change and verify it, then build a wider mask.
		if (setting.sortEnabled) {
			changeFlags.feedMode = false;
			changeFlags.multipleUp = false;
			changeFlags.magnification = false;
			changeFlags.density = true;
			changeFlags.originalSize = true;
			changeFlags.paperSize = true;
			changeFlags.autoPaperSize = true;
			changeFlags.tray = true;
			changeFlags.printSchedule = true;
			changeFlags.originalType = true;
			changeFlags.sortEnabled = true;
		} else 
		{
			changeFlags.feedMode = true;
			changeFlags.multipleUp = false;
			changeFlags.magnification = false;
			changeFlags.density = false;
			changeFlags.originalSize = false;
			changeFlags.paperSize = false;
			changeFlags.autoPaperSize = false;
			changeFlags.tray = false;
			changeFlags.printSchedule = false;
			changeFlags.originalType = false;
			changeFlags.sortEnabled = false;
			byte[] vk_feed = JobEncoder.encodeChanges(curSetting, setting,
					changeFlags);
			// Send virtual key
			ret = sendVirtualKey(intent, nfcManager, vk_feed,
					16);
			if (ret.retryCount != 0) {
				Log.e("PerformMission",
						"executeOneKeyCopy: Send feed mode NG.");
				return ret;
			}
			// Delay
			Thread.sleep(50 + (50 * vk_feed.length));
			// Read again
			ret = readCurrentStateAndCheckType2(intent, nfcManager);
			if (ret.retryCount != 0) {
				Log.e("PerformMission",
						"executeOneKeyCopy: Read current state 10th NG.");
				return ret;
			}
			// Parse current settings
			curSetting = JobTicketDecoder.parseSettings(ret.data);
			Log.d("PerformMission", "executeOneKeyCopy: User feed mode: "
					+ setting.feedMode.name());
			Log.d("PerformMission", "executeOneKeyCopy: Current feed mode: "
					+ curSetting.feedMode.name());
			// If the reread feed mode still differs from setting.feedMode, the job stops with
			// 65057 before the remaining settings are sent.
			if (!curSetting.feedMode.equals(setting.feedMode)) {
				Log.e("PerformMission", "executeOneKeyCopy: Feed mode error.");
				ret.retryCount = 65057;
				return ret;
			}
			if (setting.multipleUp.equals(MultipleUp.MULTIPLEUP_2UP)
					|| setting.multipleUp.equals(MultipleUp.MULTIPLEUP_4UP)) {
				changeFlags.feedMode = true;
				changeFlags.multipleUp = true;
				changeFlags.magnification = true;
				// Density is left out of the mask whenever toner save is requested, on both the
				// N-up and the normal path.
				if (setting.density.equals(Density.DENSITY_TONER_SAVE)) {
					changeFlags.density = false;
				} else {
					changeFlags.density = true;
				}
				changeFlags.originalSize = true;
				changeFlags.paperSize = false;
				// For N-up with a concrete original size, a parsed tray of AUTO is replaced by
				// TRAY_1 in curSetting only, and setting.autoPaperSize is forced false with its
				// flag on. With an AUTO_DETECT original the autoPaperSize flag stays off. The
				// paperSize flag stays false throughout the N-up path.
				if (curSetting.originalSize
						.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
					changeFlags.autoPaperSize = false;
				} else {
					if (curSetting.tray == TrayType.TRAY_AUTO) {
						curSetting.tray = TrayType.TRAY_1;
					}
					setting.autoPaperSize = false;
					changeFlags.autoPaperSize = true;
				}
				changeFlags.tray = true;
				changeFlags.printSchedule = true;
				changeFlags.originalType = true;
				changeFlags.sortEnabled = true;
			} else {
				changeFlags.feedMode = true;
				changeFlags.multipleUp = true;
				changeFlags.magnification = true;
				if (setting.density.equals(Density.DENSITY_TONER_SAVE)) {
					changeFlags.density = false;
				} else {
					changeFlags.density = true;
				}
				changeFlags.originalSize = true;
				changeFlags.paperSize = true;
				changeFlags.autoPaperSize = true;
				changeFlags.tray = true;
				changeFlags.printSchedule = true;
				changeFlags.originalType = true;
				changeFlags.sortEnabled = true;
			}
		}
		// Encode command and send
		byte[] vk = JobEncoder.encodeChanges(curSetting, setting, changeFlags);
		StringBuffer stringBuffer1 = new StringBuffer();
		for (int i = 0; i < vk.length; i++) {
			stringBuffer1.append(String.format("%02x ", vk[i]));
		}
		Log.d("PerformMission",
				"executeOneKeyCopy: Virtual Key List: "
						+ stringBuffer1.toString());
		// This combined change array is the only send in this method with area type 0. Its status
		// is returned without a state reread, so success means the tag write succeeded.
		ret = sendVirtualKey(intent, nfcManager, vk, 0);
		if (ret.retryCount != 0) {
			Log.e("PerformMission",
					"executeOneKeyCopy: Send all copy parameters NG.");
			return ret;
		} else {
			Log.i("PerformMission", "executeOneKeyCopy: End.");
		}

		return ret;
	}

	/**
	 * Setup Multiple Account
	 */
	public PrinterStatus executeSetupMultiAccount(Intent intent, NfcManager nfcManager,
			jp.co.beltelio.alert.AccountSlot[] slots, String[] passwords, int[] limits) throws InterruptedException {
		// Writes passwords and job limits for the given account slots in KO mode, after switching
		// menu 203 to 2. All inputs are checked first: 1 to 10 slots with password and limit
		// arrays of equal length, passwords of 4 to 6 accepted characters (65044) and limits of 0
		// to 255 (65045).
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeSetupMultiAccount: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null || slots == null || passwords == null || limits == null) {
			Log.e("PerformMission", "executeSetupMultiAccount: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}
		if (slots.length == 0 || slots.length > 10 || slots.length != passwords.length
				|| slots.length != limits.length) {
			Log.e("PerformMission", "executeSetupMultiAccount: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeSetupMultiAccount: Invalid ko password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Check user passwords & copy job limits
		for (int i = 0; i < passwords.length; i++) {
			if (passwords[i].length() < 4 || passwords[i].length() > 6 || !AlertHelper.isValidPassword(passwords[i])) {
				Log.e("PerformMission", "executeSetupMultiAccount: Invalid account password: " + slots[i].name());
				ret.retryCount = 65044;
				return ret;
			}
		}
		for (int i = 0; i < limits.length; i++) {
			if (limits[i] < 0 || limits[i] > 255) {
				Log.e("PerformMission", "executeSetupMultiAccount: Invalid copy job limit: " + slots[i].name()
						+ " : " + limits[i]);
				ret.retryCount = 65045;
				return ret;
			}
		}

		// [3]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetupMultiAccount: Enter KO mode NG.");
			return ret;
		}

		// [4]. Turn to multi account mode
		ret = writeMenuItem(intent, nfcManager, "203", Integer.toString(2), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetupMultiAccount: Turn to multi account mode NG.");
			return ret;
		}

		// [5]. Setup accounts
		int slot = 0;
		// The do-while body runs before any test, which the length check above permits because
		// slots.length is at least 1. Each slot writes its password item and then its job limit
		// item, both indexed by slots[slot].ordinal(). A slot listed twice is written twice, and
		// its later entry's values are written last.
		do {
			// [5.1]. Setup user password
			ret = writeMenuItem(intent, nfcManager, AccountInfo.passwordCodes[slots[slot].ordinal()],
					passwords[slot], false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeSetupMultiAccount: Setup account password NG: " + slots[slot].name());
				return ret;
			}
			// [5.2]. Setup copy job limit
			ret = writeMenuItem(intent, nfcManager, AccountInfo.jobLimitCodes[slots[slot].ordinal()],
					Integer.toString(limits[slot]), false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeSetupMultiAccount: Setup copy job limit NG: " + slots[slot].name());
				return ret;
			}
		} while (++slot < slots.length);

		// [6]. Step out KO mode
		ret = exitKOMode(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetupMultiAccount: Exit KO mode NG.");
			return ret;
		}

		// [7]. Return ok
		Log.i("PerformMission", "executeSetupMultiAccount: End.");
		return ret;
	}

	/**
	 * Enter Account Free Mode
	 */
	public PrinterStatus executeEnterAccountFreeMode(Intent intent, NfcManager nfcManager) throws InterruptedException {
		// Sets menu 203 to 0 inside KO mode; executeEnterSingleAccountMode sets 1,
		// executeSetupMultiAccount sets 2, and executeResetAllAccounts sets 0 again.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeEnterAccountFreeMode: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Incorrect KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Enter KO mode NG.");
			return ret;
		}

		// [3]. Turn to no account mode
		ret = writeMenuItem(intent, nfcManager, "203", Integer.toString(0), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Turn to no account mode NG.");
			return ret;
		}

		// [4]. Step out KO mode
		ret = exitKOMode(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Exit KO mode NG.");
			return ret;
		}

		// [5]. Return ok
		Log.i("PerformMission", "executeEnterAccountFreeMode: End.");
		return ret;
	}

	/**
	 * Enter Single Account Mode
	 */
	public PrinterStatus executeEnterSingleAccountMode(Intent intent, NfcManager nfcManager)
			throws InterruptedException {
		// Same KO-mode sequence as executeEnterAccountFreeMode, with value 1 for menu 203.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeEnterSingleAccountMode: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeEnterSingleAccountMode: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeEnterSingleAccountMode: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterSingleAccountMode: Enter KO mode NG.");
			return ret;
		}

		// [3]. Turn to single account mode
		ret = writeMenuItem(intent, nfcManager, "203", Integer.toString(1), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterAccountFreeMode: Turn to single account mode NG.");
			return ret;
		}

		// [4]. Step out KO mode
		ret = exitKOMode(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeEnterSingleAccountMode: Exit KO mode NG.");
			return ret;
		}

		// [5]. Return ok
		Log.i("PerformMission", "executeEnterSingleAccountMode: End.");
		return ret;
	}

	/**
	 * Reset All Accounts
	 */
	public PrinterStatus executeResetAllAccounts(Intent intent, NfcManager nfcManager) throws InterruptedException {
		// Returns every account to defaults inside KO mode: menu 203 to 0, menu 600 to 1, then for
		// each entry of AccountInfo.passwordCodes its default password and a job limit of 0.
		// defaultPasswords and jobLimitCodes are indexed by the same i, so each needs at least as
		// many entries as passwordCodes.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeResetAllAccounts: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeResetAllAccounts: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeResetAllAccounts: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeResetAllAccounts: Enter KO mode NG.");
			return ret;
		}

		// [3]. Turn to no account mode
		ret = writeMenuItem(intent, nfcManager, "203", Integer.toString(0), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeResetAllAccounts: Turn to no account mode NG.");
			return ret;
		}

		// [4]. Clear all copy count
		ret = writeMenuItem(intent, nfcManager, "600", Integer.toString(1), false);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeResetAllAccounts: Clear all copy count NG.");
			return ret;
		}

		// [5]. Restore default password & copy job limit
		for (int i = 0; i < AccountInfo.passwordCodes.length; i++) {
			// [5.1]. Reset password for all accounts
			ret = writeMenuItem(intent, nfcManager, AccountInfo.passwordCodes[i], AccountInfo.defaultPasswords[i],
					false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeResetAllAccounts: Reset account password NG: " + (i + 1));
				return ret;
			}
			// [5.2]. Reset copy job limit
			ret = writeMenuItem(intent, nfcManager, AccountInfo.jobLimitCodes[i], Integer.toString(0), false);
			if (ret.retryCount != 0) {
				Log.e("PerformMission", "executeResetAllAccounts: Reset copy job limit NG: " + (i + 1));
				return ret;
			}
		}

		// [6]. Step out KO mode
		ret = exitKOMode(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeResetAllAccounts: Exit KO mode NG.");
			return ret;
		}

		// [7]. Return ok
		Log.i("PerformMission", "executeResetAllAccounts: End.");
		return ret;
	}

	/**
	 * Set Auto IP
	 */
	public PrinterStatus executeSetAutoIP(Intent intent, NfcManager nfcManager) throws InterruptedException {
		// Sets menu 1008 to 8 with clearFlag true, so this single value send uses area type 0.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeSetAutoIP: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeSetAutoIP: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Check KO password
		String koPwd = ActivityHelper.adminPrefs.getString("keyKoPassword", "");
		if (koPwd.length() < 4 || koPwd.length() > 6 || !AlertHelper.isValidPassword(koPwd)) {
			Log.e("PerformMission", "executeSetAutoIP: Invalid KO password.");
			ret.retryCount = 65042;
			return ret;
		}

		// [2]. Step into KO mode
		ret = enterKOMode(intent, nfcManager, koPwd);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetAutoIP: Enter KO mode NG.");
			return ret;
		}

		// [3]. Turn to Auto IP mode
		ret = writeMenuItem(intent, nfcManager, "1008", Integer.toString(8), true);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeSetAutoIP: Set auto IP NG.");
			return ret;
		}

		// [4]. Return ok
		Log.i("PerformMission", "executeSetAutoIP: End.");
		return ret;
	}

	/**
	 * Diagnostic
	 */
	public PrinterStatus executeDiagnostic(Intent intent, NfcManager nfcManager) {
		// The only public method here that sends no keys and never sleeps, so it declares no
		// InterruptedException. It refuses status frames and busy states, adding low power as
		// 65028. It does not run checkCoverAndFault, so a fault leaves retryCount at 0, and the
		// decoded error code is returned in detail.
		PrinterStatus ret = new PrinterStatus();

		Log.i("PerformMission", "executeDiagnostic: Start.");

		// [0]. Check input parameters
		if (intent == null || nfcManager == null) {
			Log.e("PerformMission", "executeDiagnostic: Invalid input parameters.");
			ret.retryCount = 64256;
			return ret;
		}

		// [1]. Read current state
		ret = readCurrentState(intent, nfcManager);
		if (ret.retryCount != 0) {
			Log.e("PerformMission", "executeDiagnostic: Read current state NG.");
			return ret;
		}

		// [2]. Check status frame
		if (JobTicketDecoder.isStatusFrame(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: In KO or CE Mode.");
			ret.retryCount = 65052;
			return ret;
		}

		// [3]. Check warming up (sleep)
		if (JobTicketDecoder.isWarmingUp(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: M/C is sleep.");
			ret.retryCount = 65024;
			return ret;
		}
		// [4]. Check print job
		else if (JobTicketDecoder.isPrintJob(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: M/C is printing.");
			ret.retryCount = 65025;
			return ret;
		}
		// [5]. Check scan job
		else if (JobTicketDecoder.isScanJob(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: M/C is scaning.");
			ret.retryCount = 65026;
			return ret;
		}
		// [6]. Check standard copy
		else if (JobTicketDecoder.isStandardCopy(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: M/C is copying.");
			ret.retryCount = 65027;
			return ret;
		}
		// [7]. Check low power mode
		else if (JobTicketDecoder.isLowPowerMode(ret.data)) {
			Log.e("PerformMission", "executeDiagnostic: M/C is in low power mode.");
			ret.retryCount = 65028;
			return ret;
		}

		// [8]. Return error code
		ret.detail = JobTicketDecoder.decodeErrorCode(ret.data);

		Log.i("PerformMission", "executeDiagnostic: End.");
		return ret;
	}

}
