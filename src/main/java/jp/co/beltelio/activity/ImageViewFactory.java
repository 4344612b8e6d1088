/*
 * Supplies the child views of the toner replacement screen's image switcher. Each makeView call
 * returns a new ImageView that scales its picture to fit centered within wrap-content bounds.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * ファイル名：ImageViewFactory
 * 機能    ：説明図を表示する ImageView の作成
 * makeView() で ImageView を作成し、imageSwitcher に設定する
 */
class ImageViewFactory implements ViewSwitcher.ViewFactory {

    final ActivityFaultTonerEmptyExchange activity;

    ImageViewFactory(ActivityFaultTonerEmptyExchange activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(activity);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // FrameLayout params are used because ViewSwitcher extends FrameLayout and lays out its
        // children with them.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return imageView;
    }
}
/** ImageViewFactory */
