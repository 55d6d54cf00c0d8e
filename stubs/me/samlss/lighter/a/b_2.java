// Stand-in for the Lighter highlight-guide library (me.samlss:lighter, not served by any registry):
// OnLighterViewClickListener, told when the guide layer is clicked.
package me.samlss.lighter.a;

import android.view.View;

public interface b_2 {
    void onClick(View view);
}
