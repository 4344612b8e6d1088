/*
 * Applies the copy count typed into the quantity dialog. A value from 1 to 999 becomes the current
 * copy quantity and the parameter list is rebuilt. An empty field or an out-of-range number opens
 * the error dialog instead.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * ファイル名：CopyQuantityListener
 * 機能    ：コピー部数の設定を画面に反映する（1～999以外は再入力を求める）
 */
class CopyQuantityListener implements View.OnClickListener {
    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;
    final EditText editText;

    CopyQuantityListener(ActivityCopyPrepareParameterSetup activity,
                          Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (editText.getText().length() == 0) {
            activity.showWrongCopyingQtyDialog();
        } else {
            if ((Integer.parseInt(editText.getText().toString()) >= 1)
                    && (Integer.parseInt(editText.getText().toString()) <= 999)) {
                // Index 1 is the current copy quantity. For example, "25" stores 25, while "0" or
                // "1000" take the error branch.
                ActivityHelper.defaultCopyParams[1] = Integer.parseInt(editText.getText().toString());

                activity.parameterList.clear();
                // The rebuilt list is assigned back to the field the adapter reads, so
                // notifyDataSetChanged shows it.
                activity.parameterList = activity.buildParameterList();

                activity.parameterListAdapter.notifyDataSetChanged();
            } else {
                activity.showWrongCopyingQtyDialog();
            }
        }
    }
} // CopyQuantityListener
