/*
 * Lists withdrawal days as red-packet cells in a RecyclerView, with one day marked as selected.
 * The constructor copies the list and takes the selected index and the claimed flag. bindData
 * draws each cell from its position relative to selectedIndex and reports the selected item's
 * amount to the OnDaySelectListener, both while binding and on tap. markClaimed switches the
 * selected cell to a finished state and redraws every cell.
 */
package com.game.baseutil.withdraw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.tool.matrix_magicring.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WithdrawTaskAdapter extends RecyclerView.Adapter<WithdrawTaskAdapter.TaskViewHolder> {

    /**
     * A private copy of the list, so later changes to the caller's list are not seen; a null list
     * leaves it empty.
     */
    private List<WithdrawStatusModel.WithDraw25> items = new ArrayList<>();
    /**
     * Cells before this index count as withdrawn, the cell at it is the current day, and cells
     * after it are locked.
     */
    private int selectedIndex;
    private Context context;
    private OnDaySelectListener listener;
    /**
     * Affects only the selected cell: when true, that cell renders as done instead of showing the
     * video icon.
     */
    private boolean claimed;

    public WithdrawTaskAdapter(Context context, List<WithdrawStatusModel.WithDraw25> list, int selectedIndex, boolean claimed) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.claimed = claimed;
        if (list != null) {
            this.items.addAll(list);
        }
    }

    public interface OnDaySelectListener {
        /**
         * This adapter passes the selected item's amount here, not a position.
         */
        void onDaySelected(int index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws every cell, which also calls the listener again when the selected cell is rebound.
     */
    public void markClaimed() {
        this.claimed = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_withdraw_task_25, parent, false));
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.bindData(position);
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        View videoView;
        TextView dayIndexText;
        TextView countText;
        TextView statusText;
        ImageView redPacketIcon;
        ViewGroup redPacketLayout;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            dayIndexText = itemView.findViewById(R.id.tv_day_index);
            countText = itemView.findViewById(R.id.tv_count);
            videoView = itemView.findViewById(R.id.iv_video);
            statusText = itemView.findViewById(R.id.tv_status);
            redPacketIcon = itemView.findViewById(R.id.iv_red_packet);
            redPacketLayout = itemView.findViewById(R.id.layout_red_packet);
        }

        public void bindData(int index) {
            // Day labels count from 1, so position 0 reads 第1天.
            dayIndexText.setText(String.format("第%d天", index + 1));
            countText.setText(formatNumber(items.get(index).number));
            redPacketIcon.setImageResource(index == selectedIndex ? R.drawable.icon_withdraw_red_packet2 : R.drawable.icon_withdraw_red_packet);
            ViewGroup.LayoutParams layoutParams = redPacketLayout.getLayoutParams();
            // The selected cell is enlarged to 71x84 dp and the others stay at 65x76 dp. Both
            // sizes are set on every bind because holders are recycled.
            layoutParams.height = DimentionUtil.dp2px(index == selectedIndex ? 84 : 76);
            layoutParams.width = DimentionUtil.dp2px(index == selectedIndex ? 71 : 65);
            redPacketLayout.setLayoutParams(layoutParams);
            // Fires on every bind of the selected cell, so scrolling it back into view reports the
            // amount again. A listener set after the first bind misses that first call.
            if (index == selectedIndex) {
                if (listener != null) {
                    listener.onDaySelected(items.get(index).amount);
                }
            }
            // Earlier cells always show as done; the selected cell shows as done only after
            // claiming. Example: with selectedIndex 2 and claimed false, positions 0 and 1 read
            // 已提现 at half opacity, and positions 2 and above show the video icon.
            if (index < selectedIndex || (index == selectedIndex && claimed)) {
                videoView.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(index == selectedIndex ? "今日已抢光" : "已提现");
                itemView.setAlpha(0.5f);
            } else {
                videoView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                itemView.setAlpha(1f);
            }
            // index is captured at each bind, so the lambda uses the position it was bound at.
            // Taps on earlier cells do nothing, and without a listener no tap does anything.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    if (index == selectedIndex) {
                        listener.onDaySelected(items.get(index).amount);
                    } else if (index > selectedIndex) {
                        ToastUtil.showMessage(context, "上一个任务未完成");
                    }
                }
            });
        }
    }

    private String formatNumber(float number) {
        // Allows up to two decimals with no trailing zeros: 12.5 prints as 12.5 and 3.0 prints as
        // 3.
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return decimalFormat.format(number);
    }
}
