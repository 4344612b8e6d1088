/*
 * Checks the dealer phone number on the toner order screen's button before offering a call. The
 * empty-info placeholder, or a number rejected by isValidPhoneNumber, opens
 * showResetDealerCodeDialog with the empty or invalid message. Only a valid number opens the call
 * dialog. This is the same flow as DealerCodeCheckListener on the reboot screen.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.logging.CrashHandler;

/**
 * ファイル名：TonerDealerCodeListener
 * 機能    ：販売ディーラーコード（TEL番号）のチェック処理
 * 「ディーラコード」ボタンをクリックした場合、クリックイベントを処理するリスナー。<br>
 */
class TonerDealerCodeListener implements View.OnClickListener {

    final ActivityFaultTonerOrderByCustomer activity;

    TonerDealerCodeListener(ActivityFaultTonerOrderByCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String btnDialerText = activity.dealerPhoneButton.getText().toString();

            if (btnDialerText.equals(activity.getResources().getString(R.string.str_body_msg_dealer_info_empty))) {
                activity.showResetDealerCodeDialog(activity.getResources().getString(R.string.str_diag_msg_dealer_code_empty_error));
            } else {
                if (ActivityFaultTonerOrderByCustomer.isValidPhoneNumber(btnDialerText)) {
                    activity.showCallDialog();
                } else {
                    activity.showResetDealerCodeDialog(activity.getResources().getString(R.string.str_diag_msg_dealer_code_invalid_error));
                }
            }
        } catch (Exception e) {
            // Exceptions from the check or the dialogs go to CrashHandler with the current thread
            // instead of leaving the click callback.
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
    }

} // TonerDealerCodeListener
