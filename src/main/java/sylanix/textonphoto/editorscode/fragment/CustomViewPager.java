/*
 * Wraps ViewPager with one flag that gates both touch hooks, so the host can turn swipe paging on
 * and off at any time.
 */
package sylanix.textonphoto.editorscode.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off. With paging off it neither intercepts nor
 * handles touches, so the pages still get them, and only setCurrentItem changes the page.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts on, so it behaves as a plain ViewPager until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // && short-circuits, so with paging off the ViewPager never sees the event and builds no
        // drag state from it.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }
}
