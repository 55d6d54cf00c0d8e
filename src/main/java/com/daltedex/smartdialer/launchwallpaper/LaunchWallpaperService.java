/*
 * Runs a live wallpaper whose engine paints one of two bitmaps onto its surface: a bundled launch
 * image or the system's current wallpaper drawable, each cropped to the screen's aspect ratio. The
 * static helpers check whether this service or GLWallpaperService is the active live wallpaper,
 * and open the system live-wallpaper chooser with this service preselected, at most a few times
 * per day through preferences. The engine loads both bitmaps in onCreate and draws when its
 * surface is created or changed. It draws the system wallpaper once this service is the active
 * wallpaper, and the launch image otherwise. Sending the update action to the service through
 * onStartCommand reloads the system wallpaper into the latest engine and redraws it.
 */
package com.daltedex.smartdialer.launchwallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.wallpaper.set.GLWallpaperService;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.utils.DimenUtil;
import com.tool.matrix_magicring.R;

public class LaunchWallpaperService extends WallpaperService
{
    private static final String TAG = "LaunchWallpaperService";
    public static final String UPDATE_TARGET_RESOURCE = "com.daltedex.action.update";
    /**
     * Raised by startSetWallpaperPage right after the chooser activity is started; nothing in this
     * class clears it.
     */
    public static boolean sSettingPageExist = false;
    /**
     * Only the newest engine from onCreateEngine is kept, so if a preview engine and the active
     * engine exist together, an update command reaches only the later one.
     */
    private Engine mCurEngine;

    /**
     * The match is by service class name only; a static wallpaper has no WallpaperInfo, so the
     * result is false.
     */
    public static boolean isWallPaperSetted(Context context)
    {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        if (info != null && (TextUtils.equals(info.getServiceName(), LaunchWallpaperService.class.getName()) || TextUtils.equals(info.getServiceName(), GLWallpaperService.class.getName()))) {
            return true;
        }
        return false;
    }

