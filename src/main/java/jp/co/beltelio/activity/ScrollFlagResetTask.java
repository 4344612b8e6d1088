/*
 * Clears isPagingLoad on the scroll view when run, doing the same as ScrollFlagClearTask.
 */
package jp.co.beltelio.activity;

class ScrollFlagResetTask implements Runnable {

    ScrollFlagResetTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.isPagingLoad = false;
    }

    final MyHorizontalScrollView scrollView;
}
