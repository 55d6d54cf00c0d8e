// Stand-in for the Lighter highlight-guide library (me.samlss:lighter, not served by any registry):
// LighterParameter, one highlight (view id, shape, offsets, tip view and where it goes), made by its Builder a_2.
package me.samlss.lighter.b;

import android.view.View;

public class b_2 {
    public int highlightedViewId;
    public int tipLayoutId;
    public View tipView;
    public me.samlss.lighter.c.b_2 shape;
    public float xOffset;
    public float yOffset;
    public int tipViewRelativeDirection;
    public c_2 marginOffset;

    public static class a_2 {
        private final b_2 parameter = new b_2();

        public a_2 a(int highlightedViewId) {
            parameter.highlightedViewId = highlightedViewId;
            return this;
        }

        public a_2 b(int tipLayoutId) {
            parameter.tipLayoutId = tipLayoutId;
            return this;
        }

        public a_2 b(View tipView) {
            parameter.tipView = tipView;
            return this;
        }

        public a_2 a(me.samlss.lighter.c.b_2 shape) {
            parameter.shape = shape;
            return this;
        }

        public a_2 a(float xOffset) {
            parameter.xOffset = xOffset;
            return this;
        }

        public a_2 b(float yOffset) {
            parameter.yOffset = yOffset;
            return this;
        }

        public a_2 c(int direction) {
            parameter.tipViewRelativeDirection = direction;
            return this;
        }

        public a_2 a(c_2 marginOffset) {
            parameter.marginOffset = marginOffset;
            return this;
        }

        public b_2 a() {
            return parameter;
        }
    }
}
