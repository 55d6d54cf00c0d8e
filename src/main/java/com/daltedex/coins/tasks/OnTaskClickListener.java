package com.daltedex.coins.tasks;

import android.view.View;

import com.daltedex.coins.model.bean.CoinsUserInfo;

/**
 * Told when the action of a task in a task list is clicked.
 */
public interface OnTaskClickListener {
    void onTaskClick(CoinsUserInfo.TaskItemInfo taskInfo, View v);
}
