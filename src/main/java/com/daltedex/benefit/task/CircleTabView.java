/*
 * Row of equal dots built by render and marked by selectTab through each dot's selected state.
 * render must run first, because selectTab only touches dots that already exist, and every render
 * starts all dots unselected.
 */
package com.daltedex.benefit.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.lottery.R;

/**
 * A row of dots, one per page of prizes; the dot of the page shown is marked.
 */
public class CircleTabView extends LinearLayout {

    public CircleTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void render(int count) {
        removeAllViews();
        // Each dot is size by size with half a size of margin on each side, so neighbours sit one
        // size apart; a 10 px dimension takes 20 px of row per dot.
        int size = getResources().getDimensionPixelSize(R.dimen.benefit_tab_dot);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setBackgroundResource(R.drawable.benefit_tab_dot);
            addView(dot, lp);
        }
    }

    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to count-1, such as -1, leaves every dot unselected.
            getChildAt(i).setSelected(i == index);
        }
    }
}
