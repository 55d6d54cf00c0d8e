package com.daltedex.literaturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltedex.library.net.model.ApiException;
import com.daltedex.library.net.model.BaseHttpResult;
import com.daltedex.library.net.model.HttpResultFunc;
import com.daltedex.literaturemodule.book.record.ReadingRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: the Retrofit services are made on RetrofitHolder, whose base URL is a hidden string and reads as
 * empty, so making a service fails there; an answer's result code decides between its result and an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {

    @Test
    public void aServiceOnTheHiddenApiUrlFails() {
        try {
            new ReadingRecordModel();
            fail("the API url is empty");
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        } catch (NoClassDefFoundError e) {
            // an earlier test of the run (a tab whose presenter's model uses it) already failed there
            assertTrue(e.getMessage().contains("RetrofitHolder"));
        }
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
