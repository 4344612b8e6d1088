/*
 * Binds an Activity to NFC foreground dispatch and routes tag work by technology. The static
 * tables limit dispatch to tech-discovered intents from IsoDep or NfcF tags. enableDispatch and
 * disableDispatch turn dispatch on and off. checkIntent and getTagType classify a delivered intent
 * as int codes, and readTag or writeTag pass the tag to FelicaOperations or Iso7816BlockIo.
 */
package jp.co.beltelio.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.util.Log;

import jp.co.beltelio.iso7816.FelicaOperations;
import jp.co.beltelio.iso7816.Iso7816BlockIo;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.model.ReadParams;
import jp.co.beltelio.nfc.model.ReadResult;
import jp.co.beltelio.nfc.model.WriteParams;
import jp.co.beltelio.nfc.model.WriteResult;

/**
 * Detects NFC tags via foreground dispatch and reads or writes blocks on NfcF and IsoDep tags.
 */
public final class NfcManager {
    /**
     * Android matches a tag when all techs in any one inner array are present, so either IsoDep or
     * NfcF is enough.
     */
    private static String[][] techLists = null;
    private static IntentFilter[] filters = null;
    static{
        try {
        techLists = new String[][] {new String[] { IsoDep.class.getName() },
        							 new String[] { NfcF.class.getName()}};
        filters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED,
        			"*/*")};
        } catch (Exception ex) {
        	// If this fails, both tables stay null.
        	CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
        }
    }
	
	private final Activity activity;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private int nfcState;
	

	public NfcManager(Activity activity) { 
    	this.activity = activity;

    	//get NFC Adapter
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// SINGLE_TOP makes an activity already on top receive the tag intent through onNewIntent
		// instead of being relaunched.
		Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		
		nfcState = getNfcState();
	}

	/**
	 * Returns -1 with no adapter, 1 when NFC is on and 0 when it is off.
	 */
	private int getNfcState(){
		if (nfcAdapter == null){
			return -1;
		}else if (nfcAdapter.isEnabled()){
			return 1;
		}else{
			return 0;
		}
	}

	/**
	 * Returns 1 for a tag with NfcA, NfcB or NfcF, -4 for any other tag, -3 for another intent
	 * action, -2 when NFC is off and -1 without NFC; the adapter state is checked first.
	 */
	public int checkIntent(Intent intent){ //check intent and NFC state.
		int result;
		int nfc_state = getNfcState();
		if (nfc_state == 1){ //NFC is enabled.
			if (intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) { //get NFC Tag
	    		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
	    		if (NfcB.get(tag) != null || NfcF.get(tag) != null || NfcA.get(tag) != null){
					Log.i("[NfcManager]-", "NFC Wireless Signal is detected.");
	    			result = 1; //NFC is found.
	    		}else{
					Log.i("[NfcManager]-", "Unknown NFC Tag.");
	    			result = -4;
	    		}
			}else{
				Log.i("[NfcManager]-", "No NFC Tag.");
				result = -3; //No NFC tag detected.
			}
		}else if (nfc_state == 0){ //NFC is disabled.
			Log.i("[NfcManager]-", "NFC is disabled.");
			result = -2;
		}else{ //Not support NFC
			Log.i("[NfcManager]-", "Not Support NFC.");
			result =  -1;
		}

		return result;
	}

	/**
	 * Tries NfcF, then IsoDep, so a tag offering both ends with the IsoDep result. An exception
	 * goes to CrashHandler, and the last completed result is returned, or an empty one if none
	 * finished.
	 */
	public ReadResult readTag(Intent intent, ReadParams params){
    	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    	ReadResult result = new ReadResult();
        
    	try{
	    	NfcF f = NfcF.get(tag);
			if (f != null) {
				result = FelicaOperations.readFelica(f, params);
			}
	
			IsoDep candidate = IsoDep.get(tag);
			if (candidate != null) {
				result = Iso7816BlockIo.readBlocks(candidate, params);
			}
    	} catch (Exception ex) {
    		CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
    	}

		return result;
	}

	/**
	 * Uses the same NfcF-then-IsoDep order and exception handling as readTag.
	 */
	public WriteResult writeTag(Intent intent, WriteParams params){ //write data to tag
    	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    	WriteResult result = new WriteResult();
        
    	try{
	    	NfcF f = NfcF.get(tag);
			if (f != null) {
				result = FelicaOperations.writeFelica(f, params);
			}
	
			IsoDep candidate = IsoDep.get(tag);
			if (candidate != null) {
				result = Iso7816BlockIo.writeBlocks(candidate, params);
			}

    	} catch (Exception ex) {
    		CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
    	}

		return result;
	}

	/**
	 * Android expects this while the activity is still in the foreground, typically from onPause.
	 */
	public void disableDispatch(){
		if (nfcAdapter != null){
			nfcAdapter.disableForegroundDispatch(activity);
		}
	}


	/**
	 * Returns 0xff20 for NfcF, 0xff30 for NfcA or NfcB, 0xff10 for other tags and 0xff00 for
	 * another action; NfcF is checked first, so a tag with several techs reports F.
	 */
	public int getTagType(Intent intent){ //identify tag type.
		int result;
		if (intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) { //NFC tag is detected.
    		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    		if (NfcF.get(tag) != null){
    			Log.i("[NfcManager]-", "NFC TYPE F.");
    			result = 0xff20; //NFC Type-F tag is detected.
    		}else if (NfcB.get(tag) != null || NfcA.get(tag) != null){
    			Log.i("[NfcManager]-", "NFC TYPE A/B.");
    			result = 0xff30;
			}else{
    			Log.i("[NfcManager]-", "Unknown NFC Tag.");
    			result = 0xff10; //Unknown NFC tag.
			}
		}else{
			Log.i("[NfcManager]-", "No NFC Tag.");
			result = 0xff00; //No NFC tag detected.
		}

		return result;
	}

	/**
	 * Android requires this while the activity is resumed, typically from onResume; it does
	 * nothing on a device without an adapter.
	 */
	public void enableDispatch(){
		if (nfcAdapter != null){
			nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
		}
	}

}
