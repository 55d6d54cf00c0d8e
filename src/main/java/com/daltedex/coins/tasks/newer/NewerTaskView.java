/*
 * Builds the vertical new-user coin task list from a CoinsUserInfo snapshot. applyTask decides
 * whether the whole view shows or hides, then clears it and calls addTaskContainer. That method
 * inflates one container and fills it, in order, with an optional red packet video row, an
 * optional ad material row, one row per eligible entry of the task list, and an optional envelope
 * row. Task rows get their button state and clicks from bindItemClickListener, which forwards to
 * the listener given to setOnTaskClickListener. One VideoAdAdapter is made at construction and
 * released only by destroy, while setTimer writes into the timer text of the latest inflated
 * container.
 */
package com.daltedex.coins.tasks.newer;

import android.app.Activity;
import android.content.Context;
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
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.benefit.common.BenefitEffectiveManager;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.OnTaskClickListener;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.lottery.R;
import com.game.baseutil.DimenUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewerTaskView extends LinearLayout {

    /**
     * Set through setOnTaskClickListener; while it is null, pressing a task button does nothing,
     * not even the stat event.
     */
    OnTaskClickListener mListener;
    /**
     * Reassigned on every addTaskContainer call that gets past its null checks, so after a rebuild
     * setTimer targets the new container; null until the first such call.
     */
    private TextView tvTimer;
    /**
     * One adapter shared by every red packet row built here; created by initVideoAd and released
     * by destroy.
     */
    private VideoAdAdapter mVideoAdAdapter;

    /**
     * Limits the envelope stat event to at most once per view instance, even though applyTask may
     * rebuild the list many times.
     */
    private boolean mHasDot = false;

    public NewerTaskView(Context context) {
        this(context, null);
        // The chained constructor has already created the adapter, so the null check in
        // initVideoAd turns this repeat call into a no-op.
        initVideoAd();
    }

    public NewerTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoAd();
    }

    public NewerTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initVideoAd();
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initVideoAd() {
        if (mVideoAdAdapter == null) {
            // The context is cast to Activity, so this view must be built with an Activity context
            // or construction throws ClassCastException.
            mVideoAdAdapter = new VideoAdAdapter((Activity) getContext(), TuUtil.getNewerCoinsTaskTu(getContext()), new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                }
            });
            mVideoAdAdapter.setLoadingDialog(new VideoLoadingDialog(getContext(), true));
        }
    }

    /**
     * Linear scan that returns true at the first item whose task id equals the PreferenceNames
     * key; an empty list gives false.
     */
    private boolean isHasTaskWatchVideo(List<CoinsUserInfo.TaskItemInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            CoinsUserInfo.TaskItemInfo taskItemInfo = list.get(i);
            if (PreferenceNames.get("").equals((taskItemInfo.getTask_id()))) {
                return true;
            }
        }
        return false;
    }

    public void applyTask(CoinsUserInfo coinsUserInfo) {
        TLog.i(NewerTaskView.class, PreferenceNames.get(""), coinsUserInfo);
        // Made visible before the null check, so a null argument leaves the view visible with
        // whatever rows it already had.
        setVisibility(View.VISIBLE);
        if(coinsUserInfo == null){
            return;
        }

        if (coinsUserInfo.getNewer_task_info() != null) {
            CoinsUserInfo.TaskInfo taskInfo = coinsUserInfo.getNewer_task_info();
            if (taskInfo != null && taskInfo.getTasks_detail() != null) {
                // A countdown of zero or less hides the whole view regardless of task progress.
                if (taskInfo.getActivity_countdown() <= 0) {
                    setVisibility(View.GONE);
                    return;
                }
                // Hides when every task is finished, no envelope row would be shown (redeem flag
                // on or envelopes disabled), and no ad row would be shown (no material, or a
                // non-matching controller value). For example, 4 finished of 4 with envelopes
                // disabled and no material hides the view; with material and a matching controller
                // value it rebuilds instead.
                if (taskInfo.getTotal_finish_tasks() == taskInfo.getTasks_detail().size() && (ActsEzalterUtil.redeem_25_7task_20201210() || !EnveplopEffectiveManager.isEnveplopEnable())
                        && (ZgAdHolder.getInstance().getMaterial(true) == null
                        || !PreferenceNames.get("").equals(ActsEnter.getControllerValue(PreferenceNames.get(""))))) {
                    setVisibility(View.GONE);
                    return;
                }

            }
        }

        // Clearing first keeps repeated applyTask calls from stacking containers.
        removeAllViews();
        addTaskContainer(coinsUserInfo.getNewer_task_info());
    }

    private void addTaskContainer(CoinsUserInfo.TaskInfo taskInfo) {
        // Returns before inflating, so tvTimer keeps pointing at the previous container.
        if (taskInfo == null || taskInfo.getTasks_detail() == null) {
            return;
        }

        List<CoinsUserInfo.TaskItemInfo> list = taskInfo.getTasks_detail();
        // Inflated without a parent, so layout params are set explicitly before it is attached at
        // the end.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_coin_newer_task_list, null);
        tvTimer = container.findViewById(R.id.tv_timer);
        // 包含红包任务的逻辑
        TextView title = container.findViewById(R.id.task_container_title_tv);
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            title.setText(PreferenceNames.get(""));
        } else {
            title.setText(PreferenceNames.get(""));
        }
        // Counts rows actually added; the container is attached only when this ends above zero.
        int count = 0;
        // only the first matching red packet task is considered
        for (CoinsUserInfo.TaskItemInfo taskItemInfo : list) {
            if (PreferenceNames.get("").equals(taskItemInfo.getTask_id())) {
                // The red packet row needs ads open, the task still below its limit, and at least
                // one sub task; otherwise nothing is added for it.
                if (AdUtils.isAdOpen() && taskItemInfo.getCurrent() < taskItemInfo.getLimit() && taskItemInfo.getSub_task() != null && taskItemInfo.getSub_task().size() > 0) {
                    CoinsNewRedPkgView redPkgView = new CoinsNewRedPkgView(getContext());
                    redPkgView.setId(R.id.coins_new_tesk_view);
                    redPkgView.setVideoAdAdapter(mVideoAdAdapter);
                    redPkgView.bind(taskItemInfo.getSub_task());
                    ((ViewGroup) container.findViewById(R.id.coin_new_task_list)).addView(redPkgView);//add redpkg view;
                    // Posts true on the LiveEventBus channel only when the red packet row was
                    // really added.
                    LiveEventBus.get(PreferenceNames.get("")).post(true);
                    count++;
                }
                // Breaks on the first id match whether or not a row was added, so later entries
                // with the same id are never looked at.
                break;
            }
        }

        //外插CPM
        if (ZgAdHolder.getInstance().getMaterial(true) != null && PreferenceNames.get("").equals(ActsEnter.getControllerValue(PreferenceNames.get("")))) {
            // Reached only when ad material exists and the controller value matches; the row
            // reuses the task item layout, but its click goes to NewerZgTaskClick with a synthetic
            // TaskItemInfo.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.coin_newer_task_item, null);
            TextView taskDescTv = itemView.findViewById(R.id.task_desc);
            TextView taskTipsTv = itemView.findViewById(R.id.task_chance);
            TextView taskNumberTv = itemView.findViewById(R.id.task_progress);
            ImageView iconView = itemView.findViewById(R.id.coin_task_icon);

            TextView openAppTv = itemView.findViewById(R.id.task_action);
            openAppTv.setText(PreferenceNames.get(""));
            IEmbeddedMaterial embeddedMaterial = ZgAdHolder.getInstance().getMaterial(true);
            CoinsUserInfo.TaskItemInfo taskItemInfo = new CoinsUserInfo.TaskItemInfo();
            // Media type 0 and any other value give the synthetic item different task ids and
            // texts.
            if (embeddedMaterial.getMediaType() == 0) {
                taskItemInfo.setTask_id(PreferenceNames.get(""));
                taskDescTv.setText(PreferenceNames.get("") + embeddedMaterial.getTitle());
                taskTipsTv.setText(String.format(PreferenceNames.get("")));
            } else {
                taskItemInfo.setTask_id(PreferenceNames.get(""));
                taskDescTv.setText(PreferenceNames.get("") + embeddedMaterial.getTitle());
                taskTipsTv.setText(String.format(PreferenceNames.get("")));
            }
            // Icon load failures are swallowed so the row is still added, just without an icon.
            try {
                Glide.with(getContext()).load(embeddedMaterial.getIconUrl()).into(iconView);
            } catch (Exception ignored) {

            }

            embeddedMaterial.onImpressionForCallToAction(itemView);
            String text = PreferenceNames.get("");
            taskNumberTv.setText(text);
            itemView.setOnClickListener(new NewerZgTaskClick(this, taskItemInfo, itemView));
            ((LinearLayout) container.findViewById(R.id.coin_new_task_list)).addView(itemView);
            count++;

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put(PreferenceNames.get(""), PreferenceNames.get(""));
            if (embeddedMaterial != null) {
                valueMap.put(PreferenceNames.get(""), embeddedMaterial.getMediaType());
                valueMap.put(PreferenceNames.get(""), embeddedMaterial.getDescription());
            }

            // Recorded each time the ad row is built, so once per rebuild that shows it, with the
            // material's media type and description.
            CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), valueMap);
        }

        //新手任务

        for (CoinsUserInfo.TaskItemInfo taskItemInfo : list) {
            // This id is the red packet task handled above, so it never gets a normal row.
            if (PreferenceNames.get("").equals(taskItemInfo.getTask_id())) {// special task
                continue;
            }

            // These two ids get rows only when the redeem flag is on.
            if (!ActsEzalterUtil.redeem_25_7task_20201210() && (PreferenceNames.get("").equals(taskItemInfo.getTask_id())
                    || PreferenceNames.get("").equals(taskItemInfo.getTask_id()))) {
                continue;
            }

            // 红包信封
            if (!EnveplopEffectiveManager.isEnveplopEnable()
                    && PreferenceNames.get("").equals(taskItemInfo.getTask_id())) {
                // The envelope task from the list is dropped while envelopes are disabled.
                continue;
            }

            if (!BenefitEffectiveManager.isBenefitEnable()
                    && PreferenceNames.get("").equals(taskItemInfo.getTask_id())) {
                continue;
            }

            // Ids with no button text in CoinTaskManager are skipped, so unknown tasks never
            // produce a row.
            if (TextUtils.isEmpty(CoinTaskManager.getInstance().getText(taskItemInfo.getTask_id()))) {
                continue;
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.coin_newer_task_item, null);

            // A task counts as done once current reaches or passes limit, e.g. 3 of 3 or 4 of 3.
            boolean done = taskItemInfo.getCurrent() >= taskItemInfo.getLimit();

            TextView taskDescTv = itemView.findViewById(R.id.task_desc);
            TextView taskTipsTv = itemView.findViewById(R.id.task_chance);
            TextView taskNumberTv = itemView.findViewById(R.id.task_progress);
            String text = "" + taskItemInfo.getCurrent() + PreferenceNames.get("") + taskItemInfo.getLimit();
            taskNumberTv.setText(text);
            taskDescTv.setText(taskItemInfo.getTitle());
            // has finished task.
            if (done) {
                itemView.findViewById(R.id.task_description).setVisibility(View.GONE);
            } else {
                try {
                    String descText = "";
                    // sub_title is parsed as a whole number, divided by 10000 and truncated:
                    // "25000" gives 2.5f, and BigDecimal.intValue yields 2. A null or non-numeric
                    // sub_title throws and falls through to the fallback text.
                    Long money = Long.parseLong(taskItemInfo.getSub_title());
                    float value = money / 10000.0f;
                    int temp = (int) (new BigDecimal(value).intValue());
                    descText = PreferenceNames.get("") + temp + PreferenceNames.get("");
                    taskTipsTv.setText(descText);
                } catch (Exception e) {
                    taskTipsTv.setText(String.format(PreferenceNames.get("")));
                }
            }
            count++;
            // Sets the icon and button state, and writes the same tips text again.
            bindItemClickListener(itemView, taskItemInfo);
            ((ViewGroup) container.findViewById(R.id.coin_new_task_list)).addView(itemView);
        }


        //红包信封
        if (!ActsEzalterUtil.redeem_25_7task_20201210() && EnveplopEffectiveManager.isEnveplopEnable()) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.coin_newer_task_item, null);
            TextView taskDescTv = itemView.findViewById(R.id.task_desc);
            TextView openAppTv = itemView.findViewById(R.id.task_action);
            TextView taskNumberTv = itemView.findViewById(R.id.task_progress);
            ImageView iconView = itemView.findViewById(R.id.coin_task_icon);

            taskDescTv.setText(PreferenceNames.get(""));
            taskNumberTv.setText(PreferenceNames.get(""));
            itemView.findViewById(R.id.task_description).setVisibility(View.GONE);
            openAppTv.setText(PreferenceNames.get(""));
            iconView.setImageResource(R.drawable.cv_task_icon_enveplop);

            openAppTv.setOnClickListener(new HundredEnveplopOpenClick(this));

            ((ViewGroup) container.findViewById(R.id.coin_new_task_list)).addView(itemView);
            count++;
            // Enveplop 信封任务，添加 Dot，同时上报事件
            if (!mHasDot) {
                mHasDot = true;
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put(PreferenceNames.get(""), PreferenceNames.get(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), valueMap);
            }
        }

        // With no rows the inflated container is discarded, and the view stays visible but empty
        // after removeAllViews.
        if (count > 0) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DimenUtil.dp2px(5), 0, 0);
            container.setLayoutParams(params);
            addView(container);
        }
    }

    /**
     * The done flag is captured at bind time, so later changes to the item's counters show only
     * after the next rebuild.
     */
    private void bindItemClickListener(View itemView, CoinsUserInfo.TaskItemInfo taskItemInfo) {
        TextView openAppTv = itemView.findViewById(R.id.task_action);
        ImageView iconView = itemView.findViewById(R.id.coin_task_icon);
        TextView taskTipsTv = itemView.findViewById(R.id.task_chance);

        String task_id = taskItemInfo.getTask_id();
        boolean done = taskItemInfo.getCurrent() >= taskItemInfo.getLimit();
        // setOnClickListener makes the button clickable, so the setClickable(false) for done rows
        // must run after it to keep them inert.
        openAppTv.setOnClickListener(view -> {
            if (mListener != null) {
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put(PreferenceNames.get(""), taskItemInfo.getTask_id());
                valueMap.put(PreferenceNames.get(""), "" + taskItemInfo.getCurrent());
                valueMap.put(PreferenceNames.get(""), "" + taskItemInfo.getLimit());
                CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), valueMap);

                // The stat event is recorded before the listener gets the task item and the
                // clicked view.
                mListener.onTaskClick(taskItemInfo, view);
            }
        });

        iconView.setImageResource(CoinTaskManager.getInstance().getIconResource(task_id));
        if (done) {
            itemView.findViewById(R.id.task_description).setVisibility(View.GONE);
        } else {
            try {
                String descText = "";
                Long money = Long.parseLong(taskItemInfo.getSub_title());
                float value = money / 10000.0f;
                int temp = (int) (new BigDecimal(value).intValue());
                descText = PreferenceNames.get("") + temp + PreferenceNames.get("");
                taskTipsTv.setText(descText);
            } catch (Exception e) {
                taskTipsTv.setText(String.format(PreferenceNames.get("")));
            }
        }

        if (done) {
            openAppTv.setBackgroundResource(R.drawable.bg_coin_task_btn_done_shape);
            openAppTv.setClickable(false);
            openAppTv.setText(getResources().getText(R.string.task_has_been_picked));
            openAppTv.setTextColor(0xffffffff);
        } else {
            // An unfinished row whose task CoinTaskManager already reports as finished shows the
            // pick-up text instead of its own action text.
            if (CoinTaskManager.getInstance().isCoinTaskFinished(task_id)) {
                openAppTv.setText(getContext().getString(R.string.task_goto_pick));
            } else {
                openAppTv.setText(CoinTaskManager.getInstance().getText(task_id));
            }
            openAppTv.setBackgroundResource(R.drawable.bg_coin_task_btn_active);
            openAppTv.setClickable(true);
        }
    }

    /**
     * Nothing else in this class releases the adapter, so owners must call this when the view is
     * discarded.
     */
    public void destroy() {
        if (mVideoAdAdapter != null) mVideoAdAdapter.destroy();
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Before the first rebuild with a task list, tvTimer is null and the text is dropped.
     */
    public void setTimer(String timer) {
        if (tvTimer != null) {
            tvTimer.setText(timer);
        }
    }

}
