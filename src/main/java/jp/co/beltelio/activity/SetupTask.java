/*
 * Runs one setup mission on a background thread, chosen by the activity's target mission value
 * from 7 to 13. Each value calls a different MissionExecutor method with the activity's intent and
 * NFC helper. Values 9 and 10 both use the multi-account call: 9 with ten slots filled from the
 * shared multi-user table, 10 with one slot from the activity's own fields. The result code is
 * posted to the activity's handler, and the thread then waits on the activity's lock. The activity
 * is finished afterwards only when the code is 0.
 */
package jp.co.beltelio.activity;

import android.os.Message;
import android.util.Log;
import jp.co.beltelio.alert.AccountSlot;
import jp.co.beltelio.encoding.MissionExecutor;
import jp.co.beltelio.logging.CrashHandler;

/**
 * セットアップタスククラス
 * <pre>
 *   スレッドにより実行される
 * </pre>
 */
class SetupTask implements Runnable {
    final ActivityNfcTouchSetup setup;

    /**
     * コンストラクタ
     * @param setup ActivityNfcTouchSetup
     */
    SetupTask(ActivityNfcTouchSetup setup) {
		this.setup = setup;
	}

    /**
     * ミッション実行処理
     */
    @Override
    public void run() {
    	try {
            // ミッションを実行
    	    MissionExecutor executor = new MissionExecutor();

    	    if (setup.targetMission == 7) {
    	    	setup.nfcResult = executor.executeEnterAccountFreeMode(setup.intent, setup.nfcHelper);
    	    }
    	    else if (setup.targetMission == 8) {
    	    	setup.nfcResult = executor.executeEnterSingleAccountMode(setup.intent, setup.nfcHelper);
    	    }
    	    else if (setup.targetMission == 9) {
    	    	// マルチユーザーモード時の処理
            	AccountSlot[] accountIds = new AccountSlot[10];
            	String[] passwords = new String[10];
            	int[] copyJobLimits = new int[10];

            	// Row i + 1 of multiUserInfo feeds slot i, so row 0 is skipped: slot 0 reads row 1
            	// and slot 9 reads row 10. Column 2 must hold a String and column 3 a non-null
            	// Integer, and AccountSlot needs at least ten constants. Otherwise an exception is
            	// thrown here and goes to the crash handler.
            	for (int i = 0; i < 10; i++) {
            		// 各アカウント情報をEnum, 配列に格納
                	accountIds[i] = AccountSlot.values()[i];
                	passwords[i] = (String)ActivityHelper.multiUserInfo[i + 1][2];
                	copyJobLimits[i] = (Integer)ActivityHelper.multiUserInfo[i + 1][3];

                	// 可視化
                	Log.e("ActNfcTouchSetup", "accountIds["+i+"]="+accountIds[i]);
                	Log.e("ActNfcTouchSetup", "copyJobLimit["+i+"]="+copyJobLimits[i]);
            	}

    	    	setup.nfcResult = executor.executeSetupMultiAccount(setup.intent, setup.nfcHelper, accountIds, passwords, copyJobLimits);
    	    }
    	    // シングルユーザー設定の処理
    	    else if (setup.targetMission == 10) {
    	    	// Single-user setup reuses the multi-account call with arrays of length 1. They
    	    	// hold the activity's chosen account type, password and job limit.
    	    	AccountSlot[] accountIds = new AccountSlot[1];
    	    	accountIds[0] = setup.accountType;
    	    	String[] passwords = new String[1];
    	    	passwords[0] = setup.accountPassword;
    	    	int[] copyJobLimits = new int[1];
    	    	copyJobLimits[0] = setup.copyJobLimit;
    	    	setup.nfcResult = executor.executeSetupMultiAccount(setup.intent, setup.nfcHelper, accountIds, passwords, copyJobLimits);
    	    }
    	    else if (setup.targetMission == 11) {
    	    	setup.nfcResult = executor.executeSetAutoIP(setup.intent, setup.nfcHelper);
    	    }
    	    else if (setup.targetMission == 12) {
    	    	// Manual Ip設定値取得
    		    String stringIpAddress = ActivityHelper.manualNetworkPrefs.getString("keyIpAddress", "0.0.0.0");
    		    String stringSubnet = ActivityHelper.manualNetworkPrefs.getString("keySubnet", "0.0.0.0");
    		    String stringGateway = ActivityHelper.manualNetworkPrefs.getString("keyGateway", "0.0.0.0");
    		    Log.d("ActNfcTouchSetup", "IpAddress: " + stringIpAddress);
    		    Log.d("ActNfcTouchSetup", "SubnetMask: " + stringSubnet);
    		    Log.d("ActNfcTouchSetup", "Gateway: " + stringGateway);
    		    setup.nfcResult = executor.executeSetManualIp(setup.intent, setup.nfcHelper, stringIpAddress, stringSubnet, stringGateway);
    	    }
    	    else if (setup.targetMission == 13) {
    	    	// booleanValue unboxes ipFilterSw, so that field must be non-null when mission 13
    	    	// runs.
    	    	setup.nfcResult = executor.executeRegisterIpFilter(setup.intent, setup.nfcHelper,
    	    			setup.ipFilterMode, setup.ipFilter, setup.ipFilterSw.booleanValue());
    	    }

            // 結果をハンドラに送信
            Message msg = setup.handler.obtainMessage();
            // As in the other tasks, retryCount is used as the message code, and 0 means success.
            msg.what = setup.nfcResult.retryCount;
            setup.handler.sendMessage(msg);

            // 完了待ち
            synchronized (setup.lock) {
            	// Blocks this worker thread until a dialog button notifies the activity's lock. An
            	// interrupt is caught below and passed to the crash handler.
            	setup.lock.wait();
            }

            // 終了処理
            // リトライなしの場合
            if (setup.nfcResult.retryCount == 0) {
            	setup.finish();
            }
    	} catch (Exception e) {
            // 予期せぬ例外
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
    }
}
