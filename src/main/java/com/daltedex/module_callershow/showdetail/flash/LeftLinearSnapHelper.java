/*
 * A snap helper for horizontal lists that lines up the chosen item's start with the list's start
 * padding instead of centring it. findSnapView picks the first visible item or the one after it,
 * and calculateDistanceToFinalSnap gives the scroll that brings it to the left edge. Both use one
 * cached OrientationHelper.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item's left edge rests on the list's left edge.
 */
public class LeftLinearSnapHelper extends LinearSnapHelper {
    /**
     * The helper is rebuilt when the layout manager changes, so one snap helper can be moved to
     * another list.
     */
    private OrientationHelper mHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = helper(layoutManager);
            // A positive distance scrolls left: an item that starts 40px to the right of the
            // padding gives 40. The y distance stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // An empty list has no first position, so nothing snaps.
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper helper = helper(layoutManager);
        // more than half of the first item shows: it snaps; else the next one does
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2
                && helper.getDecoratedEnd(firstView) > 0) {
            // With a 200px item, an end at 120 keeps this item (120 ≥ 100), while an end at 80
            // passes to the next one.
            return firstView;
        }
        // Null when the next item isn't laid out, and then no snap happens.
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (mHelper == null || mHelper.getLayoutManager() != layoutManager) {
            mHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHelper;
    }
}
