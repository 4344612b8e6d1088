/*
 * Single-method callback that code invokes to signal that an operation has finished.
 */
package jp.co.beltelio.activity;

public interface ActionCallback {
    public void onComplete();
}
