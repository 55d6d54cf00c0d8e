/*
 * Builds a horizontal strip of daily check-in items from one CheckinInfo record, painting each day
 * as past, today or future with coin, treasure-box, red-packet or animated icons. initWidget
 * stores the record, hides the whole view when sign-in is not allowed, and otherwise creates a
 * SeniorCheckHelper and rebuilds the strip through initCheckinLayout; deInit releases that helper.
 * Tapping a day item can open a SeniorCheckInDialog, whose ad callback may call
 * refreshCheckInView; that fetches fresh user info through a CoinsPresenter and feeds the result
 * back into initWidget. Shake animations on red-packet days are skipped once a stored timestamp
 * shows the packet was tapped earlier the same day.
 */
package com.daltedex.coins.checkin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.mock.MockManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.checkin.dialog.SeniorCheckInDialog;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.library.utils.ResUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the inflated view_checkin layout. mCheckinInfo is the state that every rendering step
 * reads, and so do the click handlers created while rendering.
 */
public class CoinsCheckinViewV2 extends ConstraintLayout implements ICoinCheck {

    /**
     * Log tag passed to every TLog call in this view.
     */
    private static final String TAG = PreferenceNames.decode("");

    private HorizontalScrollView mScrollCheckinLayout;
    private LinearLayout mCheckinLayout;
    private TextView mNextReward;
    private TextView mCheckinDays;
    /**
     * Non-null only while a user-info request is in flight. Both callbacks reset it to null, so
     * refreshCheckInView starts no second request until the first one answers.
     */
    private CoinsPresenter mCoinsPresenter;
    private View mBackgroundLine;
    private TextView mAnchorText;
    private View mAnchor;
    /**
     * Set from the constructor's context by a cast, so the view must be created with an Activity
     * context; any other Context makes the cast throw ClassCastException.
     */
    private Activity mAttachActivity;
    /**
     * Replaced on each initWidget call. The lambdas below read this field when they run, not when
     * they are created, so a dialog opened after a refresh gets the newest record.
     */
    private CoinsUserInfo.CheckinInfo mCheckinInfo;
    /**
     * Created again by each initWidget call that allows sign-in; used by the senior dialog's ad
     * callback and released in deInit.
     */
    private SeniorCheckHelper mSeniorCheckHelper;

    /**
     * Delegates to the two-argument constructor with no XML attributes.
     */
    public CoinsCheckinViewV2(Context context) {
        this(context, null);
    }

