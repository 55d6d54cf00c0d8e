/*
 * Shows a feedback form. On submit it records the trimmed text with the caller's source tag as a
 * stat event, then thanks the user and closes. The source tag travels in the intent extra that
 * start sets.
 */
package com.daltedex.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The feedback page: the user writes what went wrong and sends it; it is recorded with the page it
 * came from.
 */
public class FeedBackActivity extends BaseFragmentActivity {
    private static final String EXTRA_FROM = "extra_feedback_from";

    public static void start(Context context, String from) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // A context that is not an activity, such as the application context, has no task to join,
        // so the page needs FLAG_ACTIVITY_NEW_TASK to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarWhite(this);
        setContentView(R.layout.feedback_activity);
        ((TextView) findViewById(R.id.func_bar_title)).setText("意见反馈");
        findViewById(R.id.func_bar_back).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            // Trimming first makes input of only spaces count as empty, so it is refused with a
            // toast and the page stays open.
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessageInCenter(this, "请输入反馈内容");
                return;
            }
            Map<String, Object> values = new HashMap<>();
            values.put("event", "feedback_submit");
            // from is null when the page was opened without start's extra.
            values.put("from", getIntent().getStringExtra(EXTRA_FROM));
            values.put("content", content);
            StatRecorder.record("path_feedback", values);
            ToastUtil.showMessageInCenter(this, "感谢您的反馈");
            finish();
        });
    }
}
