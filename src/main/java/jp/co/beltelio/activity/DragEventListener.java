/*
 * Callback contract for handling a drag event on a view, returning a boolean as Android drag
 * listeners do.
 */
package jp.co.beltelio.activity;

import android.view.DragEvent;
import android.view.View;

public interface DragEventListener {
    boolean onDrag(View view, DragEvent dragEvent);
}