    public CoinsCheckinViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttachActivity = (Activity) context;
        // Attaches view_checkin to this view, so the findViewById lookups below must run after
        // this call.
        inflate(mAttachActivity, R.layout.view_checkin, this);
        mScrollCheckinLayout = findViewById(R.id.scroll_checkin_line);
        mCheckinLayout = findViewById(R.id.ll_checkin_layout);
        mNextReward = findViewById(R.id.tv_next_reward);
        mCheckinDays = findViewById(R.id.tv_checkin_days);
        mBackgroundLine = findViewById(R.id.view_bg_line);
        mAnchor = findViewById(R.id.view_anchor);
        mAnchorText = findViewById(R.id.tv_reward_coins);
    }

    /**
     * Formats nextReward into a template, then colours the text between two markers: the span
     * starts two characters after the first marker's index and ends one character before the
     * second marker's index. For example, markers found at 5 and 12 give start 7 and end 11, so
     * characters 7 to 10 are coloured, since the end is exclusive.
     */
    private SpannableString getNextRewardText(long nextReward) {
        String text = String.format(PreferenceNames.decode(""), nextReward);
        SpannableString spannableString = new SpannableString(text);
        // The array holds one span, so the loop below runs exactly once.
        ForegroundColorSpan[] textColorSpan = new ForegroundColorSpan[1];
        for (int i = 0; i < textColorSpan.length; i++) {
            textColorSpan[i] = new ForegroundColorSpan(ResUtil.parseColor(PreferenceNames.decode(""), R.color.task_item_limit));

            int start = text.indexOf(PreferenceNames.decode("")) + 2;
            int end = text.indexOf(PreferenceNames.decode("")) - 1;
            // the marks are hidden (they read ""): where they mark no part of the text, it stays plain
            if (start <= end) {
                spannableString.setSpan(textColorSpan[i], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Returns an HTML notice in just two cases: a one-day streak with getSignin_2() equal to 0, or
     * a four-day streak with getSignin_5() equal to 0. Any other record, or a null one, gives
     * null, and the caller then falls back to the plain reward text.
     */
    private Spanned getSpecialNoti() {
        if (mCheckinInfo != null) {
            if (mCheckinInfo.getCont_day() == 1 && mCheckinInfo.getSignin_2() == 0) {
                return Html.fromHtml(PreferenceNames.decode(""));
            } else if (mCheckinInfo.getCont_day() == 4 && mCheckinInfo.getSignin_5() == 0) {
                return Html.fromHtml(PreferenceNames.decode(""));
            }
        }
        return null;
    }

    /**
     * Does nothing when the record or its coin list is null. Otherwise it sets the header texts,
     * clears old items and the anchor, adds one item per coin_num entry, sizes the background
     * line, then schedules the auto-scroll and the anchor bubble.
     */
    private void initCheckinLayout() {
        TLog.i(TAG, PreferenceNames.decode(""), mCheckinInfo);
        if (mCheckinInfo != null && mCheckinInfo.getCoin_num() != null) {
            // coin_num is indexed by day minus one, so index cont_day is the next day's reward.
            // The line shows only when the streak is positive, that index exists, and the next day
            // is not a multiple of 7. For example, cont_day 3 with seven entries shows
            // coin_num[3], which is day 4. cont_day 6 is hidden because day 7 is a treasure-box
            // day.
            if (mCheckinInfo.getCont_day() > 0 && mCheckinInfo.getCoin_num().size() > mCheckinInfo.getCont_day() && (mCheckinInfo.getCont_day() + 1) % 7 != 0) {
                Spanned specialNoti = getSpecialNoti();
                if (specialNoti != null) {
                    mNextReward.setText(specialNoti);
                } else {
                    long rmbValue = mCheckinInfo.getCoin_num().get(mCheckinInfo.getCont_day());
                    mNextReward.setText(getNextRewardText(rmbValue));
                }
            } else {
                // INVISIBLE rather than GONE, so the header keeps its layout space.
                mNextReward.setVisibility(View.INVISIBLE);
            }
            mCheckinDays.setText(String.format(PreferenceNames.decode(""), mCheckinInfo.getCont_day()));



            if (mCheckinLayout != null) {
                // Clearing first keeps repeated initWidget calls from stacking a second copy of
                // every day item.
                mCheckinLayout.removeAllViews();
            }
            if (null != mAnchor) {
                // The anchor bubble starts hidden on every rebuild; only the posted block near the
                // end shows it again.
                mAnchor.clearAnimation();
                mAnchor.setVisibility(View.GONE);
            }
            TLog.i(TAG, PreferenceNames.decode(""), mCheckinInfo);
            // With cont_day at 0, no items are added, so the strip stays empty after the clear
            // above.
            if (mCheckinInfo != null && mCheckinInfo.getCont_day() > 0) {
                int totalWidth = 0;
                ArrayList<Long> coinNum = mCheckinInfo.getCoin_num();
                if (null != coinNum && coinNum.size() > 0) {
                    int count = coinNum.size();
                    for (int i = 0; i < count; i++) {
                        if (mCheckinInfo != null) {
                            // Each item is inflated with no parent, so it gets fresh LinearLayout
                            // params further down before it is added.
                            RelativeLayout relativeLayout = (RelativeLayout) inflate(mAttachActivity, R.layout.item_coins_checkin, null);
                            TextView textView = relativeLayout.findViewById(R.id.tv_checkin_item);
                            TextView tvCheckInRmb = relativeLayout.findViewById(R.id.tv_checkin_rmb);
                            TextView tvDays = relativeLayout.findViewById(R.id.tv_day_index);
                            LottieAnimationView imgView = relativeLayout.findViewById(R.id.img_checkin_icon);
                            RelativeLayout rlWrapper = relativeLayout.findViewById(R.id.rl_checkin_wrapper);
                            textView.setText(String.valueOf(mCheckinInfo.getCoin_num().get(i)));
                            // Day labels are 1-based, so item i shows day i + 1.
                            tvDays.setText(String.format(PreferenceNames.decode(""), i + 1));



                            // Past days, where day number i + 1 is below cont_day: every seventh
                            // day gets a checked treasure box with its amount hidden, and the
                            // others get a grey checked coin. Day 2 or 5, when its bonus coin
                            // count is positive, is repainted as an opened red packet. It shows
                            // coins divided by the exchange rate, rounded by getRoundingNum2. For
                            // example, 3000 coins at a rate of 10000 pass 0.3 to the formatter.
                            if (i + 1 < mCheckinInfo.getCont_day()) {
                                if ((i + 1) % 7 == 0) {
                                    imgView.setImageResource(R.drawable.icon_treasure_box_checked);
                                    textView.setTextColor(Color.TRANSPARENT);
                                } else {
                                    imgView.setImageResource(R.drawable.icon_coin_checked);
                                    textView.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_gray));
                                }
                                tvDays.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_gray));

                                if (i + 1 == 2 && mCheckinInfo.getSignin2_coin_num() > 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_open);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.task_item_limit));
                                    tvCheckInRmb.setText(NumberUtil.getRoundingNum2(((double) mCheckinInfo.getSignin2_coin_num()) / CoinsEntry.getExchangeRate()));
                                } else if (i + 1 == 5 && mCheckinInfo.getSignin5_coin_num() > 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_open);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.task_item_limit));
                                    tvCheckInRmb.setText(NumberUtil.getRoundingNum2(((double) mCheckinInfo.getSignin5_coin_num()) / CoinsEntry.getExchangeRate()));
                                }
                            }
                            // Today and future days. Today's item, where i + 1 equals cont_day, is
                            // painted here first and may be repainted by the status == 1 block
                            // below, so the order of these two blocks matters.
                            if (i + 1 >= mCheckinInfo.getCont_day()) {
                                if ((i + 1) % 7 == 0) {
                                    imgView.setImageResource(R.drawable.icon_treasure_box);
                                    textView.setTextColor(Color.TRANSPARENT);
                                } else {
                                    imgView.setImageResource(R.drawable.icon_coins_normal);
                                    textView.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_dark));
                                }
                                tvDays.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_dark));

                                // A closed red packet is shown on day 2 while getSignin_2() is 0.
                                // The shake and the tap handler are added only when cont_day is 1,
                                // which means day 2 is the very next day.
                                if (i + 1 == 2 && mCheckinInfo.getSignin_2() == 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_normal);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setText(PreferenceNames.decode(""));
                                    if (mCheckinInfo.getCont_day() == 1) {
                                        startShakeAnimation(rlWrapper);
                                        // A tap records a stat event, shows a toast and calls
                                        // stopAnimation. That stores the current time, so
                                        // startShakeAnimation skips the shake until another day.
                                        imgView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, Object> params = new HashMap<>();
                                                params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                                                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
                                                Toast.makeText(getContext(), PreferenceNames.decode(""), Toast.LENGTH_LONG).show();
                                                stopAnimation(rlWrapper);
                                            }
                                        });
                                    }
                                } else if (i + 1 == 5 && mCheckinInfo.getSignin_5() == 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_normal);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setText(PreferenceNames.decode(""));
                                    if (mCheckinInfo.getCont_day() == 4) {
                                        startShakeAnimation(rlWrapper);
                                        imgView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, Object> params = new HashMap<>();
                                                params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                                                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
                                                Toast.makeText(getContext(),
                                                        PreferenceNames.decode(""), Toast.LENGTH_LONG).show();
                                                stopAnimation(rlWrapper);
                                            }
                                        });
                                    }
                                } else {
                                    // Today's item and seventh-day items get no listener here. Any
                                    // other future day opens a SeniorCheckInDialog with a null
                                    // callback, but only when senior sign-in info exists.
                                    if (i + 1 == mCheckinInfo.getCont_day() || (i + 1) % 7 == 0) {
                                        //do nothing
                                    } else if (null != mCheckinInfo.getSeniorSignIn()) {
                                        TLog.w(TAG, PreferenceNames.decode("") + i);
                                        final int position = i;
                                        imgView.setOnClickListener(v -> {
                                            TLog.w(TAG, PreferenceNames.decode("") + position + PreferenceNames.decode(""));
                                            // In mock-data mode, the tap goes to the login page
                                            // instead of opening the dialog.
                                            if (MockManager.isNeedMockData()) {
                                                MockManager.gotoLoginPage();
                                                return;
                                            }
                                            new SeniorCheckInDialog(mAttachActivity, mCheckinInfo, position, null).show();
                                        });
                                    }
                                }
                            }

                            // When status is 1, today's item is repainted. Day 2 or 5 with
                            // positive bonus coins shows an opened red packet, and a seventh day
                            // shows a checked treasure box. Any other day plays a looping Lottie
                            // animation with a senior-dialog listener if senior sign-in has times
                            // left, and otherwise falls back to a grey checked coin.
                            if (mCheckinInfo.getStatus() == 1 && i + 1 == mCheckinInfo.getCont_day()) {
                                if (i + 1 == 2 && mCheckinInfo.getSignin2_coin_num() > 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_open);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.task_item_limit));
                                    tvCheckInRmb.setText(NumberUtil.getRoundingNum2(((double) mCheckinInfo.getSignin2_coin_num()) / CoinsEntry.getExchangeRate()));
                                } else if (i + 1 == 5 && mCheckinInfo.getSignin5_coin_num() > 0) {
                                    imgView.setImageResource(R.drawable.cv_checkin_redpkg_icon_open);
                                    textView.setTextColor(Color.TRANSPARENT);
                                    tvCheckInRmb.setVisibility(View.VISIBLE);
                                    tvCheckInRmb.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.task_item_limit));
                                    tvCheckInRmb.setText(NumberUtil.getRoundingNum2(((double) mCheckinInfo.getSignin5_coin_num()) / CoinsEntry.getExchangeRate()));
                                } else {
                                    if ((i + 1) % 7 == 0) {
                                        imgView.setImageResource(R.drawable.icon_treasure_box_checked);
                                        textView.setTextColor(Color.TRANSPARENT);
                                    } else {

                                        if (mCheckinInfo.getSeniorSignIn() != null) {
                                            TLog.i(TAG, PreferenceNames.decode("") + i + PreferenceNames.decode("") + mCheckinInfo.getSeniorSignIn().getLeftTimes());
                                        } else {
                                            TLog.e(TAG, PreferenceNames.decode("") + i + PreferenceNames.decode(""));
                                        }

                                        // A null senior record or zero times left both lead to the
                                        // plain checked-coin branch.
                                        if (null != mCheckinInfo.getSeniorSignIn() && mCheckinInfo.getSeniorSignIn().getLeftTimes() > 0) {
                                            textView.setTextColor(Color.TRANSPARENT);
                                            tvDays.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_gray));

                                            TLog.w(TAG, PreferenceNames.decode("") + i);
                                            LottieAnimUtils.startLottieAnim(imgView, PreferenceNames.decode(""), true);
                                            final int position = i;
                                            imgView.setOnClickListener(v -> {
                                                TLog.w(TAG, PreferenceNames.decode("") + position + PreferenceNames.decode(""));
                                                if (MockManager.isNeedMockData()) {
                                                    MockManager.gotoLoginPage();
                                                    return;
                                                }
                                                // The dialog's callback asks the helper for an ad.
                                                // Only an explicit false result triggers
                                                // refreshCheckInView; true or null leaves the strip
                                                // as it is.
                                                SeniorCheckInDialog dialog = new SeniorCheckInDialog(mAttachActivity, mCheckinInfo, position, () -> mSeniorCheckHelper.seniorCheckInRequestAd(success -> {
                                                    TLog.w(TAG, PreferenceNames.decode("") + success);
                                                    if (null != success && !success) {
                                                        refreshCheckInView();
                                                    }
                                                }));
                                                dialog.show();
                                                // The stat event is recorded after dialog.show(),
                                                // once per tap.
                                                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                                            });
                                        } else {
                                            imgView.setImageResource(R.drawable.icon_coin_checked);
                                            textView.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_gray));
                                            tvDays.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.coins_text_gray));
                                        }

                                    }

                                }
                            }

                            // The params object is changed after setLayoutParams, but before
                            // addView, so the margins set below still take effect.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            relativeLayout.setLayoutParams(layoutParams);
                            // spread the seven day items evenly over the remaining screen width
                            layoutParams.leftMargin = (com.game.baseutil.DimenUtil.getScreenWidth() - com.game.baseutil.DimenUtil.dp2px(36) - com.game.baseutil.DimenUtil.dp2px(40) * 7) / (2 * 7);
                            layoutParams.rightMargin = layoutParams.leftMargin;
                            mCheckinLayout.addView(relativeLayout);
                            // Only margins are summed here; item widths are added on the next line
                            // as 40 dp for each gap between items.
                            totalWidth += layoutParams.leftMargin + layoutParams.rightMargin;
                        }
                    }
                }
                ViewGroup.LayoutParams layoutParams = mBackgroundLine.getLayoutParams();
                // The line spans from the first item to the last. For example, seven items with 9
                // px margins give 7 * 18 + 120 * 6 = 846 px at density 3.
                layoutParams.width = totalWidth + com.game.baseutil.DimenUtil.dp2px(40f * (mCheckinInfo.getCoin_num().size() - 1));

                // Posted so that the children have been laid out before their positions are read.
                // It scrolls the item at index cont_day - 2, which is yesterday, to 8 dp from the
                // left edge. For example, cont_day 5 scrolls to child 3, showing day 4.
                if (mCheckinInfo.getCont_day() > 2) {
                    mScrollCheckinLayout.post(() -> {
                        final int day = mCheckinInfo.getCont_day() - 2;
                        TLog.i(TAG, PreferenceNames.decode(""), day);
                        // Skips the scroll when the streak points past the last item.
                        if (mCheckinLayout.getChildCount() > day) {
                            final View view = mCheckinLayout.getChildAt(day);
                            mScrollCheckinLayout.scrollTo(view.getLeft() - com.game.baseutil.DimenUtil.dp2px(8), 0);
                        }
                    });
                }
                // The anchor bubble shows only when cont_day is not a multiple of 7, status is 1,
                // today is not a day 2 or day 5 with positive bonus coins, and senior sign-in has
                // times left. Every other case hides it.
                if (mCheckinInfo.getCont_day() % 7 != 0 && mCheckinInfo.getStatus() == 1) {
                    if ((mCheckinInfo.getCont_day() == 2 && mCheckinInfo.getSignin2_coin_num() > 0) || (mCheckinInfo.getCont_day() == 5 && mCheckinInfo.getSignin5_coin_num() > 0)) {
                        mAnchor.clearAnimation();
                        mAnchor.setVisibility(View.GONE);
                    } else {
                        if (null != mCheckinInfo.getSeniorSignIn() && mCheckinInfo.getSeniorSignIn().getLeftTimes() > 0) {
                            TLog.w(TAG, PreferenceNames.decode("") + mCheckinInfo.getSeniorSignIn().getLeftTimes());
                            // Posted so that the child at cont_day - 1 has been measured before it
                            // is used to place the anchor.
                            mCheckinLayout.post(() -> {
                                try {
                                    mAnchorText.setText(String.format(PreferenceNames.decode(""), mCheckinInfo.getSeniorSignIn().getLeftTimes()));
                                    mAnchor.clearAnimation();
                                    mAnchor.setVisibility(View.VISIBLE);

                                    // Centres a 52 dp anchor over today's item: item left + 4 dp -
                                    // (52 dp - item width) / 2. For example, at density 3 with
                                    // left 300 and width 120: 300 + 12 - (156 - 120) / 2 = 294.
                                    final float v =
                                            mCheckinLayout.getChildAt(mCheckinInfo.getCont_day() - 1).getLeft() + com.game.baseutil.DimenUtil.dp2px(4)
                                                    - (com.game.baseutil.DimenUtil.dp2px(52) - mCheckinLayout.getChildAt(mCheckinInfo.getCont_day() - 1).getMeasuredWidth()) / 2;

                                    ((LinearLayout.LayoutParams) mAnchor.getLayoutParams()).leftMargin = (int) v;
                                    Animation animation = AnimateUtils.animateRotateLeftRight(13);
                                    mAnchor.setAnimation(animation);
                                    animation.start();
                                } catch (Exception e) {
                                    //do nothing
                                }

                            });
                        } else {
                            mAnchor.clearAnimation();
                            mAnchor.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mAnchor.clearAnimation();
                    mAnchor.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts at most one request at a time; if a presenter already exists, it only logs. On
     * success, the callback clears the field and re-runs initWidget with the returned sign-in
     * info. On failure, it just clears the field.
     */
    private void refreshCheckInView() {
        if (null != mCoinsPresenter) {
            TLog.w(TAG, PreferenceNames.decode(""));
        } else {
            TLog.w(TAG, PreferenceNames.decode(""));
            mCoinsPresenter = new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {
                @Override
                public void onGetUserCenterInfo(CoinsUserInfo userCenterInfo) {
                    TLog.w(TAG, PreferenceNames.decode(""));
                    mCoinsPresenter = null;
                    if (null != userCenterInfo) {
                        initWidget(userCenterInfo.getSignin_info());
                    }
                }

                @Override
                public void onGetUserCenterInfoFailed(int err, int code) {
                    TLog.i(TAG, PreferenceNames.decode(""));
                    mCoinsPresenter = null;
                }

                @Override
                public void onConfigChanges() {

                }
            });
            // The request starts only after the callback object has been assigned to
            // mCoinsPresenter.
            mCoinsPresenter.getUserCenterInfo();
        }
    }

    /**
     * Reads the last tap time, defaulting to 0, and shakes only when that time falls on a
     * different day from now. The view rotates from 0 to 15 degrees around its centre;
     * CycleInterpolator(3) gives three back-and-forth swings per 2000 ms, repeated until
     * clearAnimation is called.
     */
    private void startShakeAnimation(View view) {
        long lastCheckinTime = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L);
        long nowTime = System.currentTimeMillis();
        if (!DateUtil.isSameDay(lastCheckinTime, nowTime)) {
            if (null != view) {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new CycleInterpolator(3));
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(2000);
                view.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Stores the current time even when the view is null, so the shake is skipped for the rest of
     * the day either way.
     */
    final void stopAnimation(View view) {
        if (null != view) {
            view.clearAnimation();
        }
        PrefUtil.setKey(PreferenceNames.decode(""), System.currentTimeMillis());
    }

    /**
     * Releases the helper from the most recent initWidget call that allowed sign-in; the field
     * itself is left set.
     */
    @Override
    public void deInit() {
        if (null != mSeniorCheckHelper) {
            mSeniorCheckHelper.release();
        }
    }

    /**
     * Entry point for new data, also reached from refreshCheckInView. When isCan_signin() is
     * false, the view is hidden and neither the helper nor the strip is rebuilt, so the earlier
     * ones stay as they were.
     */
    @Override
    public void initWidget(CoinsUserInfo.CheckinInfo coinsUserSigninInfo) {
        TLog.i(TAG, PreferenceNames.decode(""), coinsUserSigninInfo);
        mCheckinInfo = coinsUserSigninInfo;
        setVisibility(mCheckinInfo.isCan_signin() ? VISIBLE : GONE);
        if (mCheckinInfo.isCan_signin()) {
            mSeniorCheckHelper = new SeniorCheckHelper(mAttachActivity, mCheckinInfo);
            initCheckinLayout();
        }
    }
}
