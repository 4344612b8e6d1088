/*
 * Decides what the diagnostic screen's dealer phone button does, based on the text it shows. The
 * empty-dealer placeholder, or text that fails the phone-number check, opens a reset dialog with a
 * matching message. A valid number opens the call confirmation dialog. Any exception goes to the
 * crash handler instead of propagating.
 */
package jp.co.beltelio.activity;

import android.view.View;
import jp.co.beltelio.logging.CrashHandler;

/**
 * 診断機能画面のサービス担当者ボタンのListener
 */
class DiagnosticDealerCodeClick implements View.OnClickListener {
    final ActivityNfcTouchDiagnostic diagnostic;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     */
    DiagnosticDealerCodeClick(ActivityNfcTouchDiagnostic diagnostic) {
        this.diagnostic = diagnostic;
    }

    /**
     * サービス担当者ボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
    	// サービス担当者電話番号への発信
        try {
			// サービス担当者未登録時のチェック
        	final String dealerPhoneString = diagnostic.dealerPhoneButton.getText().toString();
        	// サービス担当者情報未登録の場合
			if (dealerPhoneString.equals(diagnostic.getResources().getString(R.string.str_body_msg_dealer_info_empty))) {
				// ダイアログ表示
				diagnostic.showResetDealerCodeDialog(diagnostic.getResources().getString(R.string.str_diag_msg_dealer_code_empty_error));
			}
            // サービス担当者電話番号に発信
        	else if (ActivityNfcTouchDiagnostic.isPhoneNumber(dealerPhoneString)) {
        		// 発信確認ダイアログの表示
                diagnostic.showCallConfirmDialog();
            }
            // 正しくない電話番号の場合
        	else {
            	// This branch is reached for any text that is neither the placeholder nor accepted
            	// by isPhoneNumber.
            	diagnostic.showResetDealerCodeDialog(diagnostic.getResources().getString(R.string.str_diag_msg_dealer_code_invalid_error));
            }
        } catch (Exception e) {
            // Catching here keeps a failure in the resource lookup or dialog display from escaping
            // onClick on the UI thread.
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
		}
    }
}
