/*
 * Deferred step after a drop in MyHorizontalScrollView. It rebuilds the children, draws the focus
 * frame on one child chosen by comparing curFocusPos with the move's source and target, and then
 * makes the child at prePosInChange invisible.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class DragDropHighlightTask implements Runnable {

    DragDropHighlightTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        Log.e("MyHorizontalScrollView", " onDrag: 进入ACTION_DROP延迟");
        scrollView.rebuildChildren();

        // When focus sits on the move source, nothing is framed here. When focus sits on the move
        // target, the frame goes on the next slot to the right.
        if ((scrollView.curFocusPos == scrollView.prePosInChange) || (scrollView.curFocusPos == scrollView.nextPosInChange)) {
            if (scrollView.curFocusPos == scrollView.nextPosInChange) {
                scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos + 1)).findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
            }
        } else {
            // Focus left of the target keeps its index, while focus to the right is framed one
            // slot further on. For example, focus 5 with target 2 frames child 6.
            if (scrollView.curFocusPos < scrollView.nextPosInChange) {
                View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos));
                target.findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
            } else {
                View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos + 1));
                target.findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
            }
        }

        // Alpha 0 hides the source view but keeps its slot in the layout.
        View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.prePosInChange));
        target.setAlpha(0f);
    }

    final MyHorizontalScrollView scrollView;
}
