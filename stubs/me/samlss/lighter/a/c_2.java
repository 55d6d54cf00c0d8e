// Stand-in for the Lighter highlight-guide library (me.samlss:lighter, not served by any registry):
// OnLighterListener, told when a highlight shows and when the guide is dismissed.
package me.samlss.lighter.a;

public interface c_2 {
    void onShow(int index);

    void onDismiss();
}
