/*
 * Per-view cache of a gallery item's image, up image and label views, filled by
 * IndexGalleryAdapter and stored as a keyed view tag. Blank views never get one.
 */
package jp.co.beltelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

class IndexGalleryViewHolder {

    IndexGalleryViewHolder(IndexGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    final IndexGalleryAdapter adapter;
    ImageView imageView;
    TextView textView;
    ImageView upImageView;
}
