// Stand-in for com.kaopiz.kprogresshud.KProgressHUD (KProgressHUD library, not served by a registry),
// under the short member names the app calls: a(Context) create, a(Style) setStyle, a(String) setLabel,
// a(boolean) setCancellable, a(int) setAnimationSpeed, a(float) setDimAmount, c() show, a() dismiss.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private int animationSpeed = 1;
    private float dimAmount;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    /** create */
    public static KProgressHUD a(Context context) {
        return new KProgressHUD(context);
    }

    /** setStyle */
    public KProgressHUD a(Style style) {
        this.style = style;
        return this;
    }

    /** setLabel */
    public KProgressHUD a(String label) {
        this.label = label;
        return this;
    }

    /** setCancellable */
    public KProgressHUD a(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** setAnimationSpeed */
    public KProgressHUD a(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    /** setDimAmount */
    public KProgressHUD a(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** show */
    public KProgressHUD c() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(40, 40, 40, 40);
            layout.setBackgroundColor(Color.parseColor("#B0000000"));
            // Style and animation speed are stored but never read here: show always adds a plain
            // ProgressBar, unlike KProgressHUD, whose indicator view follows the chosen style and
            // spins at the set speed.
            layout.addView(new ProgressBar(context));
            if (label != null) {
                TextView text = new TextView(context);
                text.setTextColor(Color.WHITE);
                text.setText(label);
                layout.addView(text);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancellable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(dimAmount);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /** dismiss */
    public void a() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
