/*
 * The network layer is exercised with no server that answers. A real record call must fail with an
 * IOException. HttpResultFunc turns an answer's result code into either its result or an
 * ApiException. OkHttp's java.util.logging output is captured to check that the saved auth token
 * never appears. An interceptor swapped into RetrofitHolder's Retrofit records the _token query
 * parameter of the shelf call. Tests that change the logger or the Retrofit restore it in a
 * finally block.
 */
package com.daltedex.literaturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.daltedex.library.net.model.ApiException;
import com.daltedex.library.net.model.BaseHttpResult;
import com.daltedex.library.net.model.HttpResultFunc;
import com.daltedex.library.net.service.RetrofitHolder;
import com.daltedex.literaturemodule.book.record.ReadingRecordModel;
import com.daltedex.literaturemodule.book.shelf.model.ShelfContainerModel;
import com.daltedex.literaturemodule.data.net.NetHandler;
import com.daltedex.literaturemodule.data.net.module.record.ReadRecordResult;

import io.reactivex.observers.TestObserver;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The Retrofit services are made on RetrofitHolder, whose hidden base URL reads as empty, so the
 * server_address setting (this machine, where nothing answers) stands in: a call goes out and fails; an
 * answer's result code decides between its result and an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {

    @Test
    public void aServiceCallGoesOutAndFails() {
        TestObserver<ReadRecordResult> answer = new ReadingRecordModel().fetchReadingRecord().test();
        // If no terminal event comes within 20 seconds, the observer holds no error and
        // assertError fails.
        answer.awaitTerminalEvent(20, TimeUnit.SECONDS);
        answer.assertError(IOException.class);
    }

    @Test
    public void theResultCodeDecidesBetweenResultAndError() throws Exception {
        BaseHttpResult<String> answer = new BaseHttpResult<>();
        answer.resultCode = 2000;
        answer.result = "records";
        // Code 2000 is treated as success, so apply returns the result field unchanged.
        assertEquals("records", new HttpResultFunc<String>().apply(answer));

        answer.resultCode = 4006;
        try {
            new HttpResultFunc<String>().apply(answer);
            fail("4006 is a failure");
        } catch (ApiException e) {
            // The thrown ApiException carries the answer's code, so 4006 is read back from it.
            assertEquals(4006, e.getCode());
        }
    }

    @Test
    public void aNovelCallWritesNoneOfTheRequestToTheLog() {
        // commit writes synchronously, so the token is saved before the call builds its request.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("auth_token", "user-token").commit();
        List<String> logged = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // The handler attaches to the logger named after OkHttpClient's class, which is where
        // OkHttp's own messages go.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(handler);
        try {
            NetHandler.Companion.getInst().fetchBookNew(1).test().awaitTerminalEvent(20, TimeUnit.SECONDS);
        } finally {
            // Removing the handler in finally keeps it from collecting messages in later tests,
            // even if the call throws.
            okhttp.removeHandler(handler);
        }
        for (String line : logged) {
            assertFalse(line, line.contains("user-token"));
        }
    }

    @Test
    public void theShelfsCallsCarryTheSignedInUsersToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("auth_token", "user-token").commit();
        Retrofit retrofit = RetrofitHolder.INSTANCE.getMRetrofit();
        List<String> tokens = new CopyOnWriteArrayList<>();
        // A new Retrofit is built from the current one, with a client derived from its
        // OkHttpClient plus one interceptor. Everything else in the setup stays as it was.
        RetrofitHolder.INSTANCE.setMRetrofit(retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    tokens.add(chain.request().url().queryParameter("_token"));
                    // Throwing here ends the request before it is sent, so recording the token is
                    // the call's only effect.
                    throw new IOException("not sent");
                }).build()).build());
        try {
            new ShelfContainerModel().fetchShelfRecommend(0, "", new long[0]).test().awaitTerminalEvent(20, TimeUnit.SECONDS);
        } finally {
            RetrofitHolder.INSTANCE.setMRetrofit(retrofit);
        }
        // A single-element list shows that fetchShelfRecommend made exactly one request and that
        // it carried the saved token.
        assertEquals(Collections.singletonList("user-token"), tokens);
    }
}
