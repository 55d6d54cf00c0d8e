/*
 * Supplies integer tu values to callers, one getter per feature, each read from an integer
 * resource of the app. Most getters call AdPlanUtil.isRoiStrategy() on every invocation and read
 * the resource whose name ends in _roi when it returns true, or the plain one otherwise. Nothing
 * is cached here, so a change in that answer shows at the next call. Many getters return 0 for a
 * null Context, while others dereference it directly and need a non-null one. A few return fixed
 * numbers, and init() stores a timestamp under a preference key once.
 */
package com.daltedex.base.ad;

import android.content.Context;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Holds only static members and keeps no state besides the key field, so every getter can be
 * called without setup; init() is the only method that writes anything, and it writes through
 * PrefUtil.
 */
public class TuUtil {

    /**
     * Key that init() checks and writes, produced by PreferenceNames.decode when the class loads;
     * it is public, static and not final, so reassigning it before init() runs would make init()
     * check and write a different key.
     */
    public static String ACTIVATE_DATE_FOR_TU_CHANGE =
            PreferenceNames.decode("");

    /**
     * With a non-null Context, returns one of two integer resources depending on the strategy
     * check; a null Context yields 0 instead of throwing.
     */
    public static int getBenefitPiecesVideoTu(Context context) {
        if (context != null) {
            // The strategy is asked anew on each call rather than stored, so two calls can return
            // different resources if that answer changes between them.
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_6n_circle_reward_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_6n_circle_reward);
            }
        }
        // 0 is the fallback for a missing Context; a caller cannot tell it apart from a resource
        // that itself holds 0.
        return 0;
    }

    /**
     * Same null-safe branch as getBenefitPiecesVideoTu, over the guide dialog flow resource pair.
     */
    public static int getBenefitPiecesGuideTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_guide_dialog_flow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_guide_dialog_flow);
            }
        }
        return 0;
    }

    /**
     * Unlike its neighbours this getter has no null guard: a null Context throws
     * NullPointerException at getResources(), so callers must pass a non-null one.
     */
    public static int getBenefitDialogAwardTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_benefit_enter_guide_dialog_tu_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_benefit_enter_guide_dialog_tu);
        }
    }

    /**
     * 福利任务栏视频奖励
     */
    public static int getBenefitNewTaskTu(Context context) {
        // The null check guards the getResources() call; with a null Context neither resource is
        // read and 0 is returned.
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_new_task_new_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_new_task_new);
            }
        }
        return 0;
    }

    /**
     * Returns the newuser incentive resource, the _roi one when the strategy check passes; 0 for a
     * null Context.
     */
    public static int getBenefitNewerIncentiveAd(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_newuser_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_newuser_incentive);
            }
        }
        return 0;
    }

    /**
     * Pairs with getBenefitNewerIncentiveAd: same guard and branch, but reading the newuser
     * infoflow resources.
     */
    public static int getBenefitNewerInfoflowAd(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_newuser_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_newuser_infoflow);
            }
        }
        return 0;
    }

    /**
     * Despite lacking the get prefix, behaves like the other null-guarded getters, reading the
     * newer task infoflow pair.
     */
    public static int tuRadomRewardTaskDoubleRewardInfoflow(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_benefit_newer_task_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_benefit_newer_task_infoflow);
            }
        }
        return 0;
    }

    /**
     * Reads tu_expand_pkg_open or its _roi variant; 0 when the Context is null.
     */
    public static int getPengZhangUnlockTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_expand_pkg_open_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_expand_pkg_open);
            }
        }
        return 0;
    }

    /**
     * Reads the task list double reward incentive pair; the _roi entry of this pair is also what
     * getPiggyBankAccelerateVideo and getPiggyBankAwardVideo return under the ROI strategy, so
     * editing that resource changes all three.
     */
    public static int getTaskListDoubleRewardTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_list_double_reward_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_list_double_reward_incentive);
            }
        }
        return 0;
    }

    /**
     * These resource names contain a double underscore, and the references must match the names
     * declared in the resources exactly.
     */
    public static int getTaskListDoubleFlowTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_list__double_reward_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_list__double_reward_infoflow);
            }
        }
        return 0;
    }

    /**
     * No null guard, so a null Context throws; otherwise returns
     * enveplop_watch_video_reward_tu_new or its _roi form.
     */
    public static int getWatchVideoEnveplopTaskTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_roi);
        } else {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new);
        }
    }

    /**
     * Same shape as getWatchVideoEnveplopTaskTu but reads the _skip resources; it also requires a
     * non-null Context.
     */
    public static int getWatchVideoEnveplopTaskECPMTestTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_skip_roi);
        } else {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_skip);
        }
    }
    /**
     * 签到双倍奖励tu
     */
    public static int getCheckInDoubleRewardIncentive(Context context) {
        // Reads the check-in double reward incentive pair; a null Context returns 0.
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_checkin_double_reward_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_checkin_double_reward_incentive);
            }
        }
        return 0;
    }
    /**
     * 签到双倍奖励feed流
     */
    public static int getCheckInDoubleRewardInfoflow(Context context) {
        // Companion to getCheckInDoubleRewardIncentive reading the infoflow pair; its _roi entry
        // is also what getPiggyBankEmbed returns under the ROI strategy.
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_checkin_double_reward_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_checkin_double_reward_infoflow);
            }
        }
        return 0;
    }

    /**
     * Requires a non-null Context; picks benefit_watch_video_reward_tu_new or its _roi variant
     * according to the strategy check.
     */
    public static int getWatchVideoTaskTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.benefit_watch_video_reward_tu_new_roi);
        } else {
            return context.getResources().getInteger(R.integer.benefit_watch_video_reward_tu_new);
        }
    }

    /**
     * Reads the unlock100 incentive pair, returning 0 when no Context is given.
     */
    public static int getUnlock100IncentiveAd(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_unlock100_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_unlock100_incentive);
            }
        }
        return 0;
    }

    /**
     * Null-guarded strategy branch over the drink double reward incentive resources.
     */
    public static int getEatDoubleReward(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_drink_double_reward_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_drink_double_reward_incentive);
            }
        }
        return 0;
    }

    /**
     * Reads the eat double reward infoflow pair; 0 for a null Context.
     */
    public static int getEatDoubleRewardInfoflow(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_eat_double_reward_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_eat_double_reward_infoflow);
            }
        }
        return 0;
    }

    /**
     * Same guard and branching as getEatDoubleRewardInfoflow, over the sleep infoflow resources.
     */
    public static int getSleepDoubleRewardInfoflow(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_sleep_double_reward_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_sleep_double_reward_infoflow);
            }
        }
        return 0;
    }

    /**
     * Takes no Context and resolves resources through ActsEnter.getAppContext(), so the result
     * depends on that call returning a usable context at the moment this runs.
     */
    public static int getChaiHongBao() {
        if (AdPlanUtil.isRoiStrategy()) {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_chaikongbao_incentive_roi);
        } else {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_chaikongbao_incentive);
        }
    }

    /**
     * Also goes through ActsEnter.getAppContext(); picks tu_offline_incentive or its _roi form.
     */
    public static int getOfflineIncentiveTU() {
        if (AdPlanUtil.isRoiStrategy()) {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_offline_incentive_roi);
        } else {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_offline_incentive);
        }
    }
    /**
     * Reads the offline stream value through the same context source as getOfflineIncentiveTU; the
     * resource names are spelled steam, and references must keep that spelling.
     */
    public static int getOfflineStreamTU() {
        if (AdPlanUtil.isRoiStrategy()) {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_offline_steam_roi);
        } else {
            return ActsEnter.getAppContext().getResources().getInteger(R.integer.tu_offline_steam);
        }
    }

    /**
     * Reads a single resource with no strategy branch and no null guard, so the value is the same
     * under both strategies and a null Context throws.
     */
    public static int getUniversalCenterTaskTu(Context context) {
        return context.getResources().getInteger(R.integer.universal_center_video_reward_tu);
    }

    /**
     * Reads the universal task pair; 0 on a null Context.
     */
    public static int getUniversalPiecesTaskTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_universal_task_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_universal_task);
            }
        }
        return 0;
    }

    /**
     * Returns a fixed number without touching resources, Context or the strategy, so changing it
     * needs a code change rather than a resource edit.
     */
    public static int geLuckSpanIconStream() {
        return 113031;
    }

    /**
     * Fixed value, independent of strategy and Context, like geLuckSpanIconStream.
     */
    public static int getCoinTopIconStream() {
        return 113036;
    }

    /**
     * Fixed value; the strategy check does not affect it.
     */
    public static int getFullScreenStream() {
        return 113137;
    }

    /**
     * Fixed value; it needs no Context, so it never returns the 0 fallback used by the resource
     * getters.
     */
    public static int getRedeemStream() {
        return 113034;
    }

    /**
     * Reads the main naga icon pair; 0 when the Context is null.
     */
    public static int getCoinsTabNagaIconTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_main_naga_icon_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_main_naga_icon);
            }
        }
        return 0;
    }

    /**
     * Senior check-in reward incentive pair, guarded against a null Context.
     */
    public static int getSeniorCheckInRewardIncentive(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_senior_checkin_reward_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_senior_checkin_reward_incentive);
            }
        }
        return 0;
    }

    /**
     * Embed variant of the senior check-in reward, with the same guard and branch as
     * getSeniorCheckInRewardIncentive.
     */
    public static int getSeniorCheckInEmbed(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_senior_checkin_reward_embed_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_senior_checkin_reward_embed);
            }
        }
        return 0;
    }

    /**
     * Reads the coins new task pair; 0 for a null Context.
     */
    public static int getNewerCoinsTaskTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_coins_new_task_new_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_coins_new_task_new);
            }
        }
        return 0;
    }


    /**
     * Reads the coins bubble pair; 0 for a null Context.
     */
    public static int getCoinsBubbleTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_coins_bubble_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_coins_bubble);
            }
        }
        return 0;
    }

    /**
     * Reads the _roi resource whatever AdPlanUtil.isRoiStrategy() returns, and has no null guard,
     * so the Context must be non-null.
     */
    public static int getFullAdIncentiveTu(Context context) {
        return context.getResources().getInteger(R.integer.tu_full_ad_incentive_roi);
    }

    /**
     * No null guard; chooses between the copper cash infoflow resources by strategy.
     */
    public static int getCopperCashInfoFlow(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_copper_cash_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_copper_cash_infoflow);
        }
    }

    /**
     * Incentive counterpart of getCopperCashInfoFlow, with the same non-null Context requirement.
     */
    public static int getCopperCashRewardTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_copper_cash_incentive_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_copper_cash_incentive);
        }
    }

    /**
     * Reads the battery charge incentive pair; 0 for a null Context.
     */
    public static int getChargeTaskRewardTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_battery_charge_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_battery_charge_incentive);
            }
        }
        return 0;
    }

    /**
     * Infoflow counterpart of getChargeTaskRewardTu, with the same guard.
     */
    public static int getChargeTaskInfoflowTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_battery_charge_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_battery_charge_infoflow);
            }
        }
        return 0;
    }


    /**
     * Reads the walk incentive pair, guarded like the charge getters.
     */
    public static int getWalkTaskRewardTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_walk_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_walk_incentive);
            }
        }
        return 0;
    }

    /**
     * Infoflow counterpart of getWalkTaskRewardTu.
     */
    public static int getWalkTaskInfoflowTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_walk_infoflow_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_walk_infoflow);
            }
        }
        return 0;
    }


    /**
     * No null guard; reads the read book task infoflow pair by strategy.
     */
    public static int getReadNovelTaskInfoFlow(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_read_book_task_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_read_book_task_infoflow);
        }
    }

    /**
     * Reads the count down dialog coins pair; 0 for a null Context.
     */
    public static int getCountDownCoinsAd(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_count_down_dialog_coins_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_count_down_dialog_coins);
            }
        }
        return 0;
    }

    /**
     * Result variant of getCountDownCoinsAd, with the same guard.
     */
    public static int getCountDownCoinsResultAd(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_count_down_dialog_coins_result_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_count_down_dialog_coins_result);
            }
        }
        return 0;
    }

    /**
     * Identical in guard and resources to getEatDoubleReward, so the two return the same value on
     * every call.
     */
    public static int getTaskDrinkDoubleRewardTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_task_drink_double_reward_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_task_drink_double_reward_incentive);
            }
        }
        return 0;
    }

    /**
     * No null guard; reads the wheel mystery naga pair.
     */
    public static int getMysteryNagaFlow(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_mystery_naga_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_mystery_naga);
        }
    }

    /**
     * Reads the wheel coin infoflow pair without a null guard.
     */
    public static int getCoinInfoInfoFlow(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_infoflow);
        }
    }

    /**
     * Wheel coin incentive pair; the Context must be non-null.
     */
    public static int getWheelCoinInfoIncentive(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_incentive_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_incentive);
        }
    }

    /**
     * Wheel cash incentive pair; the Context must be non-null.
     */
    public static int getWheelCashInfoIncentive(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_cash_incentive_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_cash_incentive);
        }
    }

    /**
     * Wheel page infoflow pair; the Context must be non-null.
     */
    public static int getWheelPageInfoTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_page_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_page_infoflow);
        }
    }

    /**
     * Reads the same tu_wheel_coin_infoflow pair as getCoinInfoInfoFlow, so editing those
     * resources changes both results.
     */
    public static int getWithdrawResultInfoTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_wheel_coin_infoflow);
        }
    }

    /**
     * Gift rain double reward incentive pair, returning 0 for a null Context.
     */
    public static int getGiftRainDoubleReward(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_double_reward_incentive_giftrain_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_double_reward_incentive_giftrain);
            }
        }
        return 0;
    }
    /**
     * Reads the speedplus incentive pair under the same guard as getGiftRainDoubleReward.
     */
    public static int getGiftRainSpeedPlus(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_double_reward_incentive_speedplus_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_double_reward_incentive_speedplus);
            }
        }
        return 0;
    }


    /**
     * Gift rain infoflow pair; 0 for a null Context.
     */
    public static int getDoubleRewardInfoGiftrain(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_double_reward_info_giftrain_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_double_reward_info_giftrain);
            }
        }
        return 0;
    }

    //提现速度提升激励视频
    public static int getWithdrawSpeedUpIncentive(Context context) {
        // Returns 0 when the Context is null, otherwise the withdraw speed up incentive resource
        // chosen by strategy.
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_withdraw_speed_up_incentive_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_withdraw_speed_up_incentive);
            }
        }
        return 0;
    }

    /**
     * Null-guarded but with no strategy branch: both strategies get tu_benefit_sign_mnual.
     */
    public static int getSigMnualnTu(Context context) {
        if (context != null) {
            return context.getResources().getInteger(R.integer.tu_benefit_sign_mnual);
        }
        return 0;
    }

    /**
     * Reads the wabao exp2 pair; 0 for a null Context.
     */
    public static int getWabaoTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_wabao_exp2_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_wabao_exp2);
            }
        }
        return 0;
    }

    /**
     * No null guard. Under the ROI strategy it returns the same value as getTaskListDoubleRewardTu
     * in that mode; otherwise it reads its own piggy bank resource.
     */
    public static int getPiggyBankAccelerateVideo(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_task_list_double_reward_incentive_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_piggy_bank_accelerate_video);
        }
    }

    /**
     * No null guard. Under the ROI strategy it shares the check-in double reward infoflow _roi
     * value with getCheckInDoubleRewardInfoflow; otherwise it reads tu_piggy_bank_embed.
     */
    public static int getPiggyBankEmbed(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_checkin_double_reward_infoflow_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_piggy_bank_embed);
        }
    }

    /**
     * In ROI mode it branches exactly like getPiggyBankAccelerateVideo, so the two return equal
     * values there and differ only through their non-ROI resources.
     */
    public static int getPiggyBankAwardVideo(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.tu_task_list_double_reward_incentive_roi);
        } else {
            return context.getResources().getInteger(R.integer.tu_piggy_bank_award_video);
        }
    }


    /**
     * Withdraw remind dialog pair; 0 for a null Context.
     */
    public static int getWithdrawRemindDialogTu(Context context) {
        if (context != null) {
            if (AdPlanUtil.isRoiStrategy()) {
                return context.getResources().getInteger(R.integer.tu_withdraw_remind_dialog_tu_roi);
            } else {
                return context.getResources().getInteger(R.integer.tu_withdraw_remind_dialog_tu);
            }
        }
        return 0;
    }

    /**
     * Stores System.currentTimeMillis() under ACTIVATE_DATE_FOR_TU_CHANGE only when the key is
     * absent, so the first call that finds no key fixes the value and every later call leaves it
     * as is.
     */
    public static void init() {
        // This check is what lets init() be called repeatedly; without it each call would
        // overwrite the stored time with a later one.
        if (!PrefUtil.containsKey(ACTIVATE_DATE_FOR_TU_CHANGE)) {
            // Example: a first call at time T stores T, and a call an hour later sees the key and
            // keeps T.
            PrefUtil.setKey(ACTIVATE_DATE_FOR_TU_CHANGE, System.currentTimeMillis());
        }
    }

    /**
     * Requires a non-null Context; reads the v2 resource pair by strategy.
     */
    public static int getWatchVideoEnveplopNewTaskTu(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_v2_roi);
        } else {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_v2);
        }
    }

    /**
     * Dialog resource pair, with the same non-null Context requirement as
     * getWatchVideoEnveplopNewTaskTu.
     */
    public static int getWatchVideoEnveplopNewTaskTuForDialog(Context context) {
        if (AdPlanUtil.isRoiStrategy()) {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_dialog_roi);
        } else {
            return context.getResources().getInteger(R.integer.enveplop_watch_video_reward_tu_new_dialog);
        }
    }

}
