package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * ファイル名：KeyboardShowTask
 * 機能    ：ソフトキーボードを表示する（お気に入り登録する場合）
 * お気に入り登録のソフトキーボード表示する。
 */
class KeyboardShowTask extends TimerTask {

    final ActivityCopyPrepareParameterSetup activity;
    final EditText editText;

    KeyboardShowTask(ActivityCopyPrepareParameterSetup activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Runs on the UI thread, after the posting delay. Flag 0 requests the
     * keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
     */
    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
// KeyboardShowTask
