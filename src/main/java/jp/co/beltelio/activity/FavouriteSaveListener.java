/*
 * Saves the current copy settings as a new named favourite. After closing the name dialog, it
 * rejects an empty or already used name with an alert. Otherwise it takes the next slot number,
 * stores the name in memory and preferences, and promotes the current parameters to defaults. It
 * then writes one database row, copies the parameters into the in-memory favourites table and
 * reopens the copy preparation screen. All of this state lives in static fields of ActivityHelper,
 * shared with ResetParamsListener and the parameter setup screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import jp.co.beltelio.alert.AlertHelper;

/**
 * ファイル名：FavouriteSaveListener
 * 機能    ：お気に入り登録し、プリファレンス、データベース、配列変数に保存する
 */
class FavouriteSaveListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;
    final EditText editText;

    FavouriteSaveListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Trimmed so a name of only spaces counts as empty, and leading or trailing spaces cannot
        // let a near duplicate pass isSlotName.
        String tmpStrFavouriteName = editText.getText().toString().trim();

        Log.e("ActCpParameterSetup", "tmpStrFavouriteName=" + tmpStrFavouriteName);

        // The empty-name and duplicate branches leave every counter, preference and table
        // untouched; only the alert is shown, over an already closed name dialog.
        if (tmpStrFavouriteName.length() == 0) {
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_favourite_name));
        } else {
            if (activity.isSlotName(tmpStrFavouriteName)) {
                AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_duplicate_favourite_name));
            } else {
                ActivityHelper.flagDisabled = true;

                // The count is advanced before use, so with qcCount at 2 the new favourite takes
                // slot 3 in qcNames, qcKeyNames and qcParameterTable alike.
                ++ActivityHelper.qcCount;
                ActivityHelper.qcNames[ActivityHelper.qcCount] = tmpStrFavouriteName;

                // 「お気に入り」名をプリファレンスに保存
                ActivityHelper.quickCopyNamePrefs.edit().putString(ActivityHelper.qcKeyNames[ActivityHelper.qcCount], tmpStrFavouriteName).commit();

                // Copies the current values at indices 1 to 14 into their default counterparts at
                // 16 to 29, the reverse of ResetParamsListener, so a later reset returns to
                // exactly what was saved. Indices 0 and 15 are left as they are.
                ActivityHelper.defaultCopyParams[16] = ActivityHelper.defaultCopyParams[1];
                ActivityHelper.defaultCopyParams[17] = ActivityHelper.defaultCopyParams[2];
                ActivityHelper.defaultCopyParams[18] = ActivityHelper.defaultCopyParams[3];
                ActivityHelper.defaultCopyParams[19] = ActivityHelper.defaultCopyParams[4];
                ActivityHelper.defaultCopyParams[20] = ActivityHelper.defaultCopyParams[5];
                ActivityHelper.defaultCopyParams[21] = ActivityHelper.defaultCopyParams[6];
                ActivityHelper.defaultCopyParams[22] = ActivityHelper.defaultCopyParams[7];
                ActivityHelper.defaultCopyParams[23] = ActivityHelper.defaultCopyParams[8];
                ActivityHelper.defaultCopyParams[24] = ActivityHelper.defaultCopyParams[9];
                ActivityHelper.defaultCopyParams[25] = ActivityHelper.defaultCopyParams[10];
                ActivityHelper.defaultCopyParams[26] = ActivityHelper.defaultCopyParams[11];
                ActivityHelper.defaultCopyParams[27] = ActivityHelper.defaultCopyParams[12];
                ActivityHelper.defaultCopyParams[28] = ActivityHelper.defaultCopyParams[13];
                ActivityHelper.defaultCopyParams[29] = ActivityHelper.defaultCopyParams[14];

                // Each key names a column of the inserted row. create_date is epoch milliseconds.
                // The map holds the name plus all 30 parameter values: the current_ keys for 1 to
                // 14 and the default_ keys for 16 to 29, matching the copy above.
                HashMap<String, Object> rowValues = new HashMap<String, Object>();

                rowValues.put("create_date", System.currentTimeMillis());
                rowValues.put("name", tmpStrFavouriteName);
                rowValues.put("type", ActivityHelper.defaultCopyParams[0]);
                rowValues.put("current_copy_quantity", ActivityHelper.defaultCopyParams[1]);
                rowValues.put("current_two_sided", ActivityHelper.defaultCopyParams[2]);
                rowValues.put("current_pages_per_side", ActivityHelper.defaultCopyParams[3]);
                rowValues.put("current_collated", ActivityHelper.defaultCopyParams[4]);
                rowValues.put("current_original_type", ActivityHelper.defaultCopyParams[5]);
                rowValues.put("current_lighten_darken", ActivityHelper.defaultCopyParams[6]);
                rowValues.put("current_reduce_enlarge", ActivityHelper.defaultCopyParams[7]);
                rowValues.put("current_original_size", ActivityHelper.defaultCopyParams[8]);
                rowValues.put("current_paper_supply_tray", ActivityHelper.defaultCopyParams[9]);
                rowValues.put("current_supply_paper_size", ActivityHelper.defaultCopyParams[10]);
                rowValues.put("current_free_define_zoom", ActivityHelper.defaultCopyParams[11]);
                rowValues.put("current_paper_class", ActivityHelper.defaultCopyParams[12]);
                rowValues.put("current_large_image", ActivityHelper.defaultCopyParams[13]);
                rowValues.put("current_small_image", ActivityHelper.defaultCopyParams[14]);
                rowValues.put("id_card_copy", ActivityHelper.defaultCopyParams[15]);
                rowValues.put("default_copying_quantity", ActivityHelper.defaultCopyParams[16]);
                rowValues.put("default_two_sided", ActivityHelper.defaultCopyParams[17]);
                rowValues.put("default_pages_per_side", ActivityHelper.defaultCopyParams[18]);
                rowValues.put("default_collated", ActivityHelper.defaultCopyParams[19]);
                rowValues.put("default_original_type", ActivityHelper.defaultCopyParams[20]);
                rowValues.put("default_lighten_darken", ActivityHelper.defaultCopyParams[21]);
                rowValues.put("default_reduce_enlarge", ActivityHelper.defaultCopyParams[22]);
                rowValues.put("default_original_size", ActivityHelper.defaultCopyParams[23]);
                rowValues.put("default_paper_supply_tray", ActivityHelper.defaultCopyParams[24]);
                rowValues.put("default_supply_paper_size", ActivityHelper.defaultCopyParams[25]);
                rowValues.put("default_free_define_zoom", ActivityHelper.defaultCopyParams[26]);
                rowValues.put("default_paper_class", ActivityHelper.defaultCopyParams[27]);
                rowValues.put("default_large_image", ActivityHelper.defaultCopyParams[28]);
                rowValues.put("default_small_image", ActivityHelper.defaultCopyParams[29]);

                // 「お気に入り」パラメータをデータベースに保存
                ActivityHelper.database.insertRecord(" NineItem ", rowValues);

                // Copies all 30 values, indices 0 through 29, so the slot's row in
                // qcParameterTable needs at least 30 columns.
                for (int i = 0; i <= 29; i++) {
                    ActivityHelper.qcParameterTable[ActivityHelper.qcCount][i] = ActivityHelper.defaultCopyParams[i];
                }

                // The setup screen finishes after starting the copy preparation screen, so the
                // back key does not return to it.
                activity.startActivity(new Intent(activity, ActivityCopyPrepare.class));
                activity.finish();
            }
        }
    }
}
// FavouriteSaveListener
