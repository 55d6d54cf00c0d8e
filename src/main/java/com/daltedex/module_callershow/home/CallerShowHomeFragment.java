/*
 * Home screen with a three-page ViewPager (caller show wrapper, ring list, custom style) under a
 * sliding tab layout, and a search bar that is shown only on the first two pages. The starting tab
 * comes from the EXTRA_TAB_INDEX argument, which onCreate reads and onViewCreated applies. Tabs
 * can also be switched through selectTabByIndex or through HomeFragTabChangeEvent on the bus. The
 * inner adapter doubles as the ring list's PlayInfoInterface and holds the shared player manager
 * and the playing url and category id.
 */
package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cloud.annotation.FullScreenFragment;
import com.cloud.annotation.TrackFragment;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.ringtone.RingListFragment;
import com.daltedex.module_callershow.ringtone.ring.AudioPlayerManager;
import com.daltedex.module_callershow.ringtone.ring.PlayInfoInterface;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.HomeFragTabChangeEvent;
import com.daltedex.module_callershow.widget.slidingtablayout.SlidingTabLayout;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@FullScreenFragment
@TrackFragment
public class CallerShowHomeFragment extends Fragment {
    private static final String TAG = PreferenceNames.get("");
    /**
     * Holds bus subscriptions made in onViewCreated. clear() rather than unsubscribe() in
     * onDestroyView keeps it usable when the view is created again.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private FragmentManager getManager() {
        return getChildFragmentManager();
    }


    public static final String EXTRA_TAB_INDEX = PreferenceNames.get("");

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private MainPagerAdapter mPagerAdapter;
    private View mSearchWrapper;
    private int mIndex;

    public static CallerShowHomeFragment newInstance(int index) {
        CallerShowHomeFragment fragment = new CallerShowHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAB_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until onViewCreated has built the adapter, then forwards to the current
     * first-page fragment.
     */
    public void changeToCatId(int catId) {
        if (mPagerAdapter == null)
            return;

        if (mCallerShowWrapperFragment != null) {
            mCallerShowWrapperFragment.changeToCatId(catId);
        }
    }
    public void changeToCatName(String SearchKeyName) {
        if (mPagerAdapter == null)
            return;

        if (mCallerShowWrapperFragment != null) {
            mCallerShowWrapperFragment.changeToCatName(SearchKeyName);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, the first page; with no arguments at all mIndex also stays 0.
            mIndex = bundle.getInt(EXTRA_TAB_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cs_fragment_callershow_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops tab-change events from reaching the tab layout of a destroyed view.
        mCompositeSubscription.clear();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built for each view and uses the child manager, so the pages are nested
        // in this fragment.
        mPagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_view);
        mViewPager = (ViewPager) view.findViewById(R.id.container_vp);
        mViewPager.setAdapter(mPagerAdapter);
        // The limit equals the page count (3), so every page stays created after it is first built
        // instead of being destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() );
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the adapter's add order: 0 wrapper, 1 ring list, 2 custom
                // style. The search bar is hidden only on page 2, and page 1 records two stats.
                switch (position) {
                    case 0: {
                        mSearchWrapper.setVisibility(View.VISIBLE);
                        StatRecorder.record(PreferenceNames.get(""),
                                PreferenceNames.get(""), 1);
                        break;
                    }
                    case 1: {
                        mSearchWrapper.setVisibility(View.VISIBLE);
                        StatRecorder.record(PreferenceNames.get(""), PreferenceNames.get(""), 1);
                        StatRecorder.record(PreferenceNames.get(""), PreferenceNames.get(""), 1);
                        break;
                    }
                    case 2: {
                        mSearchWrapper.setVisibility(View.GONE);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        // Must be found before setCurrentItem below, which can fire onPageSelected (for example
        // with mIndex 2) and touch this view.
        mSearchWrapper = view.findViewById(R.id.search_wrapper);
        mSearchWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click to the analytics SDK
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mPagerAdapter == null)
                    return;

                String type;

                // The page whose user-visible hint is true is treated as the current one. Any case
                // other than page 0 is taken to be the ring list, since the bar is hidden on page
                // 2.
                if (mPagerAdapter.getItem(0).getUserVisibleHint()) {
                    type = PreferenceNames.get("");
                    ((CallerShowWrapperFragment)mPagerAdapter.getItem(0)).searchClick();
                } else {
                    type = PreferenceNames.get("");
                    ((RingListFragment)mPagerAdapter.getItem(1)).searchClick();
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.get(""), type);
                NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), map);
            }
        });
        // Applies the starting tab that onCreate read from the arguments.
        mViewPager.setCurrentItem(mIndex);

        // Events are observed on the main thread because they move the tab layout. Unlike
        // selectTabByIndex, the target index is not range-checked here.
        Subscription tabChangeSubscription = CsBus.getIns().toObservable(HomeFragTabChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeFragTabChangeEvent>() {
                    @Override
                    public void call(HomeFragTabChangeEvent homeFragTabChangeEvent) {
                        int targetIndex = homeFragTabChangeEvent.getTargetIndex();
                        mSlidingTabLayout.setCurrentTab(targetIndex, true);
                    }
                });
        mCompositeSubscription.add(tabChangeSubscription);
    }



    public void selectTabByIndex(int index) {
        if (mViewPager == null) {
            return;
        }
        if (mPagerAdapter == null) {
            return;
        }
        // With 3 pages, an index of 3 or -1 is ignored.
        if (index >= mPagerAdapter.getCount() || index < 0) {
            return;
        }
        mViewPager.setCurrentItem(index);
    }

    /**
     * Stays null until the first adapter is built. After that it points at page 0, and
     * instantiateItem replaces it with the fragment the manager actually shows.
     */
    private CallerShowWrapperFragment mCallerShowWrapperFragment;

    public class MainPagerAdapter extends FragmentPagerAdapter implements PlayInfoInterface {

        public List<Fragment> mFragments;
        private List<String> mTitles;
        private RingListFragment mRingListFragment;
        /**
         * Stays -1 until setPlayingUrl or setCatid is called. The ring list reads these fields
         * through this adapter, which it receives in newInst.
         */
        private int mPlayingCatId = -1;
        private String mPlayingUrl = "";

        /**
         * One player manager per adapter, so a new one is created each time the view is recreated.
         */
        private AudioPlayerManager mPlayerManager = new AudioPlayerManager();

        @Override
        public AudioPlayerManager getPlayerManager() {
            return mPlayerManager;
        }

        @Override
        public String getPlayingUrl() {
            return mPlayingUrl;
        }

        @Override
        public void setPlayingUrl(String url, int catId) {
            mPlayingUrl = url;
            mPlayingCatId = catId;
        }

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new ArrayList<>();
            mTitles = new ArrayList<>();
            // The order of the adds below fixes the page indexes that onPageSelected and the
            // search click depend on.
            mRingListFragment = RingListFragment.newInst(1, 1, this);

            mCallerShowWrapperFragment = new CallerShowWrapperFragment();
            mFragments.add(mCallerShowWrapperFragment);
            mTitles.add(PreferenceNames.get(""));

            mFragments.add(mRingListFragment);
            mTitles.add(PreferenceNames.get(""));

            mCustomFragment = CustomStyleFragment.newInst();
            mFragments.add(mCustomFragment);
            mTitles.add(PreferenceNames.get(""));
        }

        private CustomStyleFragment mCustomFragment;

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        // a page the fragment manager kept (after a rotation, or a new view) is shown in place of the new one: keep that one
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the list entry makes getItem return the attached fragment, so the casts in
            // the search click and the forwarding in changeToCatId reach the fragment on screen.
            mFragments.set(position, fragment);
            // Only page 0 has an outer field to keep in step.
            if (position == 0) mCallerShowWrapperFragment = (CallerShowWrapperFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Logs the title on every call.
            TLog.i(PreferenceNames.get(""), PreferenceNames.get("") + mTitles.get(position));
            return mTitles.get(position);
        }

        @Override
        public int getCatId() {
            return mPlayingCatId;
        }

        @Override
        public void setCatid(int catId) {
            mPlayingCatId = catId;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards only while attached, so the first page learns when the whole home screen is
        // shown or hidden. Before any adapter exists, the field is null and nothing is forwarded.
        if (isAdded()) {
            if (mCallerShowWrapperFragment != null) {
                mCallerShowWrapperFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
