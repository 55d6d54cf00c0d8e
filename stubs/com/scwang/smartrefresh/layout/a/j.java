// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api.RefreshLayout,
// old package not served by a registry), under the short name the app's code uses: the layout a refresh
// listener is told about.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.d.c_2;

public interface j {
    /** setOnRefreshListener */
    j a(c_2 listener);

    /** autoRefresh */
    boolean b();

    /** finishRefresh */
    j c();

    /** finishRefresh(success) */
    j c(boolean success);
}
