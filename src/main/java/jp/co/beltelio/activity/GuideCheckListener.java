/*
 * Handles OK on the normal-copy guide dialog. The dialog closes, and the check box state is stored
 * inverted as flagGuideCopyNormal and saved to preferences. The NFC touch copy step then starts
 * whichever way the box was set.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

/**
 * ファイル名：GuideCheckListener
 * 機能    ：案内画面の表示チェックボックス・「OK」ボタンのクリックイベント処理する
 * Copyの案内画面（通常コピー）、OK ボタンのクリックイベントを処理するリスナー。
 */
class GuideCheckListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;
    final CheckBox checkBox;

    GuideCheckListener(ActivityCopyPrepareParameterSetup activity,
                       Dialog dialog, CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A checked box means hide, so the flag becomes false; an unchecked box keeps the guide
        // enabled with true.
        if (checkBox.isChecked()) {
            ActivityHelper.flagGuideCopyNormal = false;
            Log.e("ActCpParameterSetup", "DialogGuideCopyNormalHide");
        } else {
            ActivityHelper.flagGuideCopyNormal = true;
            Log.e("ActCpParameterSetup", "DialogGuideCopyNormalShow");
        }

        ActivityHelper.flagPrefs.edit().putBoolean("keyFlagGuideCopyNormal", ActivityHelper.flagGuideCopyNormal).commit();

        activity.launchNfcTouchCopy();
    }
}
/** GuideCheckListener */
