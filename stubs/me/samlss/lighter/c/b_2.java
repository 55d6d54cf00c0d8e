// Stand-in for the Lighter highlight-guide library (me.samlss:lighter, not served by any registry):
// RectShape, a rounded rectangle around the highlighted view.
package me.samlss.lighter.c;

public class b_2 {
    public final float xRadius;
    public final float yRadius;
    public final float blurRadius;

    public b_2(float xRadius, float yRadius, float blurRadius) {
        this.xRadius = xRadius;
        this.yRadius = yRadius;
        this.blurRadius = blurRadius;
    }
}
