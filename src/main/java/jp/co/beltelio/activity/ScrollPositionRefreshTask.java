/*
 * Snaps MyHorizontalScrollView to a page using its scroll offset as read when the task runs, not
 * when it was posted.
 */
package jp.co.beltelio.activity;

class ScrollPositionRefreshTask implements Runnable {

    ScrollPositionRefreshTask(MyHorizontalScrollView main) {
        scrollView = main;
    }

    @Override
    public void run() {
        scrollView.snapToPage(scrollView.getScrollX());
    }

    final MyHorizontalScrollView scrollView;
}
