/*
 * Steps the customer fault screen back one explanation image and redraws it. At pageIndex 0 a
 * click does nothing, not even a redraw, so the index never goes below zero.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：PreviousFaultListener<br/>
 * 機能    ：前のイメージ処理ハンドリング
 * 原因（別紙・最初・１・２・３・４・５・６）の説明図<br/>
 */
class PreviousFaultListener implements View.OnClickListener {

    private final ActivityFaultHandleByCustomer activity;

    PreviousFaultListener(ActivityFaultHandleByCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex > 0) {
            activity.pageIndex--;
            activity.showPage(activity.currentImages);
        }
    }
}
/** PreviousFaultListener */
