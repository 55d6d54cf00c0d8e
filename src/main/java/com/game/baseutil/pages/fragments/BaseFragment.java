package com.game.baseutil.pages.fragments;

import androidx.fragment.app.Fragment;

/**
 * The base of the withdraw pages' fragments.
 */
public class BaseFragment extends Fragment {
}
