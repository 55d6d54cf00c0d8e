package com.daltedex.benefit.util;

import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.UserBenefitInfo;

/**
 * Whether a benefit task can still be done today, asked of the server's benefit info.
 */
public class TaskEnableUtil {

    public interface IQueryCallback {
        /** The benefit info as the server gave it. */
        void onResponse(UserBenefitInfo userBenefitInfo);

        /** Whether the task can be done. */
        void success(boolean isShow);

        void failed();
    }

    public enum BENEFIT {
        /** Pieces for the count-down's videos: while today's count-down videos are not all watched. */
        WATCH_VIDEO_COUNT_DOWN_GET_PIECES;

        public void update(final IQueryCallback callback) {
            BenefitDataHelper.updateBenefitInfo(new BenefitDataHelper.IResponse<UserBenefitInfo>() {
                @Override
                public void onSuccess(UserBenefitInfo response) {
                    callback.onResponse(response);
                    callback.success(response != null && !response.getView_v4_done()
                            && response.getView_v4_cnt() < response.getView_v4_limit());
                }

                @Override
                public void onFail(int errorType, int errorCode) {
                    callback.failed();
                }
            });
        }
    }
}
