/*
 * Runs the same edge test as ScrollEdgeNotifyTask but reports through changeEndListener. The
 * visible area is taken as three slots wide, so the view counts as at the right end when no more
 * than three slots remain past the offset.
 */
package jp.co.beltelio.activity;

class ScrollEdgeUpdateTask implements Runnable {

    ScrollEdgeUpdateTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // For example, scrollX 0 gives left false and right true, whatever the content width.
        if (scrollView.getScrollX() == 0) {
            scrollView.canScrollLeft = false;
            scrollView.canScrollRight = true;
        } else if (scrollView.container.getMeasuredWidth() <= scrollView.getScrollX() + (scrollView.childWidth + scrollView.childMargin * 2) * 3) {
            scrollView.canScrollLeft = true;
            scrollView.canScrollRight = false;
        } else {
            scrollView.canScrollLeft = true;
            scrollView.canScrollRight = true;
        }

        scrollView.changeEndListener.onScrollEdgeChanged(scrollView.canScrollLeft, scrollView.canScrollRight);
    }

    final MyHorizontalScrollView scrollView;
}
