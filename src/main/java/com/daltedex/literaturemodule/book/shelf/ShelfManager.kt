/*
 * Keeps one shared ShelfManager that fans shelf events out to registered listeners. Registration
 * skips duplicates. Adding a book notifies listeners first, then records the addition in
 * preferences for logged-in users.
 */
package com.daltedex.literaturemodule.book.shelf

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.utils.SPUtil
import com.tool.matrix_magicring.PreferenceNames

class ShelfManager private constructor(): IShelfManager {



    /**
     * Dispatch iterates this live list, so listeners must not register or unregister from inside a
     * callback. This list is not synchronised.
     */
    private val mShelfChangeListener = mutableListOf<ShelfChangeListener>()

    companion object {
        private val TAG : String = ShelfManager::class.java.simpleName

        // The lazy initialiser is locked, so concurrent first accesses still create only one
        // instance.
        val inst by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            ShelfManager()
        }


    }



    override  fun notifyShelfChange(addBook: Boolean) {
        for (value in mShelfChangeListener) {
            value.onShelfChange(addBook)
        }
    }

    override  fun onBookAddShelf(bookId: Long) {
        for (value in mShelfChangeListener) {
            value.onBookAddShelf(bookId)
        }
        // This runs after every listener has handled the addition.
        recordAddBookSelf()
    }

    override  fun onBooksRemove(index: MutableList<Int>) {
        for (value in mShelfChangeListener) {
            value.onBooksRemoveShelf(index)
        }

    }

    /**
     * When no user is logged in, nothing is stored.
     */
    override  fun recordAddBookSelf() {
        if (AccountUtil.isLogged()) {
            // 记录小说加入书架
            SPUtil.inst.putBoolean(PreferenceNames.decode(""), true)
        }
    }

    override  fun registerShelfChangeListener(listener: ShelfChangeListener) {
        // The contains check keeps a listener from receiving the same event twice.
        if (!mShelfChangeListener.contains(listener)) {
            mShelfChangeListener.add(listener)
        }
    }

    override  fun unRegisterShelfChangeListener(listener: ShelfChangeListener) {
        // Removing a listener that was never registered does nothing.
        mShelfChangeListener.remove(listener)
    }

}
