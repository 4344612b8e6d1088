/*
 * Deferred step that finishes moving an item in MyHorizontalScrollView. It shrinks and clears the
 * slot at prePosInChange, removes that entry from the adapter and rebuilds the children. It then
 * maps prePosInChange, nextPosInChange and curFocusPos onto the shortened list and frames the
 * focused child. It reads and writes the scroll view's fields directly, so it must run on that
 * view's UI thread, and it ends by clearing isInserting.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemChangeImageTask implements Runnable {

    ItemChangeImageTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // pageSize measures the slot width in tenths. One tenth is taken off before the width is
        // recomputed: a slot of 100+2*10=120 with pageSize 10 gives 120*9/10=108.
        if (scrollView.pageSize > 0) {
            TextView textView = (TextView)scrollView.container.getChildAt(scrollView.clampPosition(scrollView.prePosInChange)).findViewById(R.id.id_index_gallery_item_text);
            textView.setText(null);
            scrollView.pageSize--;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = (scrollView.childWidth + scrollView.childMargin * 2) * scrollView.pageSize / 10;
            scrollView.container.getChildAt(scrollView.clampPosition(scrollView.prePosInChange)).setLayoutParams(params);
            // Reset to 10 so the next shrink starts from a full slot.
            scrollView.pageSize = 10;

            // The removal shortens every adapter list by one, so each index after prePosInChange
            // moves down.
            scrollView.adapter.removeItem(scrollView.prePosInChange);
            scrollView.rebuildChildren();

            // Adjusts the two positions for the removal. With pre 1 and next 4, next becomes 3;
            // with pre 4 and next 1, pre becomes 3.
            if (scrollView.prePosInChange > scrollView.nextPosInChange) {
                scrollView.prePosInChange = scrollView.prePosInChange - 1;
            } else if (scrollView.prePosInChange < scrollView.nextPosInChange) {
                scrollView.nextPosInChange = scrollView.nextPosInChange - 1;
            }

            // Focus follows the moved item. On the source it goes to the target. On the target, or
            // strictly between the two, it steps one toward the source. Outside both it stays. For
            // example, pre 1 and next 3 turn a focus of 3 into 2.
            if (scrollView.prePosInChange != scrollView.nextPosInChange) {
                if (scrollView.curFocusPos == scrollView.prePosInChange) {
                    scrollView.curFocusPos = scrollView.nextPosInChange;
                } else if (scrollView.curFocusPos == scrollView.nextPosInChange) {
                    if (scrollView.prePosInChange > scrollView.nextPosInChange) {
                        scrollView.curFocusPos = scrollView.curFocusPos + 1;
                    } else {
                        scrollView.curFocusPos = scrollView.curFocusPos - 1;
                    }
                } else if ((scrollView.curFocusPos > scrollView.nextPosInChange) && (scrollView.curFocusPos < scrollView.prePosInChange)) {
                    scrollView.curFocusPos = scrollView.curFocusPos + 1;
                } else if ((scrollView.curFocusPos < scrollView.nextPosInChange) && (scrollView.curFocusPos > scrollView.prePosInChange)) {
                    scrollView.curFocusPos = scrollView.curFocusPos - 1;
                } else if (((scrollView.curFocusPos < scrollView.nextPosInChange) && (scrollView.curFocusPos < scrollView.prePosInChange)) ||
                           ((scrollView.curFocusPos > scrollView.nextPosInChange) && (scrollView.curFocusPos > scrollView.prePosInChange))) {
                    scrollView.curFocusPos = scrollView.curFocusPos;
                }
            }

            Log.e("MyHorizontalScrollView", " ChangeImg: curForcusPos = " + scrollView.curFocusPos + " prePosInChange = " + scrollView.prePosInChange + " nextPosInChange = " + scrollView.nextPosInChange);
            View target = scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos));
            target.findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);

            // Clearing isInserting re-enables the rebuild and frame that DragEndedResetTask skips
            // while the flag is set.
            scrollView.isInserting = false;
        }
    }

    final MyHorizontalScrollView scrollView;
}
