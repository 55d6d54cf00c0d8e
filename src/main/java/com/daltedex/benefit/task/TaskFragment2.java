package com.daltedex.benefit.task;

import com.daltedex.lottery.R;

import java.util.ArrayList;

/**
 * The watch-video tasks as the default ad plan shows them (its own layout).
 */
public class TaskFragment2 extends TaskFragment {

    public static TaskFragment2 newInstance(ArrayList<BenefitTaskEntity> tasks) {
        return withTasks(new TaskFragment2(), tasks);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_benefit_task2;
    }
}
