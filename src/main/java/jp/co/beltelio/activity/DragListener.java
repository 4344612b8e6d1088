/*
 * Watches drag events on a drop target. When an item is dropped on the container tagged "DeletBN",
 * it records the scroller's dragged name as the favourite and opens the delete confirmation
 * dialog.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

class DragListener implements DragEventListener {

	final ActivityCopyPrepare activity;

	DragListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public boolean onDrag(View aContainer, DragEvent aDragEvent) {
		switch (aDragEvent.getAction()) {
		case DragEvent.ACTION_DROP:
			Log.e("ActCopyPrepare", "setOnItemDragListener_drop");
			if (aContainer.getTag() == "DeletBN") {
				activity.favouriteName = activity.horizontalScrollView
						.getmDeletName();
				activity.showFavouriteDeleteDialog();
			}
			break;

		default:
			break;
		}
		// Returning true for every action keeps the container receiving the rest of the drag's
		// events.
		return true;
	}
}
