/*
 * Builds one tab button per entry of the static tab list and swaps fragments in a single
 * container. selectTab hides the current fragment and shows or creates the chosen one, looked up
 * by a tag made from its index. Each tab's fragment is therefore added once and comes back through
 * the fragment manager after recreation. The selected index is saved and restored. Other code
 * reaches a tab by fragment class through tabIndexOf, which builds the same list again.
 */
package com.daltedex.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a tab bar over the top-level fragments.
 */
public class MainActivity extends AppCompatActivity {

    /** One tab: its title and the fragment it shows. */
    static final class Tab {
        /**
         * A string resource id, not text.
         */
        final int title;
        final Class<? extends Fragment> fragment;

        Tab(int title, Class<? extends Fragment> fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * The order here is the tab order and the index used in tags and saved state; the coins tab
     * comes first and is shown on a fresh start.
     */
    static List<Tab> tabs() {
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(R.string.coins_tab_title, com.daltedex.coins.CoinsFragment.class));
        tabs.add(new Tab(R.string.young_tab_shelf, com.daltedex.literaturemodule.young.ui.bookshelf.YongBookShelfFragmentNew.class));
        tabs.add(new Tab(R.string.callershow_tab_title, com.daltedex.module_callershow.home.CallerShowHomeFragment.class));
        tabs.add(new Tab(R.string.smartdialer_tab_rec, com.daltedex.smartdialer.profit.ProfitRecFragment.class));
        return tabs;
    }

    /** The index of the tab that shows the fragment, or -1. */
    static int tabIndexOf(Class<? extends Fragment> fragment) {
        List<Tab> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            // Classes are compared by identity, so a subclass of a tab's fragment gives -1.
            if (tabs.get(i).fragment == fragment) {
                return i;
            }
        }
        return -1;
    }

    private final List<Tab> mTabs = tabs();
    private LinearLayout mTabBar;
    /**
     * -1 means no tab is shown yet, and selectTab then has nothing to hide.
     */
    private int mSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab, mTabBar, false);
            tab.setText(mTabs.get(i).title);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            mTabBar.addView(tab);
        }
        if (!mTabs.isEmpty()) {
            // On recreation the saved index is selected again. Because mSelected starts at -1 in
            // the new instance, the call goes ahead and shows the fragment restored under that tag
            // instead of making a new one.
            selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("selected_tab", 0));
        }
        com.daltedex.coins.CoinsEntry.checkBeginnerRewardEnable(this, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_tab", mSelected);
    }

    /** On the shelf tab the shelf may take the back press with its exit dialog. */
    @Override
    public void onBackPressed() {
        // Only the shelf fragment is asked; showExitDialog returning true means it took the press.
        Fragment current = mSelected < 0 ? null : getSupportFragmentManager().findFragmentByTag(tag(mSelected));
        if (current instanceof com.daltedex.literaturemodule.young.ui.bookshelf.YongBookShelfFragmentNew
                && ((com.daltedex.literaturemodule.young.ui.bookshelf.YongBookShelfFragmentNew) current).showExitDialog()) {
            return;
        }
        super.onBackPressed();
    }

    /** Shows the tab's fragment, made once and kept while other tabs show. */
    public void selectTab(int index) {
        // Reselecting the shown tab, or passing a negative index such as tabIndexOf's -1, does
        // nothing. An index past the end of the list throws from mTabs.get.
        if (index == mSelected || index < 0) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mSelected >= 0) {
            Fragment current = getSupportFragmentManager().findFragmentByTag(tag(mSelected));
            if (current != null) {
                transaction.hide(current);
            }
        }
        Fragment next = getSupportFragmentManager().findFragmentByTag(tag(index));
        if (next == null) {
            // The default fragment factory builds the fragment from its class name, which needs a
            // public no-argument constructor.
            next = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), mTabs.get(index).fragment.getName());
            transaction.add(R.id.main_container, next, tag(index));
        } else {
            transaction.show(next);
        }
        // Commits at once, so the fragment exists when the method returns. Because loss of state
        // is allowed, a change made after state is saved may be missing after recreation.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            // Marks the chosen button selected and clears the rest, keeping the bar in step with
            // mSelected.
            mTabBar.getChildAt(i).setSelected(i == index);
        }
        mSelected = index;
    }

    /** Each permission the user grants is reported as a permission event. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the shorter array, and reports only granted entries; denied ones are skipped.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                com.daltedex.business.utils.PermissionEvent.INSTANCE.onPermissionGranted(permissions[i]);
            }
        }
    }

    public int getSelectedTab() {
        return mSelected;
    }

    /**
     * For example, tab 1 gets the tag "tab1", so changing the tab order changes which fragment a
     * restored tag points to.
     */
    private static String tag(int index) {
        return "tab" + index;
    }
}
