/*
 * Clicks the main screen's tab for a fragment class. It asks MainActivity's private tabIndexOf for
 * the tab's position, then clicks the child at that position in the main tab bar, so the activity
 * must already be set up.
 */
package com.daltedex.module_callershow;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daltedex.lottery.MainActivity;

import java.lang.reflect.Method;

/** Taps the main screen's tab that shows a fragment. */
final class ViewGroupTabs {
    private ViewGroupTabs() {
    }

    static void tap(MainActivity main, Class<? extends Fragment> fragment) {
        int index = indexOf(fragment);
        ViewGroup bar = main.findViewById(com.daltedex.lottery.R.id.main_tab_bar);
        bar.getChildAt(index).performClick();
    }

    private static int indexOf(Class<? extends Fragment> fragment) {
        try {
            Method method = MainActivity.class.getDeclaredMethod("tabIndexOf", Class.class);
            method.setAccessible(true);
            // The null receiver means tabIndexOf is called as a static method; its Integer result
            // is unboxed on return.
            return (Integer) method.invoke(null, fragment);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing tabIndexOf fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
