/*
 * Shows a scrollable strip of flash-style thumbnails, previews the selected style as a looping
 * animation on a phone mock-up, and saves it as the active flash show once permissions, network
 * and an optional rewarded video allow. On create, download() fetches a config URL and downloads a
 * JSON config handled by ConfigFileHandler, which starts one zip download per new resource, each
 * reported to a ZipDownloadHandler. Both handlers share the pending, success and failed name lists
 * under a class-wide lock, and tryHandleResult persists the merged names and config version once
 * nothing is pending. The preview loops by posting startPreviewAnimation and hidePreviewAnimation
 * to each other with 2000 ms delays, and shows a loading spinner that retries every 500 ms while
 * an animation's folder is missing. mLastSelectedItemPos ties the adapter, preview and save flow
 * together, and mName, set by the preview, is the value the save step persists.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.downloadtools.SingleFileDownloader;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.GetFlashLightConfigUrl;
import com.daltedex.module_callershow.showdetail.flash.view.CustomFlashContainer;
import com.daltedex.module_callershow.showdetail.flash.view.FlashView;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.module_callershow.util.ModuleUsageUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventRegisterReceiveNoti;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.module_callershow.util.ZipUtils;
import com.daltedex.module_callershow.widget.PermissionCheckDialog;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.PreferenceNames;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.lighter.a.b_2;
import me.samlss.lighter.b.c_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FlashPreviewActivity extends BaseAppCompatActivity {
    private static final String CONFIG_URL = PreferenceNames.get("");
    private static final String CONFIG_FILE_NAME = PreferenceNames.get("");
    /**
     * Downloaded animations live under the app's external cache directory; when that directory is
     * unavailable the prefix falls back to an empty string, so the static initializer does not
     * dereference null.
     */
    private static final String SD_PATH = BaseUtil.getAppContext().getExternalCacheDir() != null ? BaseUtil.getAppContext().getExternalCacheDir().getAbsolutePath() : "";
    public static final String FLASH_LIGHT_PATH = SD_PATH + File.separator + PreferenceNames.get("");
    /**
     * Thumbnail drawables, parallel to indexSuffixes: entry i shows the thumbnail whose animation
     * folder name ends in indexSuffixes[i], so both arrays must keep the same length and order for
     * the chosen flag value.
     */
    private static final int[] ids = CallerEntry.flashShowEnable() ? new int[]{
            R.drawable.flash_light_10,
            R.drawable.flash_light_12,
            R.drawable.flash_light_13,
            R.drawable.flash_light_14,

            R.drawable.flash_light_11,
            R.drawable.flash_light_2,
            R.drawable.flash_light_4,
            R.drawable.flash_light_5,


            R.drawable.flash_light_1,
            R.drawable.flash_light_6,
            R.drawable.flash_light_7

    } : new int[]{
            R.drawable.flash_light_10,
            R.drawable.flash_light_11,
            R.drawable.flash_light_2,
            R.drawable.flash_light_4,
            R.drawable.flash_light_5,
            R.drawable.flash_light_1,
            R.drawable.flash_light_6,
            R.drawable.flash_light_7
    };


    /**
     * Suffix per strip position, used by startPreviewAnimation to build mName; with
     * flashShowEnable() true, position 4 maps to suffix 11, matching flash_light_11 at ids[4].
     */
    private static final int[] indexSuffixes = CallerEntry.flashShowEnable() ? new int[]{10, 12, 13, 14, 11, 2, 4, 5, 1, 6, 7} : new int[]{10, 11, 2, 4, 5, 1, 6, 7};

    private static String TYPE = PreferenceNames.get("");
    ConstraintLayout mRootView;


    /**
     * Runs on the main looper because it is constructed inside a callback observed on the main
     * thread; it parses the downloaded config and fans out one zip download per resource that is
     * not already on disk.
     */
    private class ConfigFileHandler extends Handler {
        public ConfigFileHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 is handled as a completed download; -1 and -3 are only logged, so a failed
            // config download leaves the stored version and resource lists untouched.
            switch (msg.what) {
                case 200:
                    Log.e(FlashPreviewActivity.class.getName(), PreferenceNames.get(""));
                    File file = new File(FLASH_LIGHT_PATH + File.separator + PreferenceNames.get(""));
                    // Rebuilds the file line by line, appending a newline to each; if reading
                    // fails, content stays empty and the JSONObject constructor below throws
                    // JSONException, which the second catch absorbs.
                    String content = "";
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        InputStreamReader inputStreamReader = new InputStreamReader(fis);
                        BufferedReader reader = new BufferedReader(inputStreamReader);
                        String tmp = "";
                        while ((tmp = reader.readLine()) != null) {
                            content += tmp + '\n';
                        }
                        fis.close();
                    } catch (IOException e1) {
                    }
                    try {
                        JSONObject json = new JSONObject(content);
                        int oldVersion = PrefUtil.getKeyInt(PreferenceNames.get(""), 0);
                        mConfigVersion = (int) json.get(PreferenceNames.get(""));
                        // A version of -1 acts as an off switch: the flag is stored as false and
                        // nothing is downloaded.
                        if (mConfigVersion == -1) {
                            PrefUtil.setKey(PreferenceNames.get(""), false);
                            return;
                        }
                        PrefUtil.setKey(PreferenceNames.get(""), true);
                        // Only a strictly newer version triggers downloads; with a stored version
                        // of 3, a config version of 3 returns here while 4 goes on.
                        if (mConfigVersion <= oldVersion) {
                            // Not changed, no need to download.
                            return;
                        }
                        JSONArray resourceList = (JSONArray) json.get(PreferenceNames.get(""));
                        // Clearing all three lists starts a fresh batch, so tryHandleResult only
                        // judges the results of this config's downloads.
                        mPendingResourceList.clear();
                        mSuccessResourceList.clear();
                        mFailedResourceList.clear();
                        for (int i = 0; i < resourceList.length(); i++) {
                            JSONObject jsonObject = resourceList.getJSONObject(i);
                            String zipUrl = jsonObject.getString(PreferenceNames.get(""));
                            String name = jsonObject.getString(PreferenceNames.get(""));
                            File flashFile = new File(FLASH_LIGHT_PATH + File.separator + name + PreferenceNames.get(""));
                            // Entries whose resolved zip path would land outside FLASH_LIGHT_PATH,
                            // such as a name containing parent-directory segments, are skipped
                            // before any download starts.
                            if (!isInsideFlashLightPath(flashFile)) {
                                continue;
                            }
                            zipUrlMap.put(name, zipUrl);
                            boolean find = false;
                            // A resource whose name is already in the stored success list and
                            // whose folder still exists is not downloaded again.
                            List<String> storedNameList = getCurrentSuccessNames();
                            for (String n : storedNameList) {
                                if (n.equals(name)) {
                                    find = true;
                                    break;
                                }
                            }
                            if (!find) {
                                // Add into pending list first.
                                synchronized (FlashPreviewActivity.class) {
                                    mPendingResourceList.add(name);
                                }
                                SingleFileDownloader downloader = new SingleFileDownloader(zipUrl, flashFile, 1001, new ZipDownloadHandler(flashFile));
                                downloader.download();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case -1:
                    Log.e(FlashPreviewActivity.class.getName(), PreferenceNames.get(""));
                    break;
                case -3:
                    Log.e(FlashPreviewActivity.class.getName(), PreferenceNames.get(""));
                    break;
            }
        }
    }

    /**
     * Unzips one downloaded archive and moves its resource name from pending to success or failed;
     * the name must match the one added to the pending list for removal to work.
     */
    private class ZipDownloadHandler extends Handler {
        private File file;
        private String name;

        public ZipDownloadHandler(File f) {
            this.file = f;
            // Strips the configured suffix from the file name, so a zip built as name plus suffix
            // maps back to the plain resource name used in the lists.
            this.name = f.getName().replace(PreferenceNames.get(""), "");
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Holds the class-wide lock, the same one ConfigFileHandler takes when adding to the
            // pending list, while the three lists change.
            synchronized (FlashPreviewActivity.class) {
                switch (msg.what) {
                    case 200:
                        try {
                            // Extracts into FLASH_LIGHT_PATH, giving the folder
                            // startPreviewAnimation checks; the zip is deleted only after a
                            // successful unzip.
                            ZipUtils.unzip(file.getAbsolutePath(), FLASH_LIGHT_PATH);
                            file.delete();
                            mSuccessResourceList.add(name);
                            mPendingResourceList.remove(name);
                            tryHandleResult();
                        } catch (IOException e) {
                            mFailedResourceList.add(name);
                            mPendingResourceList.remove(name);
                            e.printStackTrace();
                            TLog.e(TAG, PreferenceNames.get(""));
                        }
                        break;
                    // Download failures count as failed resources and still call tryHandleResult,
                    // so the batch can finish once the last pending entry is removed.
                    case -1:
                    case - 3:
                        mFailedResourceList.add(name);
                        mPendingResourceList.remove(name);
                        tryHandleResult();
                        break;
                }
            }
        }
    }

    /**
     * Compares canonical paths so that symbolic links and relative segments are resolved first;
     * appending the separator to the base keeps a sibling directory with the same prefix from
     * matching, and any IOException counts as outside.
     */
    private static boolean isInsideFlashLightPath(File f) {
        try {
            String base = new File(FLASH_LIGHT_PATH).getCanonicalPath();
            return f.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Joins names with a configured separator after sorting; an empty list yields an empty string.
     * The sort happens in place, so the caller's list is reordered.
     */
    private static String List2String(ArrayList<String> List) {
        if (List.size() == 0) {
            return "";
        }
        String result = "";
        Collections.sort(List);
        for (int i = 0; i < List.size(); i++) {
            if (i == 0) result += List.get(i);
            else result += PreferenceNames.get("") + List.get(i);
        }
        return result;
    }

    class FlashViewAdapter extends RecyclerView.Adapter<FlashViewViewHolder> {

        /**
         * Start position for the endless strip, aligned to a multiple of the real count so it maps
         * to real position 0; with 11 items, 1073741823 % 11 is 0, giving 1073741823, and with 8
         * items it gives 1073741823 - 7 = 1073741816.
         */
        public int getFirstItem() {
            final int half = Integer.MAX_VALUE / 2;
            final int mod = half % getRealCount();
            return half - mod;
        }

        @Override
        public int getItemCount() {
            // With the flag on, the strip reports Integer.MAX_VALUE items so it can scroll in both
            // directions from the middle; getRealPosition folds every adapter position back into
            // ids.
            return CallerEntry.flashShowEnable() ? Integer.MAX_VALUE : getRealCount();
        }

        public int getRealCount() {
            return ids.length;
        }

        /**
         * Maps an adapter position to an index into ids; with 11 items, position 1073741830
         * becomes 7.
         */
        public int getRealPosition(int position) {
            return position % getRealCount();
        }

        /**
         * Records the 1-based choice, stores the real index as the current selection, restarts the
         * preview on the next frame and rebinds all rows so only the matching row shows its
         * highlight.
         */
        public void selectItem(int position) {
            Map<String, Object> recordValues = new HashMap<>();
            recordValues.put(PreferenceNames.get(""), getRealPosition(position) + 1);
            NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), recordValues);
            mLastSelectedItemPos = getRealPosition(position);
            // 根据position更新动画加载器
            mMobileBg.post(mStartPreviewAnimateRunnable);
            // A full rebind is needed because the previously highlighted row is not tracked
            // separately.
            notifyDataSetChanged();
            ModuleUsageUtil.FlashShow.recordChangeStyle(mLastSelectedItemPos + "");
        }

        @Override
        public FlashViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_item_flash_float_preview, parent, false);
            return new FlashViewViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FlashViewViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Every adapter position with the same real index shows the highlight, which keeps
            // repeated copies in the endless strip consistent.
            if (getRealPosition(position) == mLastSelectedItemPos) {
                holder.mSelectedBg.setVisibility(View.VISIBLE);
            } else {
                holder.mSelectedBg.setVisibility(View.GONE);
            }
            holder.mPreviewImg.setImageResource(ids[getRealPosition(position)]);
            holder.bgIv.setImageResource(CallerEntry.flashShowEnable() ? R.drawable.cs_flash_preview_bg_blue : R.drawable.cs_flash_preview_bg);
            // The listener captures this row's bound position, so a tap selects the style shown in
            // that row.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    selectItem(getRealPosition(position));
                }
            });
        }
    }

    class FlashViewViewHolder extends RecyclerView.ViewHolder {

        private View mRootView;
        private ImageView mPreviewImg;
        private ImageView bgIv;
        private TextView mSelectedBg;

        public FlashViewViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mPreviewImg = (ImageView) itemView.findViewById(R.id.flash_preview_img);
            mSelectedBg = (TextView) itemView.findViewById(R.id.flash_preview_select_bg);
            bgIv = (ImageView) itemView.findViewById(R.id.iv_background);
        }
    }

    /**
     * Adds 10 dp on the left of every item to space the thumbnails.
     */
    class DecorView extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = DimentionUtil.dp2px(10);
        }
    }

    /**
     * Holds the config-URL request so it is tied to this activity's subscriptions.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Resource name to zip URL, filled for each accepted config entry.
     */
    private Map<String, String> zipUrlMap = new HashMap<>();

    private View mSaveBtn;
    private TextView mSettingTv;
    private LottieAnimationView mMobileBg;
    private RecyclerView mRecyclerView;
    private ConstraintLayout mLoadingWrapper;
    private LottieAnimationView mLoadingAnimationView;


    /**
     * Shared Runnables let each step remove the other's pending post before scheduling, so at most
     * one of a given instance is pending per view.
     */
    private final Runnable mStartPreviewAnimateRunnable = new Runnable() {
        @Override
        public void run() {
            startPreviewAnimation();
        }
    };

    private final Runnable mHidePreviewAnimateRunnable = new Runnable() {
        @Override
        public void run() {
            hidePreviewAnimation();
        }
    };

    /**
     * Set when the permission dialog is shown; onResume uses it to resume the save flow after the
     * user returns.
     */
    private boolean isPenddingSet = false;
    private String mName;
    private TextView mBackView;

    /**
     * Written from main-looper handlers under the class lock; ConfigFileHandler clears them at the
     * start of each new config version.
     */
    private volatile List<String> mPendingResourceList = new ArrayList<>();
    private volatile List<String> mSuccessResourceList = new ArrayList<>();
    private volatile List<String> mFailedResourceList = new ArrayList<>();

    /**
     * Version from the last parsed config; tryHandleResult persists it once every download in the
     * batch has finished.
     */
    private int mConfigVersion = 0;
    private VideoAdAdapter videoAdAdapter;
    /**
     * Launch source taken from the intent extra; onDestroy compares it against a configured value.
     */
    private String type = "";

    /**
     * Order matters: views are found before bindEvents and initRV use them, and initViews calls
     * showGuide, which sets mInnerShowAble before initRV's selectItem posts the first preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CallerEntry.flashShowEnable() ? R.layout.cs_activity_flash_preview_2 : R.layout.cs_activity_flash_preview);
        StatusBarUtil.setTransparentStatusBar(this, true);
        HashMap<String, Object> values = new HashMap<>();
        values.put(PreferenceNames.get(""), PreferenceNames.get(""));
        NewStatRecorder.recordEvent(PreferenceNames.get(""), values);
        NewStatRecorder.recordEvent(PreferenceNames.get(""), String.format(PreferenceNames.get(""), PreferenceNames.get("")), new HashMap<>());
        if (null != getIntent() && !TextUtils.isEmpty(getIntent().getStringExtra(TYPE))) {
            type = getIntent().getStringExtra(TYPE);
        }
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
        // The network request is asynchronous and its result is delivered on the main thread, so
        // the handlers that call showLoading run after the views are bound.
        download();
        initViews();
        bindEvents();
        initRV();
        initVideoAd();
    }

    /**
     * The callback's onReward only calls super; the actual reward action is passed per request in
     * goVideoAd.
     */
    private void initVideoAd() {
        videoAdAdapter = new VideoAdAdapter(this, AdModuleConstant.getSetFlashDrawAdTu(), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, true));
    }

    /**
     * Makes sure the resource directory exists, then fetches the config URL and downloads the
     * config file, which hands off to ConfigFileHandler.
     */
    private void download() {
        final File file = new File(FLASH_LIGHT_PATH);
        final File configFile = new File(FLASH_LIGHT_PATH + File.separator + CONFIG_FILE_NAME);
        // When the directory or the config file is missing, the stored version is reset to 0, so
        // any config with a positive version downloads every resource again.
        if (!file.exists()) {
            file.mkdir();
            PrefUtil.setKey(PreferenceNames.get(""), 0);
        } else if (!configFile.exists()) {
            PrefUtil.setKey(PreferenceNames.get(""), 0);
        }
        // retry(3) resubscribes up to three times after an error, so the URL request is tried at
        // most four times before the error callback runs.
        Subscription subscription = NetHandler.createService(CallerService.class).getConfigUrl(CallerEntry.getToken()).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse<GetFlashLightConfigUrl>>() {
            @Override
            public void call(BaseResponse<GetFlashLightConfigUrl> getFlashLightConfigUrlBaseResponse) {
                TLog.i(TAG, PreferenceNames.get(""));
                SingleFileDownloader downloader = new SingleFileDownloader(getFlashLightConfigUrlBaseResponse.result.url, configFile, 1, new ConfigFileHandler());
                downloader.download();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If the URL request still fails, the config is downloaded from a fixed configured
                // URL into the same file with the same handler.
                SingleFileDownloader downloader = new SingleFileDownloader(PreferenceNames.get(""), configFile, 1, new ConfigFileHandler());
                downloader.download();
                TLog.e(TAG, PreferenceNames.get("") + throwable.getMessage());
                TLog.printStackTrace(throwable);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * mRootView is only looked up in the flag-on layout, and only the flag-on branch of showGuide
     * uses it.
     */
    private void initViews() {
        if (CallerEntry.flashShowEnable()) {
            mRootView = findViewById(R.id.cl_main_root);
        }
        mSaveBtn = findViewById(R.id.flash_save_btn);
        mSettingTv = findViewById(R.id.tv_setting);
        mMobileBg = findViewById(R.id.mobile_preview_lottie);
        mRecyclerView = findViewById(R.id.preview_recycler_view);
        mBackView = findViewById(R.id.cs_preview_dialog_back);
        mBackView.setTypeface(TouchPalTypeface.ICON1_V6);
        mLoadingWrapper = findViewById(R.id.loading_wrapper);
        mLoadingAnimationView = findViewById(R.id.lottie_loading_view);
        mVideoIv = findViewById(R.id.iv_ad_video);
        mCustomFlashContainer = findViewById(R.id.custom_flash_container);
        mGuideFlashView = findViewById(R.id.guide_mobile_preview_custom);

        if (CallerEntry.flashShowEnable()) {
            if (mCustomFlashContainer != null) {
                mCustomFlashContainer.adaptivePreview();
            }
            if (mGuideFlashView != null) {
                mGuideFlashView.adaptivePreview();
            }
        }
        mLottieHand = findViewById(R.id.lottie_hand);
        // The video icon appears when a certain preference key exists, the same key that sends the
        // save button through goVideoAd.
        if (CallerEntry.flashShowEnable() && PrefUtil.containsKey(PreferenceNames.get(""))) {
            if (mVideoIv != null) {
                mVideoIv.setVisibility(View.VISIBLE);
            }
        }
        showGuide();
    }

    /**
     * Check if receive notification permission is enabled for our app.
     *
     * @return is enabled / not.
     */
    private boolean isReceiveNotiEnabled() {
        // Reads a secure setting listing enabled components, splits it with a configured separator
        // and returns true when any entry's package equals this app's; an empty or null setting
        // and unparseable entries give false.
        String pkgName = this.getPackageName();
        final String flat = Settings.Secure.getString(this.getContentResolver(), PreferenceNames.get(""));
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(PreferenceNames.get(""));
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only instances launched with a matching type extra, such as one opened by start(), post
        // 1 to the event bus channel when destroyed.
        if (PreferenceNames.get("").equals(type)) {
            LiveEventBus
                    .get(PreferenceNames.get(""))
                    .post(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only acts when the save flow was interrupted by the permission dialog; if all
        // permissions are now granted, the flag is cleared and the save button is clicked again to
        // resume.
        if (isPenddingSet) {
            // 从权限页面返回
            if (CallerShowUtils.allPermissionAllow(this)) {
                NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
                isPenddingSet = false;
                ModuleUsageUtil.FlashShow.funnelAutoClickFlashSave(mLastSelectedItemPos + "");
                mSaveBtn.performClick();
            } else {
                // The flag stays set on this path, so the unlock dialog can appear again on each
                // later resume while permissions are still missing.
                if (CallerEntry.flashShowEnable() && EnveplopEffectiveManager.isEnveplopEnable()) {
                    NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
                    EnvelopUnlockDialog dialog = new EnvelopUnlockDialog(this, true);
                    dialog.show();
                }
            }
        }
    }


    /**
     * Shows the current selection's animation, then schedules hidePreviewAnimation after 2000 ms,
     * which schedules this method again after another 2000 ms.
     */
    private void startPreviewAnimation() {
        if (mMobileBg.isAnimating()) {
            mMobileBg.cancelAnimation();
        }
        mMobileBg.removeCallbacks(mHidePreviewAnimateRunnable);
        // While the first-run guide is showing, mInnerShowAble is false and no preview runs; the
        // guide callback turns it back on.
        if (!mInnerShowAble) {
            return;
        }
        TLog.w(TAG, PreferenceNames.get("") + mLastSelectedItemPos);

        // Positions handled by the custom container are drawn as views instead of a Lottie file,
        // so the Lottie view is hidden and mName gets the custom prefix with the position.
        if (CallerEntry.flashShowEnable() && mCustomFlashContainer != null) {
            if (mCustomFlashContainer.isCustomFlashView(mLastSelectedItemPos)) {
                mCustomFlashContainer.updateChildView(mLastSelectedItemPos, true);

                if (mCustomFlashContainer.getCustomFlashView(mLastSelectedItemPos) != null) {
                    mName = PreferenceNames.get("") + mLastSelectedItemPos;
                } else {
                    TLog.e(TAG, mLastSelectedItemPos + PreferenceNames.get(""));
                }
                mMobileBg.setVisibility(View.GONE);
                mCustomFlashContainer.postDelayed(mHidePreviewAnimateRunnable, 2000);
                return;
            } else {
                mCustomFlashContainer.hideCustomFlash();
            }
        }
        // File-based styles take their name from indexSuffixes; with the flag off, position 1
        // gives suffix 11.
        mName = PreferenceNames.get("") + indexSuffixes[mLastSelectedItemPos];
        TLog.w(TAG, PreferenceNames.get("") + mName);
        mMobileBg.setVisibility(View.VISIBLE);
        String fullPath = FLASH_LIGHT_PATH + File.separator + mName;
        File sloshPath = new File(fullPath);
        // A missing folder means the zip has not finished; showLoading(true) schedules this method
        // again in 500 ms, polling until the folder exists or the network is gone.
        if (!sloshPath.exists()) {
            showLoading(true);
        } else {
            showLoading(false);
            LottieAnimUtils.startLottieAnimFromSDcard(mMobileBg, fullPath);
            mMobileBg.postDelayed(mHidePreviewAnimateRunnable, 2000);
        }
    }


    /**
     * Sets up the horizontal strip, restores the saved selection and starts its preview.
     */
    private void initRV() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new DecorView());
        final FlashViewAdapter adapter = new FlashViewAdapter();
        if (CallerEntry.flashShowEnable()) {
            LeftLinearSnapHelper snapHelper = new LeftLinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 空闲状态下选中第一个可见项
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Holds the real item count, not a selected index; the first visible
                        // position modulo the count gives the real index to select.
                        final int selectedItem = adapter.getRealCount();
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        // When scrolling stops, the snap helper has aligned an item to the left,
                        // and that item becomes the selection.
                        adapter.selectItem(firstVisibleItemPosition % selectedItem);
                    }
                }
            });
        }
        mRecyclerView.setAdapter(adapter);
        // The saved index defaults to 0 when nothing has been saved.
        mLastSelectedItemPos = PrefUtil.getKeyInt(PreferenceNames.get(""), 0);

        // In endless mode the saved index is offset into the middle; saved index 3 with 11 items
        // scrolls to 1073741823 + 3 = 1073741826.
        mRecyclerView.scrollToPosition(CallerEntry.flashShowEnable() ? mLastSelectedItemPos + adapter.getFirstItem() : mLastSelectedItemPos);
        adapter.selectItem(mLastSelectedItemPos);
        Map<String, Object> recordValues = new HashMap<>();
        recordValues.put(PreferenceNames.get(""), mLastSelectedItemPos + 1);
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), recordValues);
    }

    /**
     * Gates startPreviewAnimation; showGuide sets it false while the guide is shown and true
     * otherwise.
     */
    private boolean mInnerShowAble = false;

    /**
     * Returns true after showing the non-cancelable permission dialog, which tells the save click
     * to stop; false means every permission checked by CallerShowUtils is granted.
     */
    private boolean openPermission() {
        if (!CallerShowUtils.allPermissionAllow(this)) {
            DialogFragment flashPermissionDialog = PermissionCheckDialog.newInstance(PreferenceNames.get(""));
            flashPermissionDialog.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(flashPermissionDialog, PreferenceNames.get("")).commitAllowingStateLoss();
            isPenddingSet = true;
            ModuleUsageUtil.FlashShow.funnelFailedByPermission(mLastSelectedItemPos + "");
            NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
            return true;
        }
        return false;
    }

    private void bindEvents() {
        if (CallerEntry.flashShowEnable() && null != mSettingTv) {

            mSettingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    FlashSettingActivity.start(FlashPreviewActivity.this);
                    NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
                }
            });
        }
        // Runs a chain of gates, each recording a funnel event and returning on failure:
        // permissions, notification listener access, overlay permission on API 23 and later,
        // network, then either a rewarded video or a direct save.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
                ModuleUsageUtil.FlashShow.funnelClickFlashSave(mLastSelectedItemPos + "");
                // When the dialog opens, onResume clicks save again after the user returns with
                // permissions granted.
                if (openPermission()) {
                    return;
                }

                Intent intent = new Intent(PreferenceNames.get(""));
                if (!isReceiveNotiEnabled()) {
                    // The result comes back through onActivityResult with this request code, which
                    // rechecks and continues the chain.
                    startActivityForResult(intent, REQUEST_PERMISSION_CODE_FLASH_SHOW_FLOAT);
                    ModuleUsageUtil.FlashShow.funnelFailedByNoti(mLastSelectedItemPos + "");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(FlashPreviewActivity.this)) {
                        Intent intent1 = new Intent(PreferenceNames.get(""));
                        intent1.setData(Uri.parse(PreferenceNames.get("") + getPackageName()));
                        startActivityForResult(intent1, REQUEST_PERMISSION_CODE_FLASH_SHOW_LAYOUT);
                        ModuleUsageUtil.FlashShow.funnelFailedByLayout(mLastSelectedItemPos + "");
                        return;
                    }
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showMessage(FlashPreviewActivity.this, PreferenceNames.get(""));
                    ModuleUsageUtil.FlashShow.funnelFailedByNet(mLastSelectedItemPos + "");
                    return;
                }
                // The rewarded-video path only runs when the same preference key that shows the
                // video icon exists; otherwise the style is saved directly.
                if (CallerEntry.flashShowEnable() && PrefUtil.containsKey(PreferenceNames.get(""))) {
                    goVideoAd();
                } else {
                    doSetFlashShow();
                }
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                onBackPressed();
            }
        });
    }

    /**
     * Requests an ad only if initVideoAd has run; the style is saved only from doReward, so
     * closing the ad early saves nothing.
     */
    public void goVideoAd() {
        if (null != videoAdAdapter) {
            videoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    doSetFlashShow();
                }
            });
        }
    }

    /**
     * Persists mName and the selected position and tells listeners through CsBus to register the
     * notification-based flash. It depends on startPreviewAnimation having set mName for the
     * current selection.
     */
    private void doSetFlashShow() {
        PrefUtil.setKey(PreferenceNames.get(""), mName);
        PrefUtil.setKey(PreferenceNames.get(""), mLastSelectedItemPos);
        PrefUtil.setKey(PreferenceNames.get(""), true);
        CsBus.getIns().post(new EventRegisterReceiveNoti(mName));
        // Each of these three flags is only set when absent, so a value already stored is kept.
        if (!PrefUtil.containsKey(PreferenceNames.get(""))) {
            PrefUtil.setKey(PreferenceNames.get(""), true);
        }
        if (!PrefUtil.containsKey(PreferenceNames.get(""))) {
            PrefUtil.setKey(PreferenceNames.get(""), true);
        }
        if (!PrefUtil.containsKey(PreferenceNames.get(""))) {
            PrefUtil.setKey(PreferenceNames.get(""), true);
        }
        // The success dialog variant follows the same two flags that gate the envelope features
        // elsewhere.
        DialogFragment t = CallerEntry.flashShowEnable() && EnveplopEffectiveManager.isEnveplopEnable()
                ? new FlashSetSuccessDialog2() : new FlashSetSuccessDialog();
        getSupportFragmentManager().beginTransaction()
                .add(t, PreferenceNames.get(""))
                .commitAllowingStateLoss();
        Map<String, Object> values = new HashMap<>();
        values.put(PreferenceNames.get(""), mLastSelectedItemPos + 1);
        ModuleUsageUtil.FlashShow.recordSetFlashShowSuccess(mLastSelectedItemPos + "");
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), values);


        // After the first save the video icon shows, matching what initViews does when the key
        // already exists.
        if (CallerEntry.flashShowEnable() && null != mVideoIv) {
            mVideoIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the stored name list and keeps only names whose folder still exists, so deleted
     * folders are treated as missing and downloaded again by the next newer config.
     */
    private static List<String> getCurrentSuccessNames() {
        String keys = PrefUtil.getKeyString(PreferenceNames.get(""), "");
        List<String> result = Arrays.asList(keys.split(PreferenceNames.get("")));
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            File file = new File(FLASH_LIGHT_PATH + File.separator + result.get(i));
            if (file.exists()) {
                ret.add(result.get(i));
            }
        }
        return ret;
    }

    /**
     * Finishes a batch once the pending list is empty: merges stored names with new successes,
     * saves them with the config version and hides the spinner.
     */
    private void tryHandleResult() {
        if (mPendingResourceList.size() == 0) {
            List<String> originalNames = getCurrentSuccessNames();
            ArrayList<String> mergeNames = new ArrayList<>();
            for (int i = 0; i < originalNames.size(); i++) {
                if (!TextUtils.isEmpty(originalNames.get(i))) {
                    mergeNames.add(originalNames.get(i));
                }
            }
            // Adds new successes without duplicates; stored names a and b with new successes b and
            // c give a, b, c, which List2String sorts before saving.
            for (int i = 0; i < mSuccessResourceList.size(); i++) {
                String newName = mSuccessResourceList.get(i);
                boolean find = false;
                for (String name : mergeNames) {
                    if (name.equals(newName)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    mergeNames.add(newName);
                }
            }
            PrefUtil.setKey(PreferenceNames.get(""), List2String(mergeNames));
            PrefUtil.setKey(PreferenceNames.get(""), mConfigVersion);
            showLoading(false);
            // If any resource failed, the activity is recreated, which runs onCreate and download
            // again; failed names were never stored, so they are retried.
            if (mFailedResourceList.size() > 0) {
                ToastUtil.showMessage(this, PreferenceNames.get(""));
                recreate();
            }
        }
    }

    /**
     * false hides the spinner and restores the subtitle; true shows the spinner and schedules
     * another preview attempt.
     */
    private void showLoading(boolean show) {
        if (!show) {
            mLoadingWrapper.setVisibility(View.GONE);
            this.findViewById(R.id.flash_preview_subtitle).setVisibility(View.VISIBLE);
            mLoadingAnimationView.cancelAnimation();
        } else {
            // Without a network only a toast is shown and no retry is scheduled, so the polling
            // stops until a new selection or another preview call.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showMessage(this, PreferenceNames.get(""));
                return;
            }
            // Polls by reposting the preview Runnable in 500 ms; startPreviewAnimation ends this
            // when the folder appears.
            mMobileBg.postDelayed(mStartPreviewAnimateRunnable, 500);
            mLoadingWrapper.setVisibility(View.VISIBLE);
            this.findViewById(R.id.flash_preview_subtitle).setVisibility(View.GONE);
            if (!mLoadingAnimationView.isAnimating()) {
                LottieAnimUtils.startLottieAnim(mLoadingAnimationView, PreferenceNames.get(""), true);
            }
        }
    }

    /**
     * Ends one preview cycle and schedules the next start after 2000 ms, giving a 2-second-on,
     * 2-second-off loop.
     */
    private void hidePreviewAnimation() {
        // Custom styles only change the child view and post on the container instead of the Lottie
        // view.
        if (CallerEntry.flashShowEnable() && mCustomFlashContainer != null && mCustomFlashContainer.isCustomFlashView(mLastSelectedItemPos)) {
            mCustomFlashContainer.updateChildView(mLastSelectedItemPos, false);
            mCustomFlashContainer.removeCallbacks(mStartPreviewAnimateRunnable);
            mCustomFlashContainer.postDelayed(mStartPreviewAnimateRunnable, 2000);
            return;
        }
        mMobileBg.setVisibility(View.GONE);
        mMobileBg.cancelAnimation();
        mMobileBg.removeCallbacks(mStartPreviewAnimateRunnable);
        mMobileBg.postDelayed(mStartPreviewAnimateRunnable, 2000);
    }

    /**
     * Real index into ids of the current selection, shared by the adapter, the preview loop, stats
     * and the save flow.
     */
    private int mLastSelectedItemPos = 0;
    private LottieAnimationView mLottieHand;
    private FlashView mGuideFlashView;

    // 首次展示点击手势引导动画,引导结束后才展示预览动画
    private void showGuide() {
        // First run with the flag on only: the stored flag is written right after the guide is
        // built, so the guide is not shown again even if the user leaves without finishing it.
        if (CallerEntry.flashShowEnable() && !PrefUtil.getKeyBoolean(PreferenceNames.get(""), false)) {

            me.samlss.lighter.a_2 lighter = me.samlss.lighter.a_2.a(mRootView);
            lighter.a(true);
            lighter.a(new b_2() {
                // When the guide is clicked, previews are enabled and the preview runs before the
                // save click so that mName matches the current selection when doSetFlashShow reads
                // it.
                @Override
                public void onClick(View view) {
                    // 引导结束：先展示预览（定下要设置的闪光），再点保存
                    mInnerShowAble = true;
                    startPreviewAnimation();
                    mSaveBtn.performClick();
                    if (CallerEntry.flashShowEnable()) {
                        mSaveBtn.startAnimation(AnimateUtils.animationScale(true, 0));
                    }
                    // 隐藏模拟动画
                    mGuideFlashView.setVisibility(View.GONE);
                    // Hides the simulated guide flash and the hand animation that showGuide
                    // started.
                    mGuideFlashView.setViewVisibilityChanged(false);
                    if (mCustomFlashContainer != null && mCustomFlashContainer.isCustomFlashView(mLastSelectedItemPos)) {
                        mCustomFlashContainer.updateChildView(mLastSelectedItemPos, true);
                    }
                    mLottieHand.cancelAnimation();
                    mLottieHand.setVisibility(View.GONE);
                }
            });
            lighter.a(getResources().getColor(R.color.cs_color_guide));
            me.samlss.lighter.b.b_2.a_2 parameterBuilder = new me.samlss.lighter.b.b_2.a_2();
            parameterBuilder.a(R.id.flash_save_btn);
            parameterBuilder.b(R.layout.cs_flash_guide_top);
            parameterBuilder.a(new me.samlss.lighter.c.b_2(DimentionUtil.dp2px(3), DimentionUtil.dp2px(3), 0.0F));
            parameterBuilder.c(2);
            parameterBuilder.a(new c_2(0, 0, 0, DimentionUtil.dp2px(26)));
            lighter.a(new me.samlss.lighter.b.b_2[]{
                    parameterBuilder.a()
            });
            lighter.c();

            // A simulated flash view and a hand animation play over the screen while the guide is
            // up, and the custom container is hidden so the two do not overlap.
            mGuideFlashView.setVisibility(View.VISIBLE);
            mGuideFlashView.setViewVisibilityChanged(true);

            // 播放手势动画
            mLottieHand.setVisibility(View.VISIBLE);
            mLottieHand.playAnimation();

            if (mCustomFlashContainer != null) {
                mCustomFlashContainer.hideCustomFlash();
            }
            // 记录引导已展示
            PrefUtil.setKey(PreferenceNames.get(""), true);
            // Suppresses previews until the guide callback sets this back to true.
            mInnerShowAble = false;
        } else {
            if (CallerEntry.flashShowEnable() && CallerEntry.flashShowEnable()) {
                mSaveBtn.startAnimation(AnimateUtils.animationScale(true, 0));
            }
            // Without the guide, previews can start at once, including the one posted from initRV.
            mInnerShowAble = true;
        }
    }

    /**
     * Starts this screen with the type extra that onDestroy checks when posting to the event bus.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FlashPreviewActivity.class);
        intent.putExtra(TYPE, PreferenceNames.get(""));
        context.startActivity(intent);
    }


    /**
     * Request codes for the notification-listener and overlay settings screens, matched in
     * onActivityResult.
     */
    private final static int REQUEST_PERMISSION_CODE_FLASH_SHOW_FLOAT = 1000;
    private final static int REQUEST_PERMISSION_CODE_FLASH_SHOW_LAYOUT = 1001;
    private CustomFlashContainer mCustomFlashContainer;
    private ImageView mVideoIv;


    /**
     * Continues the save chain after a settings screen closes: each branch rechecks what it asked
     * for and, if granted, clicks save again, which reruns every gate from the start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the notification settings screen, the overlay permission is checked here too, so
        // the user goes straight to the next settings screen if it is still missing.
        if (requestCode == REQUEST_PERMISSION_CODE_FLASH_SHOW_FLOAT) {
            Intent intent = new Intent(PreferenceNames.get(""));
            if (!isReceiveNotiEnabled()) {
                ToastUtil.showMessage(this, PreferenceNames.get(""));
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(FlashPreviewActivity.this)) {
                    Intent intent1 = new Intent(PreferenceNames.get(""));
                    intent1.setData(Uri.parse(PreferenceNames.get("") + getPackageName()));
                    startActivityForResult(intent1, REQUEST_PERMISSION_CODE_FLASH_SHOW_LAYOUT);
                    return;
                }
            }
            ModuleUsageUtil.FlashShow.funnelAutoClickFlashSave(mLastSelectedItemPos + "");
            mSaveBtn.performClick();
        } else if (requestCode == REQUEST_PERMISSION_CODE_FLASH_SHOW_LAYOUT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.showMessage(this, PreferenceNames.get(""));
                    return;
                }
            }
            // The overlay branch starts a new instance of this activity and also clicks save on
            // the current one.
            FlashPreviewActivity.start(this);
            ModuleUsageUtil.FlashShow.funnelAutoClickFlashSave(mLastSelectedItemPos + "");
            mSaveBtn.performClick();
        }
    }

    /**
     * With the envelope and flag features on and no flash show set yet, back opens a retain dialog
     * instead of leaving; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (EnveplopEffectiveManager.isEnveplopEnable() && CallerEntry.flashShowEnable() && !FlashShowManger.isFlashShowSetDone()) {
            ExitRetainDialog.show(this, new ExitRetainDialog.IConfirmListener() {
                @Override
                public void onClose() {
                    FlashPreviewActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    // Confirming opens the accessibility permission screen and leaves this
                    // activity running.
                    AccessibilityPermissionProcessHaiLaiDianActivity.start(FlashPreviewActivity.this);
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
