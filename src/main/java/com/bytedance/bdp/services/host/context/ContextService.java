package com.bytedance.bdp.services.host.context;

import android.app.Application;

/**
 * The host's service that hands out its Application.
 */
public interface ContextService {
    Application getApplication();
}
