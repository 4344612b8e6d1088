/*
 * First step of a delete animation. Each run clears the label of the slot at deletPos and narrows
 * that slot by one tenth of the slot width. pageSize is lowered on every run and is not reset
 * here, so repeated runs keep narrowing until ItemDeleteTask sets it back to 10.
 */
package jp.co.beltelio.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemShrinkTask implements Runnable {

    ItemShrinkTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        TextView textView = (TextView)scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos)).findViewById(R.id.id_index_gallery_item_text);
        textView.setText(null);
        scrollView.pageSize--;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Integer arithmetic: a slot of 120 with pageSize 7 gives 84, and a pageSize of 0 gives
        // width 0.
        params.width = (scrollView.childWidth + scrollView.childMargin * 2) * scrollView.pageSize / 10;
        scrollView.container.getChildAt(scrollView.clampPosition(scrollView.deletPos)).setLayoutParams(params);
    }

    final MyHorizontalScrollView scrollView;
}
