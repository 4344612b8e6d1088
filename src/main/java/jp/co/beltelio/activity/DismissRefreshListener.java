/*
 * Closes its dialog, then starts the NFC touch copy step through launchNfcTouchCopy on the
 * parameter setup screen. The dismissal comes first, so the dialog is gone before that step
 * begins.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：DismissRefreshListener
 * 機能    ：ダイオログボックスを閉じる、NFCタッチコピーを開始する
 */
class DismissRefreshListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;

    DismissRefreshListener(ActivityCopyPrepareParameterSetup activity,
                            Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.launchNfcTouchCopy();
    }
}
/** DismissRefreshListener */
