/*
 * Runnable that sets MyHorizontalScrollView's isPagingLoad back to false when it runs.
 */
package jp.co.beltelio.activity;

class ScrollFlagClearTask implements Runnable {

    ScrollFlagClearTask(MyHorizontalScrollView main) {
        scrollView = main;
    }

    @Override
    public void run() {
        scrollView.isPagingLoad = false;
    }

    final MyHorizontalScrollView scrollView;
}
