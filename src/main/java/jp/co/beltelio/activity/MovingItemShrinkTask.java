/*
 * Move-animation counterpart of ItemShrinkTask. Each run clears the label of the slot at
 * prePosInChange and narrows it by one tenth, using the shared pageSize counter that
 * ItemChangeImageTask resets to 10.
 */
package jp.co.beltelio.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class MovingItemShrinkTask implements Runnable {

    MovingItemShrinkTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        TextView textView = (TextView)scrollView.container.getChildAt(scrollView.clampPosition(scrollView.prePosInChange)).findViewById(R.id.id_index_gallery_item_text);
        textView.setText(null);
        scrollView.pageSize--;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, a slot of 120 with pageSize 5 after the decrement gives width 60.
        params.width = (scrollView.childWidth + scrollView.childMargin * 2) * scrollView.pageSize / 10;
        scrollView.container.getChildAt(scrollView.clampPosition(scrollView.prePosInChange)).setLayoutParams(params);
    }

    final MyHorizontalScrollView scrollView;
}
