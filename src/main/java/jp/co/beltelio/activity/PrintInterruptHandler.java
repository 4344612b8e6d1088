/*
 * Reacts, on the handler's thread, to the result code posted by the interrupt copy task. Code 0
 * plays a success tone and closes the screen. Code 64000 plays the error tone and opens the sync
 * dialog. Any other value plays the error tone, then shows an alert with the printer status
 * message and a toast with the code in hex.
 */
package jp.co.beltelio.activity;

import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import jp.co.beltelio.alert.PrinterStatus;

/**
 * 割り込みコピーハンドラクラス
 * <pre>
 *   割り込みコピーのタスクから戻ってきたときのハンドラ
 * </pre>
 */
class PrintInterruptHandler extends Handler {
    final ActivityNfcTouchCopyPrintInterrupt interrupt;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     */
    PrintInterruptHandler(ActivityNfcTouchCopyPrintInterrupt interrupt) {
		this.interrupt = interrupt;
	}

    /**
     * 結果メッセージが届いたらの処理
     * @param message Message
     */
    @Override
    public void handleMessage(Message message) {
    	switch (message.what) {
	    // 正常終了
	    case 0:
	    	ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
			interrupt.finish();
	        break;
	    // 同期要求
	    case 64000:
	    	ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
	    	interrupt.showSyncEnquireDialog();
	    	break;
	    // エラー終了
        default:
        	ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
            // アラート表示
            interrupt.showAlertDialog(PrinterStatus.getErrorMessage(interrupt.getApplicationContext(), message.what));

            // 念のため状態をトースト表示
            final String STR = "Error: 0x" + Integer.toHexString(message.what);
            // For example, what = 255 gives "Error: 0xff"; a negative value prints as its 32-bit
            // two's complement.
            Toast.makeText(interrupt, STR, Toast.LENGTH_LONG).show();
        }
    }
}
