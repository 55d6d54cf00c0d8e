// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh.layout.listener.OnRefreshListener,
// old package not served by a registry), under the short name the app's code uses.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface c_2 {
    void onRefresh(j refreshLayout);
}
