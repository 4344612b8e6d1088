/*
 * Recomputes whether MyHorizontalScrollView can scroll left or right from its current offset,
 * stores both flags on the view and reports them through deletEndListener.
 */
package jp.co.beltelio.activity;

class ScrollEdgeNotifyTask implements Runnable {

    ScrollEdgeNotifyTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // An offset of 0 counts as the left edge and takes priority over the right-end test.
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

        scrollView.deletEndListener.onScrollEdgeUpdated(scrollView.canScrollLeft, scrollView.canScrollRight);
    }

    final MyHorizontalScrollView scrollView;
}
