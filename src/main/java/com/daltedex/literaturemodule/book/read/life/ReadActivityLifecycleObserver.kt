/*
 * Ties an RxBus subscription to a lifecycle owner: onCreate listens for strings on the
 * upload-record key and calls ReadingRecordManager.uploadReadRecord for each one on an io thread,
 * and onDestroy disposes the subscription kept in the shared CompositeDisposable.
 */
package com.daltedex.literaturemodule.book.read.life

import androidx.lifecycle.LifecycleOwner
import com.daltedex.library.utils.rxbus.RxBus
import com.daltedex.literaturemodule.book.record.ReadingRecordManager
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReadActivityLifecycleObserver : IReadActivityLifecleObserver {


    /**
     * Once onDestroy disposes this container, any later add disposes its item at once, so a second
     * onCreate on the same instance would receive no events.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(owner: LifecycleOwner) {
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode(""))


        RxBus.getIns().register(RXBUS_KEY_UPLOAD_READING_RECORD, String::class.java).observeOn(Schedulers.io()).subscribe(object : Observer<String> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(t: String) {
                Log.d(PreferenceNames.decode(""), PreferenceNames.decode(""))
                // The payload string is ignored, and each event triggers one upload.
                ReadingRecordManager.uploadReadRecord()
            }

            override fun onError(e: Throwable) {

            }
        })


    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode(""))

        mCompositeDisposable.dispose()


    }

    companion object {
        @JvmField
        val RXBUS_KEY_UPLOAD_READING_RECORD: String = PreferenceNames.decode("")
    }

}
