package com.bytedance.bdp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdp.appbase.AppContext;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the messages a mini-app sends (each a JSON text) into batches: an enabled handler buffers them until
 * isFull() (or flush()), then hands the batch on as one JSON array text (handleContent) and array
 * (handleArray). A sync handler buffers on the calling thread, else on its looper's thread.
 */
public abstract class MessageHandlerBase implements Handler.Callback {
    private static final int MSG_ADD = 1;
    private static final int MSG_FLUSH = 2;

    private static int handlerCount;

    protected final AppContext appContext;
    private final Handler handler;
    private final List<String> buffer = new ArrayList<>();

    public MessageHandlerBase(AppContext appContext, Looper looper) {
        this.appContext = appContext;
        this.handler = new Handler(looper, this);
    }

    public static int getHandlerCount() {
        return handlerCount;
    }

    public static void setHandlerCount(int count) {
        handlerCount = count;
    }

    public abstract void handleContent(String content);

    public abstract void handleArray(JSONArray array);

    public abstract boolean isEnabled();

    public abstract boolean isSync();

    public abstract boolean isFull();

    public List<String> getBuffer() {
        return buffer;
    }

    /** Takes one message; false when the handler is off. */
    public boolean send(String message) {
        if (!isEnabled()) {
            return false;
        }
        post(handler.obtainMessage(MSG_ADD, message));
        return true;
    }

    public void flush() {
        post(handler.obtainMessage(MSG_FLUSH));
    }

    private void post(Message msg) {
        if (isSync()) {
            handleMessage(msg);
        } else {
            msg.sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ADD) {
            buffer.add((String) msg.obj);
            if (isFull()) {
                flushBuffer();
            }
        } else if (msg.what == MSG_FLUSH) {
            flushBuffer();
        }
        return false;
    }

    private void flushBuffer() {
        if (buffer.isEmpty()) {
            return;
        }
        StringBuilder content = new StringBuilder("[");
        for (int i = 0; i < buffer.size(); i++) {
            content.append(i == 0 ? "" : ",").append(buffer.get(i));
        }
        content.append(']');
        buffer.clear();
        handleContent(content.toString());
        try {
            handleArray(new JSONArray(content.toString()));
        } catch (JSONException e) {
            Logger.e("MessageHandlerBase", e);
        }
    }
}
