/*
 * Keeps an ordered list of caller-supplied panels stacked top to bottom inside a scrolling
 * container, each paired with a value. Two parallel lists, one of panels and one of values, mirror
 * the inner layout's children index for index. Every insert, removal or clear changes all three in
 * step and then calls relayout, so each item's top offset follows the current order. A click on an
 * item without its own listener raises "<eventname>_itemclick" with the item's current index and
 * value. _initialize must run before any call except clearItems, since the scroll view and inner
 * layout only exist after it.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.util.ArrayList;

/** Vertical list of item panels stacked in a ScrollView; raises <eventname>_itemclick(index, value). */
public class customlistview {
    public int backgroundColor;
    private BA _ba;
    private String _eventname;
    /**
     * The scrolling container; its dragging flag, set through setDragging, turns off scrolling
     * while a row is being dragged.
     */
    private ListScroll _sv;
    private BALayout _inner;
    /**
     * Entry i of _items, entry i of _values and child i of _inner always describe the same item;
     * relayout and the click lookup rely on that.
     */
    private final ArrayList<PanelWrapper> _items = new ArrayList<>();
    private final ArrayList<Object> _values = new ArrayList<>();

    /**
     * While dragging is true it neither intercepts nor handles touches, so the gesture stays with
     * the child views and the list does not scroll.
     */
    static class ListScroll extends ScrollView {
        boolean dragging;
        ListScroll(android.content.Context c) { super(c); }
        @Override public boolean onInterceptTouchEvent(MotionEvent ev) { return !dragging && super.onInterceptTouchEvent(ev); }
        @Override public boolean onTouchEvent(MotionEvent ev) { return !dragging && super.onTouchEvent(ev); }
    }

    public String _initialize(BA _ba, Object _module, String _eventname) throws Exception {
        this._ba = _ba;
        // Lowercased, so the event name built in insertItem is all lower case whatever the caller
        // passed.
        this._eventname = _eventname.toLowerCase(BA.cul);
        _sv = new ListScroll(_ba.context);
        _inner = new BALayout(_ba.context);
        // Starts at height 0; relayout sets it to the sum of the item heights, which gives the
        // scroll range.
        _sv.addView(_inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Runs relayout once on the empty list, so the inner height is 0 and both lists start
        // empty.
        clearItems();
        return "";
    }
    public void clearItems() {
        if (_inner == null) return;
        _inner.removeAllViews();
        _items.clear();
        _values.clear();
        relayout();
    }
    public ScrollViewWrapper getPanelView() {
        // Wraps the outer scroll view rather than the inner layout, so the caller places the whole
        // scrolling list.
        return AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), _sv);
    }
    public void addItem(PanelWrapper _pnl, int _height, Object _value) {
        insertItem(_items.size(), _pnl, _height, _value);
    }
    /**
     * _index must lie between 0 and the item count; _items.add throws first on any other value,
     * before the values list or the layout change. Width and top start at 0 and relayout fills
     * them.
     */
    public void insertItem(int _index, PanelWrapper _pnl, int _height, Object _value) {
        final View v = _pnl.getObject();
        _items.add(_index, _pnl);
        _values.add(_index, _value);
        _inner.addView(v, _index, new BALayout.LayoutParams(0, 0, 0, _height));
        // a click listener only where the panel has none of its own, so its own events stay
        if (!v.hasOnClickListeners())
            v.setOnClickListener(x -> {
                // The index is looked up on each click instead of being captured, so it stays
                // right after inserts or removals above the item; a removed panel gives -1 and
                // raises nothing.
                int i = _items.indexOf(_pnl);
                if (i >= 0) _ba.raiseEvent(v, _eventname + "_itemclick", i, _values.get(i));
            });
        relayout();
    }
    public void removeItem(int _index) {
        _inner.removeViewAt(_index);
        _items.remove(_index);
        _values.remove(_index);
        relayout();
    }
    public PanelWrapper getItem(int _index) {
        return _items.get(_index);
    }
    public int getItemCount() {
        return _items.size();
    }
    /**
     * Climbs the parents until it reaches a direct child of the inner layout. For example, a label
     * inside the panel at position 3 gives "3"; a view outside the list reaches null and gives
     * "-1".
     */
    public String getIndex(ConcreteViewWrapper _v) {
        View v = _v.getObject();
        while (v != null && v.getParent() != _inner)
        v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return String.valueOf(v == null ? -1 : _inner.indexOfChild(v));
    }
    public void stopScroll() {
        // A zero-distance smooth scroll ends any fling still running without moving the list.
        _sv.smoothScrollBy(0, 0);
    }
    public void scrollTo(int _y) {
        _sv.scrollTo(0, _y);
    }
    public void setDragging(boolean _d) {
        _sv.dragging = _d;
    }
    // stacks the items at the list's width and sizes the inner panel to their total height
    private void relayout() {
        ViewGroup.LayoutParams lp = _sv.getLayoutParams();
        // A positive width in the layout params is used as is. MATCH_PARENT (-1) or no params fall
        // back to the current width minus padding, which is 0 before the first layout.
        int w = lp != null && lp.width > 0 ? lp.width : _sv.getWidth() - _sv.getPaddingLeft() - _sv.getPaddingRight();
        int top = 0;
        // Reads children by the same index as _items, which is correct only while the two stay in
        // step.
        for (int i = 0; i < _items.size(); i++) {
            View v = _inner.getChildAt(i);
            BALayout.LayoutParams p = (BALayout.LayoutParams) v.getLayoutParams();
            p.top = top;
            p.width = w;
            v.setLayoutParams(p);
            // Heights 60, 80 and 60 give tops 0, 60 and 140, and a total of 200.
            top += p.height;
        }
        // These are the FrameLayout params given in _initialize; their height sets how far the
        // list can scroll.
        _inner.getLayoutParams().height = top;
        _inner.requestLayout();
    }
}
