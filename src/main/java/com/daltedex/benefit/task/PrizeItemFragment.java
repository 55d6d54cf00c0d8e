/*
 * Lists prizes, one inflated row each with its title and a cur_count out of total_count progress.
 * Prizes arrive through newInstance or bindData and are each time copied into a new list, so later
 * changes to the caller's list do not show here. render draws them once the container exists and
 * rebuilds all rows on every bind.
 */
package com.daltedex.benefit.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the prizes (two at most): each with its title and the pieces collected out of those needed.
 */
public class PrizeItemFragment extends Fragment {
    /**
     * Starts empty, so a fragment made without newInstance draws no rows.
     */
    private List<UserBenefitInfo.PrizeInfo> mPrizes = new ArrayList<>();
    private LinearLayout mContainer;

    public static PrizeItemFragment newInstance(List<UserBenefitInfo.PrizeInfo> prizes) {
        PrizeItemFragment fragment = new PrizeItemFragment();
        // new ArrayList throws on null, so callers must pass a list, even an empty one.
        fragment.mPrizes = new ArrayList<>(prizes);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_benefit_prize_item, container, false);
        mContainer = root.findViewById(R.id.benefit_prize_container);
        render();
        return root;
    }

    public void bindData(List<UserBenefitInfo.PrizeInfo> prizes) {
        mPrizes = new ArrayList<>(prizes);
        render();
    }

    private void render() {
        // Before onCreateView only the list is kept; the render in onCreateView shows it.
        if (mContainer == null) {
            return;
        }
        // Clears earlier rows so a second bind replaces them instead of appending.
        mContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
        for (UserBenefitInfo.PrizeInfo prize : mPrizes) {
            // Inflated against the container for its layout params but not attached until addView;
            // a prize at 2 of 5 shows the progress string formatted with 2 and 5.
            View item = inflater.inflate(R.layout.item_benefit_prize, mContainer, false);
            ((TextView) item.findViewById(R.id.benefit_prize_title)).setText(prize.getTitle());
            ((TextView) item.findViewById(R.id.benefit_prize_progress)).setText(
                    getString(R.string.benefit_task_progress, prize.cur_count, prize.total_count));
            mContainer.addView(item);
        }
    }
}
