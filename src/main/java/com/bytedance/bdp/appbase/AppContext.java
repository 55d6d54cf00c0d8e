/*
 * Holds one mini-app's state: the application context, its AppInfoEntity, a type-keyed map of
 * components and a weak reference to the activity it shows in. The constructor builds each
 * component with this context and registers it, so a component can find the others through
 * getService or getComponent. Both read the same ConcurrentHashMap, so a lookup on any thread sees
 * the registrations made here and any made later through registerService.
 */
package com.bytedance.bdp.appbase;

import android.app.Activity;
import android.content.Context;

import com.bytedance.bdp.ActivityDialogApi;
import com.bytedance.bdp.ContextService;
import com.bytedance.bdp.FileDataService;
import com.bytedance.bdp.FileService;
import com.bytedance.bdp.FileStorage;
import com.bytedance.bdp.LoginServiceImpl;
import com.bytedance.bdp.PackageManagerHelper;
import com.bytedance.bdp.PermissionManager;
import com.bytedance.bdp.SandboxFileStorage;
import com.bytedance.bdp.SystemInfo;
import com.bytedance.bdp.UserService;
import com.bytedance.bdp.appbase.base.BaseContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context of one running mini-app: the Android context, the app's description, the activity it shows in
 * and its components (file storage and service, system info, login, permissions...), looked up by type.
 * getService and getComponent name the same lookup.
 */
public class AppContext implements BaseContext {
    private final Context context;
    private final AppInfoEntity appInfo;
    private final ConcurrentHashMap<Class<?>, Object> components = new ConcurrentHashMap<>();
    private WeakReference<Activity> currentActivity;

    public AppContext(Context context, AppInfoEntity appInfo) {
        // Keeps the application context, not the one passed in, so holding this object does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        registerService(FileStorage.class, new SandboxFileStorage(this));
        registerService(FileService.class, new FileDataService(this));
        registerService(SystemInfo.class, new SystemInfo(this));
        registerService(PackageManagerHelper.class, new PackageManagerHelper(this));
        registerService(PermissionManager.class, new PermissionManager(this));
        // LoginServiceImpl is stored under the ActivityDialogApi key, so
        // getService(ActivityDialogApi.class) finds it and a lookup by its own class does not.
        registerService(ActivityDialogApi.class, new LoginServiceImpl(this));
        registerService(ContextService.class, new ContextService(this));
        registerService(UserService.class, new UserService(this));
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public <T> void registerService(Class<T> type, T component) {
        // A second registration for the same type replaces the first. A null component makes
        // ConcurrentHashMap throw NullPointerException.
        components.put(type, component);
    }

    /** The component registered for the type, or null. */
    public <T> T getService(Class<T> type) {
        return type.cast(components.get(type));
    }

    public <T> T getComponent(Class<T> type) {
        return getService(type);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        // Only a weak reference is kept, so a finished activity can be collected, and
        // getCurrentActivity then returns null.
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }
}
