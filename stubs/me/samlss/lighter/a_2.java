// Stand-in for the Lighter highlight-guide library (me.samlss:lighter, not served by any registry):
// Lighter, a layer over the screen that highlights views one after another with a tip beside each.
package me.samlss.lighter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    private final ViewGroup root;
    private final List<me.samlss.lighter.b.b_2> highlights = new ArrayList<>();
    private boolean autoNext = true;
    private int backgroundColor = 0xB3000000;
    private me.samlss.lighter.a.b_2 clickListener;
    private me.samlss.lighter.a.c_2 lighterListener;
    private FrameLayout layer;
    private int index = -1;

    private a_2(ViewGroup root) {
        this.root = root;
    }

    public static a_2 a(Activity activity) {
        return new a_2((ViewGroup) activity.getWindow().getDecorView());
    }

    public static a_2 a(ViewGroup root) {
        return new a_2(root);
    }

    public a_2 a(boolean autoNext) {
        this.autoNext = autoNext;
        return this;
    }

    public a_2 a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public a_2 a(me.samlss.lighter.a.b_2 listener) {
        this.clickListener = listener;
        return this;
    }

    public a_2 a(me.samlss.lighter.a.c_2 listener) {
        this.lighterListener = listener;
        return this;
    }

    public a_2 a(me.samlss.lighter.b.b_2... parameters) {
        highlights.addAll(Arrays.asList(parameters));
        return this;
    }

    /** Shows the first highlight. */
    public void c() {
        if (layer != null || highlights.isEmpty()) {
            return;
        }
        layer = new FrameLayout(root.getContext());
        layer.setBackgroundColor(backgroundColor);
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (layer == null) {
                return;
            }
            if (autoNext && index + 1 < highlights.size()) {
                showAt(index + 1);
            } else {
                a();
            }
        });
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showAt(0);
    }

    /** Dismisses the layer. */
    public void a() {
        if (layer == null) {
            return;
        }
        root.removeView(layer);
        layer = null;
        if (lighterListener != null) {
            lighterListener.onDismiss();
        }
    }

    private void showAt(int i) {
        index = i;
        layer.removeAllViews();
        me.samlss.lighter.b.b_2 parameter = highlights.get(i);
        View tip = parameter.tipView;
        if (tip == null && parameter.tipLayoutId != 0) {
            tip = LayoutInflater.from(root.getContext()).inflate(parameter.tipLayoutId, layer, false);
        }
        View target = root.findViewById(parameter.highlightedViewId);
        if (tip != null) {
            if (tip.getParent() instanceof ViewGroup) {
                ((ViewGroup) tip.getParent()).removeView(tip);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (target != null) {
                int[] targetXY = new int[2];
                int[] rootXY = new int[2];
                target.getLocationInWindow(targetXY);
                root.getLocationInWindow(rootXY);
                lp.leftMargin = targetXY[0] - rootXY[0] + (int) parameter.xOffset;
                lp.topMargin = targetXY[1] - rootXY[1] + target.getHeight() + (int) parameter.yOffset;
            }
            if (parameter.marginOffset != null) {
                lp.leftMargin += parameter.marginOffset.left;
                lp.topMargin += parameter.marginOffset.top;
            }
            layer.addView(tip, lp);
        }
        if (lighterListener != null) {
            lighterListener.onShow(i);
        }
    }
}
