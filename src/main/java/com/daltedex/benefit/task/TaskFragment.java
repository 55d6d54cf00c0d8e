/*
 * Lists watch-video tasks and runs one rewarded video per tap. Tasks come from the arguments
 * bundle at view creation or from bindData, and render rebuilds one row per task. A tap requests a
 * video through a single VideoAdAdapter made on first use. On reward the task id goes to
 * BenefitDataHelper.finishTask, and on success the hosting BenefitActivity reloads its data, which
 * is how new counts reach this list. The adapter is destroyed with the fragment.
 */
package com.daltedex.benefit.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.benefit.BenefitActivity;
import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.TaskFinishReqBean;
import com.daltedex.benefit.model.bean.TaskFinishResBean;
import com.daltedex.lottery.R;

import java.util.ArrayList;

/**
 * The benefit center's watch-video tasks: each row shows its count out of the daily limit; a video watched
 * finishes the task with the server and the center reloads.
 */
public class TaskFragment extends Fragment {
    /**
     * Key under which withTasks stores the list and onCreateView reads it back.
     */
    static final String ARG_TASKS = "tasks";

    private ArrayList<BenefitTaskEntity> mTasks = new ArrayList<>();
    private LinearLayout mList;
    private VideoAdAdapter mAdAdapter;

    public static TaskFragment newInstance(ArrayList<BenefitTaskEntity> tasks) {
        return withTasks(new TaskFragment(), tasks);
    }

    /**
     * Shared with TaskFragment2 so both kinds keep the list under the same argument key and return
     * their own type.
     */
    static <T extends TaskFragment> T withTasks(T fragment, ArrayList<BenefitTaskEntity> tasks) {
        Bundle args = new Bundle();
        // The list is stored as Serializable, so BenefitTaskEntity must stay Serializable.
        args.putSerializable(ARG_TASKS, tasks);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses return another layout here; it must still contain benefit_task_list, or mList is
     * null and no rows are drawn.
     */
    protected int layoutId() {
        return R.layout.fragment_benefit_task;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId(), container, false);
        mList = root.findViewById(R.id.benefit_task_list);
        // When present, the argument list replaces any list given through bindData before the view
        // existed.
        if (getArguments() != null && getArguments().getSerializable(ARG_TASKS) != null) {
            mTasks = (ArrayList<BenefitTaskEntity>) getArguments().getSerializable(ARG_TASKS);
        }
        render();
        return root;
    }

    public void bindData(ArrayList<BenefitTaskEntity> tasks) {
        mTasks = tasks;
        render();
    }

    private void render() {
        // A null list from bindData is ignored and the old rows stay.
        if (mList == null || mTasks == null) {
            return;
        }
        mList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mList.getContext());
        for (BenefitTaskEntity task : mTasks) {
            View item = inflater.inflate(R.layout.item_benefit_task, mList, false);
            ((TextView) item.findViewById(R.id.benefit_task_progress)).setText(
                    getString(R.string.benefit_task_progress, task.count, task.limit));
            TextView btn = item.findViewById(R.id.benefit_task_btn);
            // A disabled button takes no touch clicks, so a finished task starts no video although
            // its listener is set.
            btn.setEnabled(task.enable);
            btn.setText(task.enable ? R.string.benefit_task_go : R.string.benefit_task_done);
            // Each lambda holds its own row's task, so the id sent on reward is the one tapped.
            btn.setOnClickListener(v -> watchVideo(task));
            mList.addView(item);
        }
    }

    private void watchVideo(BenefitTaskEntity task) {
        Activity activity = getActivity();
        // With no activity attached there is nothing to play the video on, so the tap is ignored.
        if (activity == null) {
            return;
        }
        // One adapter is made and reused for every tap; its callback is empty because the reward
        // path is passed per request below.
        if (mAdAdapter == null) {
            mAdAdapter = new VideoAdAdapter(activity, TuUtil.getWatchVideoTaskTu(activity), new VideoRequestCallback() {
            });
            mAdAdapter.setLoadingDialog(new VideoLoadingDialog(activity, false));
        }
        mAdAdapter.requestAd(new IAdStateChange() {
            @Override
            public void doReward() {
                BenefitDataHelper.finishTask(new BenefitDataHelper.IResponse<TaskFinishResBean>() {
                    @Override
                    public void onSuccess(TaskFinishResBean response) {
                        // Checked when the server answers; if the fragment is detached or hosted
                        // elsewhere, nothing reloads.
                        if (getActivity() instanceof BenefitActivity) {
                            ((BenefitActivity) getActivity()).loadData(false);
                        }
                    }

                    // A failed finish is dropped, and the rows keep their old counts until the
                    // next load.
                    @Override
                    public void onFail(int errorType, int errorCode) {
                    }
                }, new TaskFinishReqBean(task.taskId));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no video was ever requested.
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
    }
}
