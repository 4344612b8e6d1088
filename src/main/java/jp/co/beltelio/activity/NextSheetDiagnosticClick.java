/*
 * Opens the diagnostic screen from the next-sheet copy screen. It passes mission value 3, as the
 * copy menu's diagnostic button does, and does not check for a running thread.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Copy機能画面の診断ボタンのListener
 */
class NextSheetDiagnosticClick implements View.OnClickListener {
	final ActivityNfcTouchCopyNextSheet sheet;

    /**
     * コンストラクタ
     * @param sheet ActivityNfcTouchCopyNextSheet
     */
    NextSheetDiagnosticClick(ActivityNfcTouchCopyNextSheet sheet) {
		this.sheet = sheet;
	}

    /**
     * 診断ボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(sheet, ActivityNfcTouchDiagnostic.class);
        intent.putExtra("TargetMission", 3);
        sheet.startActivity(intent);
    }
}
