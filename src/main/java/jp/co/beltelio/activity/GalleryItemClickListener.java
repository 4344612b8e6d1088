/*
 * Selects the tapped gallery item. The zero-based position becomes the one-based ready slot, so
 * position 0 makes slot 1. The display is then refreshed, and the item's image gets the frame
 * background.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class GalleryItemClickListener implements ItemPositionListener {

	final ActivityCopyPrepare activity;

	GalleryItemClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onItemDrop(View view, int position) {

		Log.e("ActCopyPrepare", "setOnItemClickListener");
		ActivityHelper.qcReadyState = position + 1;

		Log.e("ActCopyPrepare", "Data.qcCurrentPos=" + ActivityHelper.qcReadyState);

		activity.refreshQcDisplay();

		view.findViewById(R.id.id_index_gallery_item_image)
				.setBackgroundResource(R.drawable.imageview_frame);
	}
}
