// Stand-in for the mobutils ad mediation SDK: the answer to a material request.
package com.mobutils.android.mediation.api;

public interface LoadMaterialCallBack {
    void onFailed();

    void onFinished();
}
