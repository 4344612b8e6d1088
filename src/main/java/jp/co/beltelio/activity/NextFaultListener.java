/*
 * Advances the customer fault screen to the next explanation image and redraws it, clamping at the
 * last image. With 4 images and pageIndex 3, a click leaves pageIndex at 3 and shows that page
 * again.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：NextFaultListener<br/>
 * 機能    ：次のイメージ処理ハンドリング
 * 原因（別紙・最初・１・２・３・４・５・６）の説明図<br/>
 */
class NextFaultListener implements View.OnClickListener {

    private final ActivityFaultHandleByCustomer activity;

    NextFaultListener(ActivityFaultHandleByCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex++;

        if (activity.pageIndex >= activity.currentImages.length) {
            activity.pageIndex = activity.currentImages.length - 1;
        }

        activity.showPage(activity.currentImages);
    }
}
/** NextFaultListener */
