/*
 * Animates MyHorizontalScrollView toward an x equal to its container's width, read when the task
 * runs, sending it to the far right.
 */
package jp.co.beltelio.activity;

class SmoothScrollToEndTask implements Runnable {

    SmoothScrollToEndTask(MyHorizontalScrollView main) {
        scrollView = main;
    }

    @Override
    public void run() {
        final int targetX = scrollView.container.getWidth();
        scrollView.smoothScrollTo(targetX, 0);
    }

    final MyHorizontalScrollView scrollView;
}
