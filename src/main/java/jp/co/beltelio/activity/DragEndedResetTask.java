/*
 * Deferred cleanup after a drag ends in MyHorizontalScrollView. It clears the drag flags and
 * offsets, restores the focus frame, hides a slot that is being deleted, snaps to a page when no
 * insert or delete is pending, and resets the delete button.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class DragEndedResetTask implements Runnable {

    DragEndedResetTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Runs only while drag is disabled. Setting dragEnabled back to true at the end makes a
        // repeated post of this task do nothing.
        if (!scrollView.dragEnabled) {
            //参数重置
            scrollView.isOnDrag = false;
            scrollView.leftOffsetSteps = 0;
            scrollView.rightOffsetSteps = 0;

            scrollView.shiftRight = false;
            scrollView.shiftLeft = false;
            scrollView.isRightToLeft = false;
            scrollView.isLeftToRight = false;

            // During an insert, the rebuild and the focus frame are skipped.
            if (!scrollView.isInserting) {
                scrollView.rebuildChildren();
                View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos));
                target.findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
            }

            if (scrollView.deleteInProgress) {
                View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos));
                target.setAlpha(0f);
            }

            // Snapping is left out while an insert or delete is still pending, because
            // ItemChangeImageTask and ItemDeleteTask move focus themselves.
            if (!(scrollView.isInserting || scrollView.deleteInProgress)) {
                scrollView.snapToPage(scrollView.getScrollX());
            }

            scrollView.deleteButton.setImageResource(R.mipmap.button_dustbin);
            scrollView.deleteButton.setVisibility(View.INVISIBLE);
            scrollView.dragEnabled = true;
            Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_ENDE延迟完成");
        }
    }

    final MyHorizontalScrollView scrollView;
}
