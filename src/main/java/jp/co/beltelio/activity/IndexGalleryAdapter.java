/*
 * Keeps a gallery's items as four parallel lists (main image, up image, title and copy id) and
 * turns an index into an inflated item view. Every mutator changes all four lists together, so
 * index i describes one item in each. getView binds image and title and tags the view with a
 * marker telling whether the title matches one of five preset entries. createBlankView gives an
 * item of the same layout with empty text. The lists are held by reference, so outside changes to
 * them show here and changes made here show outside.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class IndexGalleryAdapter {

    /**
     * The lists must have equal sizes. getCount reads only the image list, while other methods
     * index all four.
     */
    public IndexGalleryAdapter(Context context, List imageResIds, List titles, List upImageResIds, List cpyIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageResIds = imageResIds;
        this.titles = titles;
        this.upImageResIds = upImageResIds;
        this.cpyIds = cpyIds;
    }

    public int getCount() {
        return imageResIds.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        IndexGalleryViewHolder viewHolder = null;

        // A new view gets a holder stored under the image id key, and a reused view's holder is
        // read back from that same key. This leaves the plain tag free for the deletability
        // marker.
        if (convertView == null) {
            viewHolder = new IndexGalleryViewHolder(this);
            convertView = inflater.inflate(R.layout.index_gallery_item, parent, false);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.upImageView = (ImageView)convertView.findViewById(R.id.id_index_gallery_item_image_up);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.id_index_gallery_item_text);
            convertView.setTag(R.id.id_index_gallery_item_image, viewHolder);
        } else {
            viewHolder = (IndexGalleryViewHolder)convertView.getTag(R.id.id_index_gallery_item_image);
        }

        // Elements are cast on read, so a non-Integer image entry or a non-String title throws
        // ClassCastException here or in the title checks below.
        viewHolder.imageView.setImageResource((Integer)imageResIds.get(position));
        viewHolder.upImageView.setImageResource((Integer)imageResIds.get(position));
        viewHolder.textView.setText((CharSequence)titles.get(position));

        // Preset entries are tagged so they cannot be deleted
        if(((String)titles.get(position)).equals(context.getString(R.string.str_preset_normal_copy))){
            // Titles are compared with the localized preset strings, so any item whose title
            // equals a preset string receives that preset's marker.
            convertView.setTag("cannotdelet01");
        }else if(((String)titles.get(position)).equals(context.getString(R.string.str_preset_a3toa4_copy))){
            convertView.setTag("cannotdelet02");
        }else if(((String)titles.get(position)).equals(context.getString(R.string.str_preset_a4toa3_copy))){
            convertView.setTag("cannotdelet03");
        }else if(((String)titles.get(position)).equals(context.getString(R.string.str_preset_dup2up_copy))){
            convertView.setTag("cannotdelet04");
        }else if(((String)titles.get(position)).equals(context.getString(R.string.str_preset_idcard_copy))){
            convertView.setTag("cannotdelet05");
        }else{
            // Every other title gets the same single marker. Because the plain tag is always
            // rewritten, a reused view never keeps a stale marker.
            convertView.setTag("CanBeDeleted");
        }
        return convertView;
    }

    /**
     * Always inflates a fresh view and attaches no holder or tag to it.
     */
    public View createBlankView(View convertView, ViewGroup parent) {

        final IndexGalleryViewHolder viewHolder = new IndexGalleryViewHolder(this);
        convertView = inflater.inflate(R.layout.index_gallery_item, parent, false);
        viewHolder.imageView = (ImageView)convertView.findViewById(R.id.id_index_gallery_item_image);
        viewHolder.textView = (TextView)convertView.findViewById(R.id.id_index_gallery_item_text);

        // A null text empties the label; the image keeps whatever the layout defines.
        viewHolder.textView.setText(null);
        return convertView;
    }

    public String getTitle(int index) {
        return (String)titles.get(index);
    }

    /**
     * Reads all four values at fromIndex before inserting, so each list receives the same item.
     * The entry at fromIndex stays in place and every entry from toIndex on shifts right. For
     * example, five items moved from 3 to 1 give six entries, with the same values at 1 and 4.
     */
    public void moveItem(int fromIndex, int toIndex) {
        final int copyIdToMove = (Integer)cpyIds.get(fromIndex);
        final int upResourceToMove = (Integer)upImageResIds.get(fromIndex);
        final int imageResourceToMove = (Integer)imageResIds.get(fromIndex);
        final String titleToMove = (String)titles.get(fromIndex);

        cpyIds.add(toIndex, copyIdToMove);
        upImageResIds.add(toIndex, upResourceToMove);
        imageResIds.add(toIndex, imageResourceToMove);
        titles.add(toIndex, titleToMove);
    }

    /**
     * Appends to each list, so the new item's index equals the count before the call.
     */
    public void addItem(int imageResourceId, String text, int upImageResourceId, int copyId) {
        cpyIds.add(copyId);
        upImageResIds.add(upImageResourceId);
        imageResIds.add(imageResourceId);
        titles.add(text);
    }

    /**
     * Returns the live list, not a copy, so changing it changes the adapter's data.
     */
    public List getUpImageResIds() {
        return upImageResIds;
    }

    /**
     * With an int argument, List.remove removes by index rather than by value, so the same slot
     * leaves all four lists. An index at or past the count throws IndexOutOfBoundsException.
     */
    public void removeItem(int index) {
        imageResIds.remove(index);
        titles.remove(index);
        upImageResIds.remove(index);
        cpyIds.remove(index);
    }

    /**
     * Performs the same lookup as getTitle.
     */
    public String getItemName(int index) {
        return (String)titles.get(index);
    }

    /**
     * Empties all four lists, after which getCount returns 0.
     */
    public void clearItems() {
        imageResIds.clear();
        titles.clear();
        upImageResIds.clear();
        cpyIds.clear();
    }

    private Context context;
    private LayoutInflater inflater;
    private List imageResIds;
    private List titles;
    private List upImageResIds;
    private List cpyIds;
    private Boolean enabled = false;
}
