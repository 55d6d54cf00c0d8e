/*
 * One test against the ShelfManager singleton. A listener registered twice hears each add, remove
 * and change exactly once, in call order. After it is unregistered it hears nothing. Adding a book
 * sets a stored flag only once an auth token exists in the "account" preferences.
 */
package com.daltedex.literaturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.daltedex.library.utils.SPUtil;
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener;
import com.daltedex.literaturemodule.book.shelf.ShelfManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shelf tells its listeners of books added, removed and changed; an added book is remembered
 * only for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfManagerTest {

    @Test
    public void listenersHearShelfChangesAndAddingIsRecordedForSignedInUsers() {
        final List<String> heard = new ArrayList<>();
        ShelfChangeListener listener = new ShelfChangeListener() {
            @Override
            public void onShelfChange(boolean addBook) {
                heard.add("change " + addBook);
            }

            @Override
            public void onBookAddShelf(long bookId) {
                heard.add("add " + bookId);
            }

            @Override
            public void onBooksRemoveShelf(List<Integer> index) {
                heard.add("remove " + index);
            }
        };
        ShelfManager shelf = ShelfManager.Companion.getInst();
        shelf.registerShelfChangeListener(listener);
        // The duplicate registration adds no second copy, since each event below produces one
        // entry.
        shelf.registerShelfChangeListener(listener);

        shelf.onBookAddShelf(7);
        // With no token saved, the add of book 7 still reaches listeners but leaves the flag
        // false.
        assertFalse("not signed in", SPUtil.getInst().getBoolean("", false));
        shelf.onBooksRemove(new ArrayList<>(Arrays.asList(0, 2)));
        shelf.notifyShelfChange(true);
        assertEquals(Arrays.asList("add 7", "remove [0, 2]", "change true"), heard);

        Context app = RuntimeEnvironment.getApplication();
        // commit saves the token synchronously, so the following add already counts as signed in.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("auth_token", "token").commit();
        shelf.onBookAddShelf(8);
        assertTrue(SPUtil.getInst().getBoolean("", false));

        shelf.unRegisterShelfChangeListener(listener);
        shelf.notifyShelfChange(false);
        // Four entries means the three from before plus "add 8"; the change sent after
        // unregistering added none.
        assertEquals(4, heard.size());
    }
}
