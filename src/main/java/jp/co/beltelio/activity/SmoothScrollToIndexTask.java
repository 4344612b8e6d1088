/*
 * Animates to the start of slot targetPage, computed as slot width plus both margins times the
 * index: (100+2*10)*3 = 360.
 */
package jp.co.beltelio.activity;

class SmoothScrollToIndexTask implements Runnable {

    SmoothScrollToIndexTask(MyHorizontalScrollView main) {
        scrollView = main;
    }

    @Override
    public void run() {
        final int targetX = (scrollView.childWidth + scrollView.childMargin * 2) * scrollView.targetPage;
        scrollView.smoothScrollTo(targetX, 0);
    }

    final MyHorizontalScrollView scrollView;
}
