package com.cloud.noveltracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * A book's click is traced through NtuTracer to TraceReporter and UploadTask. The upload URL and the
 * token are hidden strings and read as empty, so the report stops at the config's canReport() and the upload
 * task, given a record, fails on its empty URL before any connection.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceReportTest {

    @Test
    public void aTracedClickStopsWhereTheHiddenTokenAndUrlLeaveIt() throws Exception {
        NtuModel model = NtuModelFactory.INSTANCE.create("shelf").build();
        assertTrue(model.traceId().matches("[0-9a-f]{32}"));
        assertFalse(model.traceId().equals(NtuModelFactory.INSTANCE.create("shelf").build().traceId()));

        // the model travels between screens in a Parcel (BookReadEntrance, YongBookDetailEntrance)
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        parcel.setDataPosition(0);
        NtuModel read = parcel.readParcelable(NtuModel.class.getClassLoader());
        parcel.recycle();
        assertEquals(model.traceId(), read.traceId());
        assertEquals(model.traceGroup(), read.traceGroup());

        assertFalse(NtuTracer.config().canReport());
        NtuTracer.INSTANCE.trace(NtuAction.CLICK, 7L, model);
        Field executor = TraceReporter.class.getDeclaredField("executor");
        executor.setAccessible(true);
        assertNull("nothing was handed to an UploadTask", executor.get(null));

        HashMap<String, Object> record = new HashMap<>();
        record.put("traceId", model.traceId());
        try {
            new UploadTask(record, NtuAction.CLICK.name()).run();
            fail("the upload URL is empty");
        } catch (Exception e) {
            // URL(uploadUrl + token) with both hidden: no protocol
            assertTrue(e instanceof MalformedURLException);
        }
    }
}
