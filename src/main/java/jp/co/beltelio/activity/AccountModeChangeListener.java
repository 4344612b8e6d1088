/*
 * Restyles the user-account screen's confirm button whenever the account-mode radio selection
 * changes. It picks the background and label by comparing the checked button's text with string
 * resources.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * ユーザアカウント選択のラジオボタンのOnCheckedChangeListener実装
 */
class AccountModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySetupUserAccount activity;

    AccountModeChangeListener(ActivitySetupUserAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // チェックされているRadioButtonのidからRadioButtonを特定します.
        RadioButton radioButton = (RadioButton) activity.findViewById(checkedId);

        // 選択された項目に応じてボタンの表示を切り替える
        if (radioButton.getText().equals(activity.getResources().getString(R.string.str_option_title_single_account))) {
            // Single-account text gives a green background with the non-multiple login label.
            activity.confirmButton.setBackgroundResource(R.drawable.selector_option_btn_green);
            activity.confirmButton.setText(activity.getString(R.string.str_option_title_non_multiple_account_login));
        } else if (radioButton.getText().equals(activity.getResources().getString(R.string.str_option_title_multiple_account))) {
            // Multiple-account text gives a dark grey background with the watch-all label, and
            // only this branch differs from the others.
            activity.confirmButton.setBackgroundResource(R.drawable.selector_option_btn_darkgrey);
            activity.confirmButton.setText(activity.getString(R.string.str_option_title_watch_all_multiple_account));
        } else {
            // Any other text falls back to the same styling as the single-account branch.
            activity.confirmButton.setBackgroundResource(R.drawable.selector_option_btn_green);
            activity.confirmButton.setText(activity.getString(R.string.str_option_title_non_multiple_account_login));
        }

        // デバッグ用
        Log.e("ActSetupUserAccount", "Select=" + radioButton.getText());
    }
}
