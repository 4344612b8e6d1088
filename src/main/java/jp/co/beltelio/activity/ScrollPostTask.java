/*
 * Deferred scroll check that snaps to a page at once if the touch has been released. Otherwise it
 * sets needsSnap so that a snap is still owed.
 */
package jp.co.beltelio.activity;

class ScrollPostTask implements Runnable {

    ScrollPostTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (scrollView.isTouchReleased) {
            scrollView.snapToPage(scrollView.getScrollX());
        } else {
            scrollView.needsSnap = true;
        }

        // Cleared in both branches so that another check can be scheduled.
        scrollView.isScrollCheckPending = false;
    }

    final MyHorizontalScrollView scrollView;
}
