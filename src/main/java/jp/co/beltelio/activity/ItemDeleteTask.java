/*
 * Deferred step that completes deleting the item at deletPos in MyHorizontalScrollView. It shrinks
 * and clears that slot, removes the entry from the adapter, rebuilds the children, frames a valid
 * focused item and clears deleteInProgress. deletContainerWidth and deletScrollX, taken before the
 * delete, decide where focus lands when the deleted item had it.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemDeleteTask implements Runnable {

    ItemDeleteTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (scrollView.pageSize > 0) {
            TextView textView = (TextView)scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos)).findViewById(R.id.id_index_gallery_item_text);
            textView.setText(null);
            // Uses the same width step as the shrink tasks: a slot of 120 with pageSize 10 becomes
            // 108 wide, and then pageSize returns to 10.
            scrollView.pageSize--;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = (scrollView.childWidth + scrollView.childMargin * 2) * scrollView.pageSize / 10;
            scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos)).setLayoutParams(params);
            scrollView.pageSize = 10;

            // After this the adapter count is one lower and every later index shifts down by one.
            scrollView.adapter.removeItem(scrollView.deletPos);
            scrollView.rebuildChildren();

            // Logs the two quantities compared below: the content width left beyond three slots
            // from the old scroll position, and half a slot.
            Log.e("MyHorizontalScrollView", " deletImg: widthBeforeDelet = " + scrollView.deletContainerWidth + " curXBeforeDelet = " + scrollView.deletScrollX + " A = " + (
                                                                                                                                                                                   scrollView.deletContainerWidth - (scrollView.deletScrollX + (scrollView.childWidth + scrollView.childMargin * 2) * 3)
                                                                                                                                                                                   ) + " B = " + (scrollView.childWidth + scrollView.childMargin * 2) / 2);

            // If focus was on the deleted item, it moves to the new last item when the deleted
            // item was last. It also moves one step left, if it can, when the content beyond three slots,
            // measured before the delete, was under half a slot. Example: width 1000, scrollX 600,
            // slot 120 gives 40, which is under 60, so focus moves left.
            if (scrollView.curFocusPos == scrollView.deletPos) {
                // Deleting the last item leaves deletPos equal to the new count. For example, with
                // 5 items, deleting index 4 moves focus to 3.
                if (scrollView.deletPos >= scrollView.adapter.getCount()) {
                    scrollView.deletPos = scrollView.adapter.getCount() - 1;
                } else if ((scrollView.deletContainerWidth - (scrollView.deletScrollX + (scrollView.childWidth + scrollView.childMargin * 2) * 3)) < (
                                                                                                                                           (scrollView.childWidth + scrollView.childMargin * 2) / 2
                                                                                                                                           )) {
                    // Math.max keeps index 0 when the first item is deleted.
                    scrollView.deletPos = Math.max(scrollView.deletPos - 1, 0);
                }

                scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos)).findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
                // deletPos carries the chosen index into curFocusPos.
                scrollView.curFocusPos = scrollView.deletPos;
            } else {
                // Focus after the deleted slot moves down one so it stays on the same item: focus
                // 6 with delete 2 gives 5. Focus before the deleted slot is unchanged.
                if (scrollView.curFocusPos > scrollView.deletPos) {
                    scrollView.curFocusPos--;
                }
                scrollView.container.getChildAt(scrollView.clampPosition(scrollView.curFocusPos)).findViewById(R.id.id_index_gallery_item_image).setBackgroundResource(R.drawable.imageview_frame);
            }

            // Clearing the flag lets DragEndedResetTask snap again and stop hiding the slot at
            // deletPos.
            scrollView.deleteInProgress = false;
            // Logs every remaining title, one line per item.
            for (int index = 0; index < scrollView.adapter.getCount(); index++) {
                Log.e("Act_Copy_Prepare", "111af_del_mText[" + index + "]=" + scrollView.adapter.getTitle(index));
            }
        }
    }

    final MyHorizontalScrollView scrollView;
}
