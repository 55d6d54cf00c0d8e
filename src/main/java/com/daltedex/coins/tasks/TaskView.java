/*
 * Builds a vertical list of coin task rows from a CoinsUserInfo snapshot. applyTask clears the
 * view and calls addTaskContainer. addTaskContainer merges the daily and new-user task lists and
 * may add an ad-backed row from ZgAdHolder. It then filters each task through id-specific rules
 * and isNotShowItem and inflates one row for each task that passes. bindItemClickListener sets
 * each row's icon, button text and enabled state, and forwards button clicks to whatever
 * OnTaskClickListener is stored at click time. The inflated list container is attached only when
 * at least one row was produced.
 */
package com.daltedex.coins.tasks;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.lottery.R;
import com.game.baseutil.DisplayUtil;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskView extends LinearLayout {


    /**
     * Read afresh inside each click handler, so a listener set or replaced after applyTask still
     * receives clicks; while it is null, clicks are dropped.
     */
    OnTaskClickListener mListener;

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so rows are always stacked vertically.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rebuilds the list from the daily and new-user groups plus one extra item. newerTask is never
     * listed itself; it is used only to hide rows through isNotShowItem.
     */
    private void addTaskContainer(CoinsUserInfo.TaskInfo newerTask, CoinsUserInfo.TaskInfo dailyTask, CoinsUserInfo.TaskInfo newUserTask, CoinsUserInfo.TaskItemInfo taskItemInfo) {
        // Top Layout

        List<CoinsUserInfo.TaskItemInfo> daltedexTaskItemInfos = new ArrayList<>();
        // Daily tasks come first, then new-user tasks, so display order follows each group's list
        // order.
        if (dailyTask != null && dailyTask.getTasks_detail() != null) {
            daltedexTaskItemInfos.addAll(dailyTask.getTasks_detail());
        }
        if (newUserTask != null && newUserTask.getTasks_detail() != null) {
            daltedexTaskItemInfos.addAll(newUserTask.getTasks_detail());
        }
        // The extra item goes second, and only when at least two tasks exist. For [A, B, C] the
        // list becomes [A, X, B, C]; with zero or one task, X is not shown at all.
        if (taskItemInfo != null && daltedexTaskItemInfos.size() > 1) {
            daltedexTaskItemInfos.add(1, taskItemInfo);
        }
        // Inflated with a null parent, so its layout params are set by hand before it is attached
        // below.
        View topLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_coin_task_list, null);
        boolean hasZG = false;

        // Counts the rows actually added; the container is attached only if this ends above zero.
        int count = 0;

        IEmbeddedMaterial coinMaterial = ZgAdHolder.getInstance().getMaterial(true);

        // The ad row appears only when an embedded material is available and a controller value
        // matches a decoded value. When present, it is always placed before every regular task.
        if (coinMaterial != null && PreferenceNames.decode("").equals(ActsEnter.getControllerValue(PreferenceNames.decode("")))) {
            View zgTask = LayoutInflater.from(getContext()).inflate(R.layout.coin_task_item, null);
            ViewGroup viewGroup = zgTask.findViewById(R.id.layout_task);
            TextView descTv = zgTask.findViewById(R.id.task_desc);
            TextView extraTv = zgTask.findViewById(R.id.task_chance);
            TextView hintTv = zgTask.findViewById(R.id.task_limit);
            ImageView taskIconIv = zgTask.findViewById(R.id.coin_task_icon);
            TextView actionTv = zgTask.findViewById(R.id.task_action);
            actionTv.setText(PreferenceNames.decode(""));
            viewGroup.setBackgroundResource(R.drawable.bg_task_item);
            hintTv.setTextColor(getResources().getColor(R.color.task_item_limit));
            coinMaterial = ZgAdHolder.getInstance().getMaterial(true);
            CoinsUserInfo.TaskItemInfo task = new CoinsUserInfo.TaskItemInfo();
            // Media type 0 and other types get different task ids and texts. The task built here
            // is what the ZgTaskClick handler receives.
            if (coinMaterial.getMediaType() == 0) {
                task.setTask_id(PreferenceNames.decode(""));
                descTv.setText(PreferenceNames.decode("") + coinMaterial.getTitle());
                extraTv.setText(String.format(PreferenceNames.decode("")));
            } else {
                task.setTask_id(PreferenceNames.decode(""));
                descTv.setText(PreferenceNames.decode("") + coinMaterial.getTitle());
                extraTv.setText(String.format(PreferenceNames.decode("")));
            }
            // Icon loading failures are swallowed, so a bad icon URL does not stop the row from
            // being built.
            try {
                Glide.with(getContext()).load(coinMaterial.getIconUrl()).into(taskIconIv);
            } catch (Exception e) {
            }
            // Reports the impression on the row view before it is attached to the list.
            coinMaterial.onImpressionForCallToAction(zgTask);
            hintTv.setText(PreferenceNames.decode(""));
            hintTv.setVisibility(VISIBLE);
            zgTask.setOnClickListener(new ZgTaskClick(this, task, zgTask));

            LinearLayout layout = topLayout.findViewById(R.id.coin_new_task_list);
            layout.addView(zgTask);
            count++;
            // Records that the ad row took the highlighted style, so a later task matching the
            // check below keeps the plain background.
            hasZG = true;

            // Logs a stat event for the shown ad row with the material's media type and
            // description.
            Map<String, Object> records = new HashMap<>();
            records.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            if (coinMaterial != null) {
                records.put(PreferenceNames.decode(""), coinMaterial.getMediaType());
                records.put(PreferenceNames.decode(""), coinMaterial.getDescription());
            }
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), records);
        }
        // Each task must pass every filter below in order; any failing check skips it without
        // inflating a row.
        for (int i = 0; i < daltedexTaskItemInfos.size(); i++) {
            CoinsUserInfo.TaskItemInfo task = daltedexTaskItemInfos.get(i);

            final String taskId = task.getTask_id();

            if (!CoinTaskManager.getInstance().isTaskEnable(taskId)) {
                continue;
            }
            // A task with no button text from CoinTaskManager is never shown.
            if (TextUtils.isEmpty(CoinTaskManager.getInstance().getText(taskId))) {
                continue;
            }

            if (PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)) {
                continue;
            }
            // Some ids are kept only while days remain. One more also needs remaining times, so
            // left_days 2 with left_times 0 is skipped.
            if (PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)) {
                if (task.getLeft_days() <= 0) {
                    continue;
                }
            } else if (PreferenceNames.decode("").equals(taskId)) {
                if (task.getLeft_days() <= 0 || task.getLeft_times() <= 0) {
                    continue;
                }
            } else if (PreferenceNames.decode("").equals(taskId)) {
                if (!AdUtils.isAdOpen()) {
                    continue;
                }
            } else {
                // All other ids are hidden once total_left_times reaches zero, except the five
                // listed ids, which stay visible even when exhausted.
                if (task.getTotal_left_times() <= 0
                        && !PreferenceNames.decode("").equals(taskId)
                        && !PreferenceNames.decode("").equals(taskId)
                        && !PreferenceNames.decode("").equals(taskId)
                        && !PreferenceNames.decode("").equals(taskId)
                        && !PreferenceNames.decode("").equals(taskId)
                ) {
                    continue;
                }
            }
            // These four ids need both the server show switch and ads to be on.
            if (PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId)) {
                // Switch to turn on/off show task.
                if (task.getEnable_show() == 0) {
                    continue;
                }
                // Hidden while ads are off.
                if (!AdUtils.isAdOpen()) {
                    continue;
                }
            }
            if (PreferenceNames.decode("").equals(taskId)) {
                continue;
            }

            // Final filter: hides tasks that are still in progress in the newer-task group.
            if (isNotShowItem(taskId, newerTask)) {
                continue;
            }
            final View taskView = LayoutInflater.from(getContext()).inflate(R.layout.coin_task_item, null);
            // The tag identifies the row by its task id.
            taskView.setTag(taskId);
            ViewGroup viewGroup = taskView.findViewById(R.id.layout_task);
            TextView descTv = taskView.findViewById(R.id.task_desc);
            TextView extraTv = taskView.findViewById(R.id.task_chance);
            TextView hintTv = taskView.findViewById(R.id.task_limit);
            descTv.setText(task.getTitle());
            // A matching task gets the highlighted style only if no ad row already took it.
            if (PreferenceNames.decode("").equals(task.getTask_id()) && !hasZG) {
                viewGroup.setBackgroundResource(R.drawable.bg_task_item);
                hintTv.setTextColor(getResources().getColor(R.color.task_item_limit));
            }
            if (PreferenceNames.decode("").equals(taskId)) {
                extraTv.setText(String.format(PreferenceNames.decode(""), task.getSub_title()));
                hintTv.setText(PreferenceNames.decode(""));
                hintTv.setVisibility(VISIBLE);
            } else if (PreferenceNames.decode("").equals(taskId)) {
                // With 8 or more drinks today the description block is hidden: 8 hides it, while 7
                // shows the subtitle. The count itself always appears in the hint.
                if (task.getToday_drink_times() >= 8) {
                    taskView.findViewById(R.id.task_description).setVisibility(GONE);
                } else {
                    extraTv.setText(String.format(PreferenceNames.decode(""), task.getSub_title()));
                }
                hintTv.setText(task.getToday_drink_times() + PreferenceNames.decode(""));
                hintTv.setVisibility(VISIBLE);
            } else if (PreferenceNames.decode("").equals(taskId)) {
                extraTv.setText(String.format(PreferenceNames.decode(""), task.getSub_title()));
                hintTv.setText(PreferenceNames.decode(""));
                hintTv.setVisibility(VISIBLE);
            } else if (PreferenceNames.decode("").equals(taskId)) {
                final int times = task.getLeft_times();
                extraTv.setText(String.format(PreferenceNames.decode(""), task.getSub_title()));
                // MessageFormat places left_times into the hint pattern.
                hintTv.setText(MessageFormat.format(PreferenceNames.decode(""), times));
                hintTv.setVisibility(VISIBLE);
            } else if (PreferenceNames.decode("").equals(taskId)
                    || PreferenceNames.decode("").equals(taskId) ||
                    PreferenceNames.decode("").equals(taskId) ||
                    PreferenceNames.decode("").equals(taskId)
            ) {
                // These ids take their chance text from a controller value and override the title.
                // They also record a stat event each time a row is built.
                extraTv.setText(String.format(PreferenceNames.decode(""), ActsEnter.getControllerValue(PreferenceNames.decode(""))));
                hintTv.setText(PreferenceNames.decode(""));
                hintTv.setVisibility(VISIBLE);
                descTv.setText(PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            } else {
                // The subtitle shows only when both total and daily remaining times are above
                // zero; otherwise the whole description block is hidden.
                if (!TextUtils.isEmpty(task.getSub_title()) && task.getTotal_left_times() > 0 && task.getLeft_times() > 0) {
                    extraTv.setText(String.format(PreferenceNames.decode(""), task.getSub_title()));
                } else {
                    taskView.findViewById(R.id.task_description).setVisibility(GONE);
                }
                // The hint shows the smaller of the two remaining counts: left 3 and total 1 gives
                // 1. A value of zero or less hides the hint, as does one excluded id.
                int times = Math.min(task.getLeft_times(), task.getTotal_left_times());
                if (times > 0 && !PreferenceNames.decode("").equals(taskId)) {
                    if (PreferenceNames.decode("").equals(taskId)
                            || PreferenceNames.decode("").equals(taskId)) {
                        hintTv.setText(MessageFormat.format(PreferenceNames.decode(""), times));
                    } else {
                        hintTv.setText(MessageFormat.format(PreferenceNames.decode(""), times));
                    }
                    hintTv.setVisibility(VISIBLE);
                } else {
                    hintTv.setVisibility(GONE);
                }
            }

            // Icon, button text and clickable state are set per completion status in
            // bindItemClickListener.
            bindItemClickListener(taskView, task);
            LinearLayout layout = topLayout.findViewById(R.id.coin_new_task_list);
            layout.addView(taskView);
            count++;
        }

        // The list gets a 5dp top margin; with no rows nothing is attached and this view stays
        // empty.
        if (count > 0) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DisplayUtil.dp2px(5), 0, 0);
            topLayout.setLayoutParams(params);
            addView(topLayout);
        }
    }

    /**
     * Returns true when taskId appears in taskInfo's list with current below limit while the
     * activity countdown is positive. For example, current 2, limit 5 and countdown 10 hide the
     * row, while current 5 or countdown 0 shows it. A null group or null list returns false.
     */
    private boolean isNotShowItem(String taskId, CoinsUserInfo.TaskInfo taskInfo) {
        if (taskInfo != null && taskInfo.getTasks_detail() != null) {
            List<CoinsUserInfo.TaskItemInfo> list = taskInfo.getTasks_detail();
            for (int i = 0; i < list.size(); i++) {
                if (taskId.equals(list.get(i).getTask_id())) {
                    if (list.get(i).getCurrent() < list.get(i).getLimit()
                            && taskInfo.getActivity_countdown() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void bindItemClickListener(View view, final CoinsUserInfo.TaskItemInfo taskItemInfo) {
        TextView actionTv = view.findViewById(R.id.task_action);
        ImageView taskIcon = view.findViewById(R.id.coin_task_icon);
        TextView chanceTv = view.findViewById(R.id.task_chance);
        final String taskId = taskItemInfo.getTask_id();
        // Only the action button is clickable, not the whole row, and the listener is looked up on
        // each click.
        actionTv.setOnClickListener(v -> {
            OnTaskClickListener listener = mListener;
            if (listener != null) {
                listener.onTaskClick(taskItemInfo, v);
            }
        });
        taskIcon.setImageResource(CoinTaskManager.getInstance().getIconResource(taskId));
        // The default completion test is remaining times above zero. The branches below replace it
        // for specific ids, and one of them also requires remaining days and ads on.
        boolean isNotFinished = taskItemInfo.getLeft_times() > 0;

        if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
            isNotFinished = taskItemInfo.getStatus() == 0;
        } else if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
            isNotFinished = taskItemInfo.getToday_drink_times() < 8;
        } else if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
            isNotFinished = true;
        } else if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
            isNotFinished = isNotFinished && taskItemInfo.getLeft_days() > 0 && AdUtils.isAdOpen();
        } else if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())
                || PreferenceNames.decode("").equals(taskItemInfo.getTask_id())
                || PreferenceNames.decode("").equals(taskItemInfo.getTask_id())
                || PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
            isNotFinished = taskItemInfo.getEnable_show() == 1;
        }

        // This id skips the finished check, so its button is always active. Its chance text uses a
        // controller value parsed as an integer, which throws NumberFormatException if that value
        // is not numeric. A count of zero or less hides the description.
        if (PreferenceNames.decode("").equals(taskId)) {
            actionTv.setText(CoinTaskManager.getInstance().getText(taskId));
            actionTv.setBackgroundResource(R.drawable.bg_coin_task_btn_active);
            actionTv.setClickable(true);

            int signTimes = Integer.parseInt(ActsEnter.getControllerValue(PreferenceNames.decode("")));
            if (signTimes > 0) {
                chanceTv.setText(String.format(PreferenceNames.decode(""), signTimes));
            } else {
                view.findViewById(R.id.task_description).setVisibility(GONE);
            }
            return;
        }

        // Unfinished tasks whose reward is ready to collect show the pick text instead of the
        // usual action text.
        if (isNotFinished) {
            if (CoinTaskManager.getInstance().isCoinTaskFinished(taskId)) {
                actionTv.setText(getContext().getString(R.string.task_goto_pick));
            } else {
                actionTv.setText(CoinTaskManager.getInstance().getText(taskId));
            }
            actionTv.setBackgroundResource(R.drawable.bg_coin_task_btn_active);
            actionTv.setClickable(true);
        } else {
            // Finished rows get the done background, no click handling and white text; one id with
            // status 2 gets its own label.
            actionTv.setBackgroundResource(R.drawable.bg_coin_task_btn_done_shape);
            actionTv.setClickable(false);
            if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id()) && taskItemInfo.getStatus() == 2) {
                actionTv.setText(PreferenceNames.decode(""));
            } else {
                actionTv.setText(getResources().getText(R.string.task_has_been_picked));
            }
            actionTv.setTextColor(Color.WHITE);
        }
    }


    /**
     * Null input is logged and leaves the current rows in place. Otherwise all children are
     * removed before rebuilding, so repeated calls do not stack lists. Because it changes views,
     * it belongs on the UI thread.
     */
    public void applyTask(CoinsUserInfo coinsTaskInfo) {
        TLog.i(TaskView.class, PreferenceNames.decode(""), coinsTaskInfo);
        if (coinsTaskInfo == null) {
            return;
        }
        removeAllViews();
        addTaskContainer(coinsTaskInfo.getNewer_task_info(), coinsTaskInfo.getDaily_task(), coinsTaskInfo.getNew_user_task_info(), coinsTaskInfo.getFuneng_game());
    }

    /**
     * Can be called before or after applyTask, since the field is read at click time.
     */
    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.mListener = listener;
    }

}
