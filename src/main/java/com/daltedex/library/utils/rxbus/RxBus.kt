package com.daltedex.library.utils.rxbus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Events by key: a subscriber registers for a key and a type, a poster sends an object under a key.
 */
class RxBus private constructor() {

    private val subjects = HashMap<String, MutableList<Subject<Any>>>()

    @Synchronized
    fun <T> register(key: String, clazz: Class<T>): Observable<T> {
        val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()
        subjects.getOrPut(key) { ArrayList() }.add(subject)
        return subject.ofType(clazz)
    }

    @Synchronized
    fun post(key: String, content: Any) {
        subjects[key]?.toList()?.forEach { it.onNext(content) }
    }

    @Synchronized
    fun unRegister(key: String) {
        subjects.remove(key)?.forEach { it.onComplete() }
    }

    /** Disposes the given subscriptions. */
    fun unRegister(disposables: MutableList<Disposable>) {
        disposables.forEach { if (!it.isDisposed) it.dispose() }
        disposables.clear()
    }

    companion object {
        private val INSTANCE = RxBus()

        @JvmStatic
        fun getIns(): RxBus = INSTANCE
    }
}
