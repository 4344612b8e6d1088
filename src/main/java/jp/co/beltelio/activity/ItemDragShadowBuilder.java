package jp.co.beltelio.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Drag shadow that shows the dragged item's image.
 */
class ItemDragShadowBuilder extends View.DragShadowBuilder {

    ItemDragShadowBuilder(MyHorizontalScrollView scrollView, ImageView image) {
        super(image);
    }
}
