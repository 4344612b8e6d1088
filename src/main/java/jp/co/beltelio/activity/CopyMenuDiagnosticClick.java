/*
 * Opens the diagnostic screen from the copy menu screen when its button is clicked, and passes the
 * mission value 3 in the "TargetMission" extra.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Copy機能画面の診断ボタンのListener
 */
class CopyMenuDiagnosticClick implements View.OnClickListener {
	final ActivityNfcTouchCopyAfterMenu menu;

    /**
     * コンストラクタ
     * @param menu ActivityNfcTouchCopyAfterMenu
     */
    CopyMenuDiagnosticClick(ActivityNfcTouchCopyAfterMenu menu) {
		this.menu = menu;
	}

    /**
     * 診断ボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(menu, ActivityNfcTouchDiagnostic.class);
        // NextSheetDiagnosticClick and PrintInterruptDiagnosticClick send this same key and value.
        intent.putExtra("TargetMission", 3);
        menu.startActivity(intent);
    }
}
