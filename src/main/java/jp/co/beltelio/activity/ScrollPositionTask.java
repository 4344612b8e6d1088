/*
 * Snaps the scroll view to a page from the offset read at run time, the same as
 * ScrollPositionRefreshTask.
 */
package jp.co.beltelio.activity;

class ScrollPositionTask implements Runnable {

    ScrollPositionTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.snapToPage(scrollView.getScrollX());
    }

    final MyHorizontalScrollView scrollView;
}
