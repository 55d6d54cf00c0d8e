package com.daltedex.literaturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.daltedex.library.net.model.ApiException;
import com.daltedex.library.net.model.BaseHttpResult;
import com.daltedex.library.net.model.HttpResultFunc;
import com.daltedex.literaturemodule.book.record.ReadingRecordModel;
import com.daltedex.literaturemodule.data.net.module.record.ReadRecordResult;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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
        answer.awaitTerminalEvent(20, TimeUnit.SECONDS);
        answer.assertError(IOException.class);
    }

    @Test
    public void theResultCodeDecidesBetweenResultAndError() throws Exception {
        BaseHttpResult<String> answer = new BaseHttpResult<>();
        answer.resultCode = 2000;
        answer.result = "records";
        assertEquals("records", new HttpResultFunc<String>().apply(answer));

        answer.resultCode = 4006;
        try {
            new HttpResultFunc<String>().apply(answer);
            fail("4006 is a failure");
        } catch (ApiException e) {
            assertEquals(4006, e.getCode());
        }
    }
}
