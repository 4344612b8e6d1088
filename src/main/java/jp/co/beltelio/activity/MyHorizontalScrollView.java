/*
 * Shows the items of an IndexGalleryAdapter as a row of views inside this scroll view's first
 * child, a LinearLayout, padded to whole pages of three items, and lets the user reorder items or
 * delete one by long-press drag. rebuildChildren recreates every item view from the adapter and
 * records its index in viewPositions, which the click, long-click and drag handlers use to map a
 * view back to its item. setAdapter has to run before the other calls that use the adapter, since
 * it also measures one item to fix childWidth, the step used in all scroll and padding math. A
 * long click starts a platform drag; onDrag then widens the padding of hovered items to open an
 * insertion gap, and a drop either moves the item in the adapter or records a pending delete.
 * Follow-up work runs in tasks posted with fixed delays, so their order comes from those delays.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself as click, long-click and drag listener on every item view, on the page
 * placeholders (drag only) and on the four control views, so all gallery input is handled by this
 * one object.
 */
public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener,
        View.OnDragListener, View.OnLongClickListener {
    /**
     * shiftLeft and shiftRight record on which side of the hovered item the gap was last opened;
     * ACTION_DRAG_ENTERED on the next item reads them to decide whether the gap should migrate
     * from the old item to the new one.
     */
    boolean shiftRight;
    boolean shiftLeft;
    /**
     * Adapter index of the item dropped on the delete button; updateAfterDrop resets it to 0 when
     * the delete does not go ahead.
     */
    int deletPos;
    private int deletPosBefore;
    private ItemPositionListener itemClickListener = null;
    private MarkerInterface itemLongClickListener = null;
    private ScrollStateHandler scrollListener = null;
    private DragEventListener itemDragListener = null;
    ScrollEdgeListener changeEndListener = null;
    ScrollEdgeObserver deletEndListener = null;
    private ImageButton nextButton;
    private ImageButton frontButton;
    private TextView showWhereView;
    private View gapView;
    private String deletName;
    int prePosInChange;
    int nextPosInChange;
    int curFocusPos;
    /**
     * Maps each real item View to its adapter index. Placeholders and control views are never put
     * in, so a null lookup means "not an item". The map is cleared and refilled by every
     * rebuildChildren, so views from an earlier build no longer resolve.
     */
    private ConcurrentHashMap viewPositions = new ConcurrentHashMap();
    /**
     * Starts matching a scroll position of 0: nothing to the left, more content to the right.
     */
    boolean canScrollLeft = false;
    boolean canScrollRight = true;
    Boolean isOnDrag = false;
    /**
     * childWidth is measured once in setAdapter; childMargin is forced to 0 in rebuildChildren, so
     * after a rebuild the step childWidth+childMargin*2 equals childWidth.
     */
    int childWidth;
    int childMargin;
    int deletContainerWidth;
    int deletScrollX;
    int targetPage, scheduledPosition;
    int initCoodX;
    IndexGalleryAdapter adapter;
    MyImageButton deleteButton;
    LinearLayout container;
    Boolean dragEnabled;
    boolean isLeftToRight;
    boolean isRightToLeft;
    private int childHeight;
    private int itemPaddingTop;
    private int itemPaddingBottom;
    /**
     * Gap counters, each kept between 0 and 10; one step is childWidth/10 pixels of extra padding,
     * so 10 steps open roughly one item width on that side.
     */
    int leftOffsetSteps;
    int rightOffsetSteps;
    private View dragView;
    private final int initialPageSize = 10;
    int pageSize = initialPageSize;
    Boolean deleteInProgress = false;
    Boolean isInserting = false;
    boolean needsSnap = false;
    boolean isTouchReleased = false;
    private int screenWidth;
    /**
     * Ensures at most one scroll-stop check is queued at a time; onScrollChanged sets it before
     * posting the check.
     */
    boolean isScrollCheckPending = false;
    /**
     * Set by loadNextPage and loadPrePage so their programmatic scroll does not queue a
     * scroll-stop check in onScrollChanged.
     */
    boolean isPagingLoad = false;
    private boolean isDragStarting = false;
    /**
     * Reads the default display's width in pixels; rebuildChildren uses it as the minimum width of
     * the page placeholders.
     */
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth =mDisplayMetrics.widthPixels;
    }

    // Rounds the scroll position to the nearest child and scrolls there.
    final void snapToPage(int mScrollX){
        // The left side is mScrollX modulo the step, i.e. how far past the last full item the view
        // is scrolled; more than half a step rounds up. Example with step 300: scrollX 760 leaves
        // 160 > 150, so targetPage is 3; scrollX 740 leaves 140, so targetPage is 2. A step of 0
        // (before setAdapter measured a child) would divide by zero.
        if(mScrollX-(mScrollX/(childWidth+childMargin*2))*(childWidth+childMargin*2)>(childWidth+childMargin*2)/2){
            targetPage=mScrollX/(childWidth+childMargin*2)+1;
        }else{
            targetPage=mScrollX/(childWidth+childMargin*2);
        }
        // Only targetPage is computed here; the scroll itself is left to a task posted 10 ms later
        // with this view.
        postDelayed(new SmoothScrollToIndexTask(this), 10);
    }
    /**
     * Limits an index to [0, getCount()-1]. Negative input becomes 0 before the count is checked,
     * so -2 gives 0 even with an empty adapter, while any index ≥ 0 on an empty adapter gives -1.
     */
    final int clampPosition(int position){
        if(position < 0) {
            position=0;
        } else if(position >=adapter.getCount()){
            position=adapter.getCount()-1;
        }
        return position;
    }

    /**
     * Discards every child and recreates them from the adapter with fresh listeners and base
     * padding. Because views are new, this also undoes drag changes such as alpha 0, the
     * "scrollNumber" tag, grey-out images and gap padding, which is why the failed-drag and
     * failed-delete paths call it.
     */
    public void rebuildChildren(){
        // Fixes the margin at 0, so every later step calculation reduces to childWidth.
        childMargin=0;
        itemPaddingTop=30;
        itemPaddingBottom=20;
        Log.e("MyHorizontalScrollView"," mScreenWidth = "+ screenWidth +" mChildMargin = "+childMargin);
        container=(LinearLayout)this.getChildAt(0);
        // Views and map are emptied together; otherwise old view keys would keep resolving to
        // stale indexes.
        container.removeAllViews();
        viewPositions.clear();
        for(int i=0;i<adapter.getCount();i++){
            View view=adapter.getView(i, null, container);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnDragListener(this);
            view.setPadding(childMargin, itemPaddingTop, childMargin, itemPaddingBottom);
            container.addView(view);
            // The index stored here is what onClick, onLongClick and onDrag report to listeners
            // and pass to the adapter.
            viewPositions.put(view, i);
            Log.e("MyHorizontalScrollView", " init view = " + view + " pos = " + i);
        }
        // Pad the last page with invisible placeholders so each page holds three items.
        if(adapter.getCount()%3 != 0) {
            // Adds 3 - count%3 placeholders. Example: 7 items give 7%3 = 1, so 2 placeholders and
            // 9 children, three full pages.
            for (int i = 0; i < 3 - adapter.getCount() % 3; i++) {
                // Placeholders get only the drag listener and no map entry, so they can't be
                // clicked or dragged; their "InvisibleView" tag lets a drop on them move the
                // dragged item to the end.
                View view = adapter.createBlankView(null, container);
                ((View)view.findViewById(R.id.id_index_gallery_item_image)).setMinimumWidth(screenWidth);
                view.setPadding(childMargin, itemPaddingTop, childMargin, itemPaddingBottom);
                view.setOnDragListener(this);
                view.setTag("InvisibleView");
                container.addView(view);
            }
        }

    }
    /**
     * Stores the target index for a task posted 10 ms later with this view, which gives pending
     * layout a chance to run first.
     */
    public void scheduleScroll(int position){
        scheduledPosition=position;
        postDelayed(new ScrollToPositionTask(this),10);
    }

    /**
     * Tags the control views with the strings onDrag compares against and makes them drag targets.
     * Must be called before any long click, because onLongClick and onDrag use deleteButton
     * directly.
     */
    public void setControlViews(MyImageButton pBtn,ImageButton fButton,ImageButton nButton,TextView showWView){
        deleteButton=pBtn;
        frontButton=fButton;
        nextButton=nButton;
        showWhereView=showWView;
        deleteButton.setTag("DeletBN");
        nextButton.setTag("NextButton");
        frontButton.setTag("FrontButton");
        showWhereView.setTag("ShowWhere");
        deleteButton.setOnDragListener(this);
        nextButton.setOnDragListener(this);
        frontButton.setOnDragListener(this);
        showWhereView.setOnDragListener(this);
    }
    /**
     * Adds the view for position 0 only to measure it with UNSPECIFIED specs, giving its natural
     * size; rebuildChildren then removes it along with everything else.
     */
    public void setAdapter(IndexGalleryAdapter mAdapter){

        adapter=mAdapter;
        container=(LinearLayout)this.getChildAt(0);
        View view= adapter.getView(0, null, container);
        container.addView(view);
        // Measures only while both sizes are still 0, so the first adapter fixes the item size for
        // later setAdapter calls.
        if(childWidth==0 && childHeight==0){
            int childWidthSpec=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(childWidthSpec, childHeightSpec);
            childHeight=view.getMeasuredHeight();
            childWidth=view.getMeasuredWidth();
            Log.e("MyHorizontalScrollView"," mChildWidth = "+ childWidth +" mChildHeight = "+ childHeight);
        }
        rebuildChildren();
    }

    /**
     * Only clears the adapter's items; the child views stay on screen until rebuildChildren runs.
     */
    public void refreshAdapter(){
        adapter.clearItems();
    }
    /**
     * Converts the scroll position to the first visible child index and picks the page after the
     * current one, wrapping to page 0 from index 9 on. Example with step 300: scrollX 1000 gives
     * childNum 3, pageNum 2, and a scroll to 2*3*300 = 1800, the start of children 6 to 8.
     */
    public void loadNextPage(){
        isPagingLoad=true;
        int pageNum;
        int childNum=this.getScrollX()/(childWidth+childMargin*2);
        if(childNum<=2){
            pageNum=1;
        }else if(childNum<=5){
            pageNum=2;
        }else if(childNum<=8){
            pageNum=3;
        }else{
            pageNum=0;
            Log.e("MyHorizontalScrollView"," pageNum = "+pageNum);
        }
        Log.e("MyHorizontalScrollView"," loadNextPage:pageNum = "+pageNum+" childNum = "+childNum);
        smoothScrollTo(pageNum*3*(childWidth+childMargin*2), 0);
        // A follow-up task is posted 500 ms later, after the smooth scroll has been started;
        // isPagingLoad stays set until something clears it.
        postDelayed(new ScrollFlagResetTask(this), 500);

    }

    /**
     * Uses the same page table but scrolls to (pageNum-2) pages, i.e. one page back. childNum 6 to
     * 8 gives pageNum 3 and a scroll to 3 steps; childNum 0 to 2 gives pageNum 1 and a negative
     * target, which the scroll view clamps to 0; from index 9 on pageNum 0 also ends at 0.
     */
    public void loadPrePage(){
        isPagingLoad=true;
        int pageNum;
        int childNum=this.getScrollX()/(childWidth+childMargin*2);
        if(childNum<=2){
            pageNum=1;
        }else if(childNum<=5){
            pageNum=2;
        }else if(childNum<=8){
            pageNum=3;
        }else{
            pageNum=0;
            Log.e("MyHorizontalScrollView"," pageNum = "+pageNum);
        }
        Log.e("MyHorizontalScrollView"," loadPrePage:pageNum = "+pageNum+" childNum = "+childNum);
        smoothScrollTo((pageNum-2)*3*(childWidth+childMargin*2), 0);
        postDelayed(new ScrollFlagClearTask(this), 500);
    }
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        Log.e("MyHorizontalScrollView"," onScrollChanged："+"x = " + x +" y = " + y +
                " oldx = "+oldx+" oldy = "+oldy+" getScrollX() = "+getScrollX());
        // Any scroll movement clears needsSnap, so a snap on finger lift happens only if it is set
        // again after the last scroll change.
        needsSnap=false;

        if(this.getScrollX()==0){
            canScrollLeft = false;
            canScrollRight=true;
        }else if(container.getMeasuredWidth()<=this.getScrollX()+3*(childWidth+childMargin*2)){
            canScrollLeft = true;
            canScrollRight=false;
        }else {
            canScrollLeft = true;
            canScrollRight=true;
        }
        // A change of 10 px or less means the scroll is slowing, so a check is queued 100 ms
        // later; it is skipped while one is already pending, during a drag, and during paging
        // loads.
        if(Math.abs(x-oldx)<=10&&!isScrollCheckPending&&!isOnDrag&&!isPagingLoad){
            isScrollCheckPending=true;
            postDelayed(new ScrollPostTask(this), 100);
        }
        // The listener receives the recomputed edge flags on every scroll change, not only when
        // they change.
        if (scrollListener!=null){
            scrollListener.onScrollStateChanged(canScrollLeft, canScrollRight);
        }
    }

    /**
     * Tracks whether the finger is up in isTouchReleased and always returns super's result, so
     * normal scrolling and flinging still happen.
     */
    public boolean onTouchEvent(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e("MyHorizontalScrollView"," onTouchEvent_ACTION_DOWN:getScrollX() = "+getScrollX());
                isTouchReleased = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouchReleased = false;
                break;
            case MotionEvent.ACTION_UP:
                isTouchReleased = true;
                Log.e("MyHorizontalScrollView"," onTouchEvent_ACTION_UP:getScrollX() = "+getScrollX());
                // On release, rounds to the nearest item only when needsSnap is set.
                if (needsSnap) {
                    snapToPage(getScrollX());

                }
                break;
            default:
                isTouchReleased = false;
                break;
        }
        return super.onTouchEvent(event);
    }
    public void setOnScrollChanged(ScrollStateHandler listener) {

        scrollListener = listener;
    }
    public void setOnItemClickListener(ItemPositionListener listener) {
        itemClickListener = listener;
    }
    public void setOnItemLongClickListener(MarkerInterface listener) {
        itemLongClickListener = listener;
    }
    public void setOnItemDragListener(DragEventListener listener){
        itemDragListener=listener;
    }
    /**
     * Reacts only to item views found in viewPositions. It removes the highlight frame from every
     * item, records the clicked index as curFocusPos and passes view and index to the listener's
     * onItemDrop.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener!=null&&viewPositions.get(v)!=null){
            Log.e("MyHorizontalScrollView"," onClick: mAdapter.getCount() = "+adapter.getCount()+
                            " mContainer.getChildCount() = "+container.getChildCount()+" clickView = "+v);
            for (int i=0; i<adapter.getCount();i++){
                ((View)container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image)).setBackgroundResource(0);
            }
            curFocusPos = (Integer)viewPositions.get(v);
            itemClickListener.onItemDrop(v, (Integer)viewPositions.get(v));
            Log.e("MyHorizontalScrollView", " onClick:v = " + v + " pos = " + viewPositions.get(v));
        }

    }
    /**
     * Starts a drag of an item. The item's tag is switched to "scrollNumber" so onDrag treats it
     * as the dragged slot rather than a drop target; tags are compared with ==, which matches only
     * the same interned string instance, as string literals are.
     */
    @Override
    public boolean onLongClick(View v) {
        if (viewPositions.get(v)!=null){
            dragView=v;
            ImageView _v=(ImageView)dragView.findViewById(R.id.id_index_gallery_item_image);
            Log.e("MyHorizontalScrollView", " onLongClick:mDrapView pos = " + viewPositions.get(dragView));

            Log.e("MyHorizontalScrollView"," onLongClick:mDrapView = "+dragView + " getTag() = " +
                    dragView.getTag()+" curForcusPos = "+curFocusPos);
            ItemDragShadowBuilder mDragShadow=new ItemDragShadowBuilder(this, _v);
                // The delete button appears only for items tagged "CanBeDeleted".
                if(dragView.getTag()=="CanBeDeleted"){
                    deleteButton.setVisibility(View.VISIBLE);
                }
                dragView.setTag("scrollNumber");

                // Grey out the items that cannot be deleted while dragging.
                for (int i=0; i<adapter.getCount();i++){
                    if (container.getChildAt(clampPosition(i)).getTag() == "cannotdelet01") {
                        ((ImageView) container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image_up)).setImageResource(R.mipmap.preset_favor_history_greyout);
                    } else if (container.getChildAt(clampPosition(i)).getTag() == "cannotdelet02") {
                        ((ImageView) container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image_up)).setImageResource(R.mipmap.preset_favor_history_greyout);

                    } else if (container.getChildAt(clampPosition(i)).getTag() == "cannotdelet03") {
                        ((ImageView) container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image_up)).setImageResource(R.mipmap.preset_favor_history_greyout);

                    } else if (container.getChildAt(clampPosition(i)).getTag() == "cannotdelet04") {
                        ((ImageView) container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image_up)).setImageResource(R.mipmap.preset_favor_history_greyout);

                    } else if (container.getChildAt(clampPosition(i)).getTag() == "cannotdelet05") {
                        ((ImageView) container.getChildAt(clampPosition(i)).findViewById(R.id.id_index_gallery_item_image_up)).setImageResource(R.mipmap.preset_favor_history_greyout);
                    }
                }

            ((View)container.getChildAt(clampPosition((Integer)viewPositions.get(dragView))).findViewById(R.id.id_index_gallery_item_image)).setBackgroundResource(0);
            // Set before startDrag because drag events can arrive during that call.
            isDragStarting = true;
            // Starts a drag without clip data or local state; the dragged view is known only
            // through dragView.
            boolean rIsDragOk=dragView.startDrag(null, mDragShadow, null, 0);
            Log.e("MyHorizontalScrollView", " onLongClick:startDrag结果 = " + rIsDragOk);
                // On failure, hides the delete button, rebuilds all views to undo the tag and
                // grey-out changes, and restores the frame on the focused item.
                if(!rIsDragOk) {
                    deleteButton.setVisibility(View.INVISIBLE);
                    isDragStarting = false;
                    rebuildChildren();
                    ((View) container.getChildAt(clampPosition(curFocusPos)).findViewById(R.id.id_index_gallery_item_image)).setBackgroundResource(R.drawable.imageview_frame);
                }
        }

        // Always consumes the long click, so no click is delivered for the same press.
        return true;
    }

    /**
     * Handles drag events only when an item drag listener is set; otherwise it returns false, and
     * a view that returns false for ACTION_DRAG_STARTED gets no further events for that drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean rIsDragOk=false;
        if(itemDragListener!=null){
            switch (event.getAction()){
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_STARTED v = " + v + " v_pos = " + viewPositions.get(v));
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_STARTED mDrapView pos = " + viewPositions.get(dragView) + " isOnDrag = " + isOnDrag);
                    // ACTION_DRAG_STARTED reaches every listening view; isOnDrag makes the dragged
                    // item be hidden once, leaving only the drag shadow visible.
                    if(!isOnDrag&&viewPositions.get(dragView)!=null){
                        container.getChildAt(clampPosition((Integer)viewPositions.get(dragView))).setAlpha(0);
                        dragEnabled=false;
                        isOnDrag=true;
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_ENTERED pos = " + viewPositions.get(dragView));
                    // Over the delete button: show the open bin and drop any gap state so no item
                    // keeps widening.
                    if (v.getTag() == "DeletBN"){
                        Log.e("MyHorizontalScrollView", " onDrag: 进入 DeletBN 的 ACTION_DRAG_ENTERED");
                        deleteButton.setImageResource(R.mipmap.button_dustbin_open);
                        rightOffsetSteps=leftOffsetSteps=0;
                        gapView = null;
                        shiftRight=shiftLeft=false;
                    }else if(v.getTag() == "FrontButton" || v.getTag() == "NextButton"||v.getTag() == "ShowWhere"){
                        Log.e("MyHorizontalScrollView", " onDrag: 进入 " + v.getTag() + " 的ACTION_DRAG_ENTERED");
                        rightOffsetSteps=leftOffsetSteps=0;
                        gapView = null;
                        shiftRight=shiftLeft=false;

                    }else if(v.getTag()=="cannotdelet01"|| v.getTag()=="cannotdelet02" || v.getTag() == "cannotdelet03" ||
                        v.getTag() == "cannotdelet04" || v.getTag() == "cannotdelet05" || v.getTag() == "CanBeDeleted"){
                        Log.e("MyHorizontalScrollView", " onDrag: 进入 " + v.getTag() + " 的ACTION_DRAG_ENTERED");
                        // Entering an item right after a gap was opened on the left of the
                        // previous one means the drag moved leftwards; isRightToLeft makes the
                        // next location events carry that gap over to this item's right side.
                        // shiftRight mirrors this for a rightward move.
                        if(shiftLeft){
                            isRightToLeft=true;
                            shiftRight =shiftLeft=false;
                        }else if(shiftRight){
                            isLeftToRight=true;
                            shiftRight =shiftLeft=false;
                        }else {
                            // No gap was open, so start this item from zero steps.
                            rightOffsetSteps=leftOffsetSteps=0;
                            gapView = null;
                            shiftRight=shiftLeft=false;
                        }

                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_EXITED pos = " + viewPositions.get(dragView));
                    Log.e("MyHorizontalScrollView", " onDrag: 进入 " + v.getTag() + " ACTION_DRAG_EXITED");
                    if(v.getTag()=="DeletBN"){
                        deleteButton.setImageResource(R.mipmap.button_dustbin);
                    }else if(v.getTag()=="cannotdelet01"|| v.getTag()=="cannotdelet02" || v.getTag() == "cannotdelet03" ||
                            v.getTag() == "cannotdelet04" || v.getTag() == "cannotdelet05" || v.getTag() == "CanBeDeleted"){
                        // Leaving an item resets its padding and makes it gapView, whose remaining
                        // gap the location handlers shrink from the current counters.
                        isLeftToRight=isRightToLeft=false;
                        v.setPadding(childMargin, itemPaddingTop, childMargin, itemPaddingBottom);
                        gapView = v;
                    }
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Hovering over the next or previous button scrolls 5 px per location event,
                    // so holding the drag there keeps scrolling.
                    if(v.getTag()=="NextButton"){
                        smoothScrollTo(this.getScrollX() + 5, 0);
                    }else if(v.getTag()=="FrontButton"){
                        smoothScrollTo(this.getScrollX() - 5, 0);
                    }else if(v.getTag() == "scrollNumber"){
                        // Shrink the gap left by the previously hovered item step by step.
                        if (gapView!=null){
                            // Over the dragged item's own empty slot: gapView's padding is applied
                            // before the counters drop, so a gap of 4 steps shows 4, then 3 on the
                            // next event, down to 0, when gapView is released.
                            gapView.setPadding(childMargin + childWidth / 10 * leftOffsetSteps, itemPaddingTop, childMargin + childWidth / 10 * rightOffsetSteps, itemPaddingBottom);
                        }
                        if (rightOffsetSteps>0){
                            rightOffsetSteps--;
                        }
                        if (leftOffsetSteps>0){
                            leftOffsetSteps--;
                        }
                        if (rightOffsetSteps==0&&leftOffsetSteps==0){
                            gapView = null;
                        }

                    }else if(v.getTag()=="cannotdelet01"|| v.getTag()=="cannotdelet02" || v.getTag() == "cannotdelet03" ||
                            v.getTag() == "cannotdelet04" || v.getTag() == "cannotdelet05" || v.getTag() == "CanBeDeleted"){
                        // Runs only when the drag began from a real item.
                        if(viewPositions.get(dragView)!=null){
                            Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_LOCATION 中 " + "v.getTag() = " + v.getTag() + " touch点的X轴坐标 = " + event.getX() +" item的左边缘 = " +
                                    v.getLeft() + " item的右边缘 = " + v.getRight() + " isLiftToRight = " + isLeftToRight + " isRightToLift = "+ isRightToLeft);
                            // Approximates the touch x in container coordinates by adding index ×
                            // step to the x inside the hovered view, then compares it with that
                            // view's midpoint. Example with step 300: index 2, left 600, event x
                            // 100 gives l = 700 < 750, so the left half.
                            float l = event.getX() + (childWidth + childMargin * 2)*(Integer)viewPositions.get(v);
                                Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_LOCATION 中 " +
                                    " l = " + l + " (v.getLeft() + mChildWidth + mChildMargin*2)/2 = " +
                                    (v.getLeft() + (childWidth + childMargin * 2) / 2));

                            // Open a gap on the side of the hovered item where the item would be inserted.
                            if (isLeftToRight) {
                                // Gap carried over after a rightward move: the old item's right
                                // gap shrinks while this item's left gap grows by one step per
                                // event, until rightOffsetSteps reaches 0 and the flag clears,
                                // returning to the midpoint rule.
                                shiftLeft=true;shiftRight=false;
                                if (gapView!=null) {
                                    gapView.setPadding(childMargin, itemPaddingTop, childMargin + childWidth / 10 * rightOffsetSteps, itemPaddingBottom);
                                }
                                v.setPadding(childMargin + childWidth / 10 * leftOffsetSteps, itemPaddingTop, childMargin, itemPaddingBottom);
                                // The cap of 10 limits the gap to childWidth/10*10, e.g. 300 px
                                // for a 305 px item, because of integer division.
                                if(leftOffsetSteps<10) {
                                    leftOffsetSteps++;
                                }
                                if(rightOffsetSteps>0){
                                    rightOffsetSteps--;
                                }else {isLeftToRight=false;}
                            } else if (isRightToLeft){
                                // Mirror case after a leftward move: the old item's left gap
                                // shrinks while this item's right gap grows, until leftOffsetSteps
                                // reaches 0.
                                shiftRight=true;shiftLeft=false;
                                if (gapView!=null) {
                                    gapView.setPadding(childMargin + childWidth / 10 * leftOffsetSteps, itemPaddingTop, childMargin, itemPaddingBottom);
                                }
                                v.setPadding(childMargin, itemPaddingTop, childMargin + childWidth / 10 * rightOffsetSteps, itemPaddingBottom);
                                if(rightOffsetSteps<10) {
                                    rightOffsetSteps++;
                                }
                                if(leftOffsetSteps>0) {
                                    leftOffsetSteps--;
                                }else {isRightToLeft=false;}
                            }else if (l<v.getLeft() + (childWidth + childMargin * 2) / 2) {
                                Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_LOCATION 中 touch左边 n = " + leftOffsetSteps + " m = " + rightOffsetSteps);
                                // Finger in the left half: the left gap grows and the right gap
                                // shrinks by one step per event, so crossing the midpoint moves
                                // the gap to the other side over up to ten events.
                                shiftLeft=true;shiftRight=false;
                                if(leftOffsetSteps<10) {
                                    leftOffsetSteps++;
                                }
                                if(rightOffsetSteps>0){
                                    rightOffsetSteps--;
                                }

                                v.setPadding(childMargin + childWidth / 10 * leftOffsetSteps, itemPaddingTop, childMargin + childWidth / 10 * rightOffsetSteps, itemPaddingBottom);
                            } else {
                                Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_LOCATION 中 touch右边 n = " + leftOffsetSteps + " m = " + rightOffsetSteps);
                                // Finger in the right half: mirror of the left-half case.
                                shiftRight=true;shiftLeft=false;
                                if(rightOffsetSteps<10) {
                                    rightOffsetSteps++;
                                }
                                if(leftOffsetSteps>0){
                                    leftOffsetSteps--;
                                }

                                v.setPadding(childMargin + childWidth / 10 * leftOffsetSteps, itemPaddingTop, childMargin + childWidth / 10 * rightOffsetSteps, itemPaddingBottom);
                            }
                        }
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DROP pos = " + viewPositions.get(dragView));
                    if(viewPositions.get(dragView)!=null){
                        // A drop ends the gap animation, so both counters restart at 0.
                        rightOffsetSteps=leftOffsetSteps=0;
                        Log.e("MyHorizontalScrollView", " onDrag: 进入 " + v.getTag() + " 的ACTION_DROP");
                        if(v.getTag()=="cannotdelet01"|| v.getTag()=="cannotdelet02" || v.getTag() == "cannotdelet03" ||
                                v.getTag() == "cannotdelet04" || v.getTag() == "cannotdelet05" || v.getTag() == "CanBeDeleted"){
                            // A drop on an item inserts before it for the left half and after it
                            // for the right half. Example: dragging item 1 onto the right half of
                            // item 3 calls moveItem(1, 4) and reports 4 as nextPosInChange.
                            isInserting=true;
                            float  l = event.getX()+(childWidth + childMargin * 2)*(Integer)viewPositions.get(v);
                            prePosInChange=(Integer) viewPositions.get(dragView);
                            nextPosInChange=(Integer) viewPositions.get(v);
                            if (l<v.getLeft() + (childWidth + childMargin * 2) / 2){
                                adapter.moveItem(prePosInChange, nextPosInChange);
                            }else {
                                adapter.moveItem(prePosInChange,nextPosInChange+1);
                                nextPosInChange=nextPosInChange+1;
                            }
                            // For a move toward the start, prePosInChange is reported one higher:
                            // from 5 to 2 it becomes 6, while a move from 1 to 4 leaves it at 1.
                            if (prePosInChange>nextPosInChange){
                                prePosInChange=prePosInChange+1;
                            }


                            animateGap();

                            // The highlight task runs 20 ms after the drop, ahead of the
                            // gap-closing tasks that animateGap spaces 30 ms apart.
                            postDelayed(new DragDropHighlightTask(this), 20);
                        }else if(v.getTag()=="InvisibleView"){
                            // A drop on a placeholder moves the item to index getCount(), past the
                            // last item.
                            isInserting=true;
                            prePosInChange=(Integer) viewPositions.get(dragView);
                            nextPosInChange=adapter.getCount();
                            adapter.moveItem(prePosInChange,nextPosInChange);
                            animateGap();

                        }else if(v.getTag() == "DeletBN"){
                            // Records the item, its name, the container width and the scroll
                            // position for the later delete steps. deletPos and deletPosBefore
                            // start equal; only deletPosBefore is left untouched by
                            // updateAfterDrop. The adapter is not changed here.
                            deletPos=(Integer)viewPositions.get(dragView);
                            deletPosBefore=(Integer)viewPositions.get(dragView);
                            deletName=adapter.getItemName(deletPos);
                            deletContainerWidth=container.getMeasuredWidth();
                            deletScrollX=this.getScrollX();
                            deleteInProgress=true;
                        }


                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.e("MyHorizontalScrollView", " onDrag: ACTION_DRAG_ENDED pos = " + viewPositions.get(dragView));
                    Log.e("MyHorizontalScrollView", " onDrag: 进入 " + v.getTag() + " 的ACTION_DRAG_ENDED");

                    // ACTION_DRAG_ENDED goes to every view that accepted the drag, so this reset
                    // task is posted once per such view.
                    postDelayed(new DragEndedResetTask(this), 60);

                    break;
                default:
                    break;
            }
            // The external listener sees every event after this class's own handling, including
            // actions not matched above.
            itemDragListener.onDrag(v,event);
            Log.e("MyHorizontalScrollView", " onDrag完成");
            rIsDragOk=true;
        }

        return rIsDragOk;
    }
    /**
     * Passes the arguments to adapter.addItem in the order to, from, rebuilds every child, then
     * posts a scroll task so it runs after this call returns.
     */
    public void moveItem(int from, int to,int resourceId,String labelOfItem){
        adapter.addItem(resourceId, labelOfItem, to, from);
        rebuildChildren();
        post(new SmoothScrollToEndTask(this));
    }
    /**
     * Same adapter change without rebuilding; the views show the old order until rebuildChildren
     * runs.
     */
    public void moveItemNoRefresh(int from, int to,int resourceId,String labelOfItem){
        adapter.addItem(resourceId, labelOfItem, to, from);
    }
    /**
     * On success, schedules nine shrink steps at 30 ms intervals (30 to 270 ms), then the delete
     * at 300 ms, the scroll update at 350 ms and the edge notification at 380 ms; the steps rely
     * on these delays for their order. Otherwise it rebuilds the views to bring back the hidden
     * item, re-frames the focused one and clears deleteInProgress.
     */
    public void updateAfterDrop(Boolean dragSuccess){
        if (dragSuccess){
            for(int i=1;i<10;i++){
                postDelayed(new ItemShrinkTask(this), 30 * i);
            }
            postDelayed(new ItemDeleteTask(this), 300);
            postDelayed(new ScrollPositionTask(this), 350);
            postDelayed(new ScrollEdgeNotifyTask(this), 380);
        }else {
            deletPos=0;
            rebuildChildren();
            ((View)container.getChildAt(clampPosition(curFocusPos)).findViewById(R.id.id_index_gallery_item_image)).setBackgroundResource(R.drawable.imageview_frame);
            deleteInProgress = false;

        }
    }
    /**
     * Same fixed schedule as a successful delete, but for a move: nine shrink steps, an image
     * change at 300 ms, a scroll refresh at 350 ms and an edge update at 380 ms.
     */
    public void animateGap(){
        for(int i=1;i<10;i++){
            postDelayed(new MovingItemShrinkTask(this), 30 * i);
        }
        postDelayed(new ItemChangeImageTask(this), 300);
        postDelayed(new ScrollPositionRefreshTask(this), 350);
        postDelayed(new ScrollEdgeUpdateTask(this), 380);

    }
    /**
     * Draws the focus frame on the item at pos, clamped into the item range.
     */
    public void highlightItem(int pos){

        ((View)container.getChildAt(clampPosition(pos)).findViewById(R.id.id_index_gallery_item_image)).setBackgroundResource(R.drawable.imageview_frame);

    }
    public int getCurFocusPos() {
        return curFocusPos;
    }
    public void setCurFocusPos(int mCurFocusPos) {
        this.curFocusPos = mCurFocusPos;
    }
    public void setOnChangeEndListener(ScrollEdgeListener changeEndListener){
        this.changeEndListener = changeEndListener;
    }
    public void setOnDeletEndListener(ScrollEdgeObserver deletEndListener){
        this.deletEndListener = deletEndListener;
    }
    public int getPrePosInChange() {
        return prePosInChange;
    }

    public int getNextPosInChange() {
        return nextPosInChange;
    }
    public int getDeletPos() {

        return deletPos;
    }
    /**
     * Returns the current scroll x, not a position derived from curFocusPos.
     */
    public int getCurFocusCoodX() {
        return getScrollX();
    }
    public void setInitCoodX(int initCoodX) {
        this.initCoodX = initCoodX;
    }
    @Override
    public void fling(int velocityX) {
        // Passes on a quarter of the fling velocity, so 4000 px/s flings like 1000 px/s and
        // travels a shorter distance.
        super.fling(velocityX / 4);
    }

    public String getmDeletName() {
        return deletName;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshes the container reference on each measure, so onScrollChanged can use it even
        // before setAdapter has run.
        container=(LinearLayout)this.getChildAt(0);
    }
    public int getDeletPosBefore() {
        return deletPosBefore;
    }

    public List getMdataBig() {
        // Returns the adapter's list of upper image resource ids as given by getUpImageResIds.
        return adapter.getUpImageResIds();
    }
}