    public static void startSetWallpaperPage(Context context)
    {
        String currentDate = DateUtil.today2();
        // the setting page is opened at most three times a day
        if (currentDate.equals(PrefUtil.getKeyString("KEY_SETTER_WALL_DATE", ""))) {
            // Trace: the first call on a new day stores 1 and opens the page; calls that read 1
            // and 2 store 2 and 3 and open it; a call that reads 3 returns early.
            int curTimes = PrefUtil.getKeyInt("KEY_SETTER_WALL_TIMES", 0);
            if (curTimes >= 3) {
                TLog.i(TAG, "time limit");
                return;
            } else {
                PrefUtil.setKey("KEY_SETTER_WALL_TIMES", curTimes + 1);
            }
        } else {
            PrefUtil.setKey("KEY_SETTER_WALL_TIMES", 1);
            PrefUtil.setKey("KEY_SETTER_WALL_DATE", currentDate);
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The extra makes the system chooser open on this component instead of listing every live
        // wallpaper.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(TPApplication.getAppContext(), LaunchWallpaperService.class));
        context.startActivity(intent);
        // The flag and the stat are recorded only after startActivity returns without throwing.
        sSettingPageExist = true;
        CoinsStatRecorder.recordEvent("path_bizhi_set", "bizhi_set",null);
    }

    @Override
    public Engine onCreateEngine()
    {
        // Each new engine replaces the reference that onStartCommand uses for updates.
        mCurEngine = new ImageWallpaperEngine();
        return mCurEngine;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or an empty action skips the update and goes straight to the default
        // handling.
        String action = intent != null ? intent.getAction() : null;
        if (!TextUtils.isEmpty(action)) {
            if (UPDATE_TARGET_RESOURCE.equals(action)) {
                if (mCurEngine != null && mCurEngine instanceof ImageWallpaperEngine) {
                    ((ImageWallpaperEngine) mCurEngine).updateTarget();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class ImageWallpaperEngine extends Engine
    {
        /**
         * preBitMap holds the bundled image, shown while this service is not the active wallpaper;
         * targetBitMap holds the system wallpaper, shown once it is.
         */
        Bitmap preBitMap;
        Bitmap targetBitMap;
        /**
         * Not a separate image: it points at whichever of the two bitmaps the last draw chose,
         * which onDestroy relies on when it recycles.
         */
        Bitmap scaledBitmap;

        /**
         * Destination for every draw, sized once in onCreate to the real screen size, so each crop
         * is stretched to fill the screen.
         */
        Rect targetRect;

        private Paint mPaint;
        /**
         * Set in onSurfaceCreated; drawPicture locks this holder, so it must not run before that
         * callback.
         */
        private SurfaceHolder mSurfaceHolder;

        ImageWallpaperEngine()
        {
        }

        private void drawPicture()
        {
            if (isSetWallpaper()) {
                scaledBitmap = targetBitMap;
            } else {
                scaledBitmap = preBitMap;
            }
            // A null or recycled bitmap, for example after onDestroy, means nothing is drawn and
            // the canvas is never locked.
            if (scaledBitmap == null) {
                return;
            }
            if (scaledBitmap.isRecycled()) {
                return;
            }
            // lockCanvas can return null when the surface is not ready; the frame is then skipped.
            Canvas canvas = mSurfaceHolder.lockCanvas();
            if (canvas != null) {
                // The crop keeps the source's middle, sized to the screen's aspect ratio, along the
                // side where it is relatively longer. Example: a 1080x1500 bitmap on a 1080x2400
                // screen gives 1.39 < 2.22, so the crop is 675 wide and left = (1080 - 675) / 2 =
                // 202. Columns 202..877 at full height are scaled onto targetRect.
                double scaledImageRate = scaledBitmap.getHeight() / (double) scaledBitmap.getWidth();
                double screenRate = DimenUtil.getRealScreenHeight(getApplicationContext()) / (double) DimenUtil.getRealScreenWidth(getApplicationContext());
                if (scaledImageRate < screenRate) {
                    int right = (scaledBitmap.getWidth() + DimenUtil.getRealScreenWidth(getApplicationContext())) / 2;
                    int cropWidth = (int) Math.round(scaledBitmap.getHeight() / screenRate);
                    int left = (scaledBitmap.getWidth() - cropWidth) / 2;
                    Rect scaledRect = new Rect(left, 0, left + cropWidth, scaledBitmap.getHeight());
                    try {
                        canvas.drawBitmap(scaledBitmap, scaledRect, targetRect, mPaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: a 1080x3000 bitmap on a 1080x2400 screen gives 2.78 >= 2.22, so
                    // cropHeight = round(1080 * 2.222) = 2400 and top = (3000 - 2400) / 2 = 300,
                    // keeping rows 300..2700.
                    int cropHeight = (int) Math.round(scaledBitmap.getWidth() * screenRate);
                    int top = (scaledBitmap.getHeight() - cropHeight) / 2;
                    TLog.i(TAG, "scaled height %d;top value is : %d", scaledBitmap.getHeight(), top);
                    Rect scaledRect = new Rect(0, top, scaledBitmap.getWidth(), top + cropHeight);
                    try {
                        canvas.drawBitmap(scaledBitmap, scaledRect, targetRect, mPaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs even if drawBitmap threw, because each draw catches its exception, so the
                // locked canvas is always released.
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * The intrinsic size must be positive, since Bitmap.createBitmap rejects zero or negative
         * sizes; an opaque drawable gets the smaller RGB_565 format.
         */
        private Bitmap drawableToBitmap(Drawable drawable)
        {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }

        // crops the drawable to at most the screen size, centred horizontally and,
        // unless fromTop is set, vertically
        private Bitmap drawableToWallpaperBitmap(Drawable drawable, boolean fromTop) {
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Point size = new Point();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getRealSize(size);
                Log.i("GLWallpaperService","real size : " + size.toString());
            }

            int screenWidth = size.x;
            int screenHeight = size.y;
            Log.i("GLWallpaperService", "screenwidth : " + screenWidth);
            Log.i("GLWallpaperService", "screenheight : " + screenHeight);
            Log.i("GLWallpaperService", "wallpaperwidth : " + drawable.getIntrinsicWidth());
            Log.i("GLWallpaperService", "wallpaperheight : " + drawable.getIntrinsicHeight());
            // Example: a 1440x2560 drawable on a 1080x2400 screen keeps 1080x2400 with widthStart
            // 180 and heightStart 80; a 720x1280 drawable is smaller on both sides, so the whole
            // image is kept from 0,0.
            if (drawable.getIntrinsicWidth() < screenWidth) {
                screenWidth = drawable.getIntrinsicWidth();
            }
            if (drawable.getIntrinsicHeight() < screenHeight) {
                screenHeight = drawable.getIntrinsicHeight();
            }
            int widthStart = (drawable.getIntrinsicWidth() - screenWidth)/2;
            int heightStart = (drawable.getIntrinsicHeight() - screenHeight)/2;
            Bitmap tempBitmap = drawableToBitmap(drawable);
            // With fromTop the vertical start is 0, so only the bottom of a tall image is cut off.
            return Bitmap.createBitmap(tempBitmap, widthStart, fromTop ? 0 : heightStart, screenWidth, screenHeight);
        }

        /**
         * Unlike isWallPaperSetted, this ignores GLWallpaperService, so the target bitmap is drawn
         * only when this exact service is active; otherwise the launch image is drawn.
         */
        public boolean isSetWallpaper() {
            WallpaperInfo info = WallpaperManager.getInstance(getApplicationContext()).getWallpaperInfo();
            if (info != null && TextUtils.equals(info.getServiceName(), LaunchWallpaperService.class.getName())) {
                Log.i("GLWallpaperService", "isSetSuccess : true");
                return true;
            }
            return false;
        }

        public void loadFile()
        {
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            Drawable drawable = manager.getDrawable();
            // The system wallpaper is center-cropped on both axes, while the bundled image below
            // keeps its top edge.
            targetBitMap = drawableToWallpaperBitmap(drawable, false);
            drawable = getResources().getDrawable(R.drawable.cv_launch_wp_img);
            preBitMap = drawableToWallpaperBitmap(drawable, true);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            // Both the destination rectangle and the bitmaps are prepared here, before any surface
            // callback can call drawPicture.
            targetRect = new Rect(0, 0, DimenUtil.getRealScreenWidth(getApplicationContext()), DimenUtil.getRealScreenHeight(getApplicationContext()));
            loadFile();
        }

        @Override
        public void onDestroy()
        {
            TLog.i(TAG, "image engine destroyed.");
            // scaledBitmap points at one of the other two bitmaps, so the isRecycled checks stop
            // the same bitmap from being recycled twice.
            super.onDestroy();
            if (scaledBitmap != null) {
                if (!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
                scaledBitmap = null;
            }
            if (targetBitMap != null) {
                if (!targetBitMap.isRecycled()) {
                    targetBitMap.recycle();
                }
                targetBitMap = null;
            }
            if (preBitMap != null) {
                if (!preBitMap.isRecycled()) {
                    preBitMap.recycle();
                }
                preBitMap = null;
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset)
        {
            // The offsets are not used, so the image stays still while the home screen scrolls.
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
        {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            try {
                // Redraws after a size or format change; exceptions are logged so that a failed
                // draw does not end the engine.
                drawPicture();
            } catch (Exception e) {
                TLog.e(TAG, "draw error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder sh)
        {
            super.onSurfaceCreated(sh);
            // The holder must be stored before the first draw, since drawPicture locks this
            // holder's canvas.
            this.mSurfaceHolder = sh;
            try {
                drawPicture();
            } catch (Exception e) {
                TLog.e(TAG, "draw error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Reloads the system wallpaper into targetBitMap but redraws only if a surface already
         * exists; otherwise onSurfaceCreated draws the new bitmap later.
         */
        public void updateTarget() {
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            Drawable drawable = manager.getDrawable();
            targetBitMap = drawableToWallpaperBitmap(drawable, false);
            if (mSurfaceHolder != null) {
                try {
                    drawPicture();
                } catch (Exception e) {
                    TLog.e(TAG, "draw error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
