package com.daltedex.literaturemodule.read;

import com.daltedex.literaturemodule.young.contract.YoungReadContract;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;

/**
 * The reader screen with its own presenter, less the presenter's server model: YoungReaderModel builds its
 * service on RetrofitHolder, whose base URL is a hidden string, and that fails when the screen is made.
 */
public class OfflineReadActivity extends YoungReadActivity {
    @Override
    public Class<? extends YoungReadContract.IPresenter> registerPresenter() {
        return OfflineReadPresenter.class;
    }
}
