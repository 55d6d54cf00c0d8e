/*
 * Tests the sandbox file handlers against the FileStorage of an AppContext built for app id files.
 * Each test writes fixture files into the temp or user directory. It then calls a handler through
 * call, copy or rmdir, which build the JSON parameters and capture the one ApiResponse the handler
 * passes to its callback. The response is read right after invoke returns, so the tests need that
 * callback to have run synchronously. Assertions read copied data straight from storage's
 * directories.
 */
package com.bytedance.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdp.appbase.AppContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** copyFile, rmdir and saveFile on the sandbox, and the error numbers of their rules. */
@RunWith(RobolectricTestRunner.class)
public class FileApiTest {
    /**
     * Both fields are rebuilt in setUp before every test.
     */
    private SandboxAppApiRuntime runtime;
    private FileStorage storage;

    /**
     * storage comes from the same AppContext as runtime, and the assertions read files written by
     * the handlers from its temp and user directories.
     */
    @Before
    public void setUp() {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.setAppId("files");
        AppContext appContext = new AppContext(RuntimeEnvironment.getApplication(), appInfo);
        runtime = new SandboxAppApiRuntime(appContext);
        storage = appContext.getComponent(FileStorage.class);
    }

    /**
     * keyValues alternate key and value, so ("srcPath", "a", "destPath", "b") gives {srcPath:a,
     * destPath:b}. No arguments give empty params, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. answer is a one-element array because the
     * lambda can change an element but cannot reassign a local.
     */
    private ApiResponse call(ApiHandler handler, String... keyValues) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        ApiResponse[] answer = new ApiResponse[1];
        handler.invoke(new ApiInvokeInfo(params, response -> answer[0] = response));
        return answer[0];
    }

    private ApiResponse copy(String... keyValues) throws Exception {
        return call(new ApiCopyFileHandler(runtime, new ApiInfoEntity("copyFile")), keyValues);
    }

    /**
     * call puts only strings, so the boolean recursive is put into the JSON here by hand.
     */
    private ApiResponse rmdir(boolean recursive, String dirPath) throws Exception {
        JSONObject params = new JSONObject().put("dirPath", dirPath).put("recursive", recursive);
        ApiResponse[] answer = new ApiResponse[1];
        new ApiRmDirHandler(runtime, new ApiInfoEntity("rmdir")).invoke(new ApiInvokeInfo(params, r -> answer[0] = r));
        return answer[0];
    }

    /**
     * mkdirs creates missing parents such as d/e for d/e/f.txt; Files.write creates the file or
     * truncates an existing one.
     */
    private File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void copiesAFileAndAMissingSourceIs20001() throws Exception {
        write(storage.getTempDir(), "a.txt", "abc");

        ApiResponse ok = copy("srcPath", "ttfile://temp/a.txt", "destPath", "ttfile://user/b.txt");
        assertTrue(ok.isSuccess());
        assertEquals("abc", new String(Files.readAllBytes(new File(storage.getUserDir(), "b.txt").toPath()), "UTF-8"));
        // a copy onto itself keeps the file
        assertTrue(copy("srcPath", "ttfile://user/b.txt", "destPath", "ttfile://user/b.txt").isSuccess());
        assertEquals("abc", new String(Files.readAllBytes(new File(storage.getUserDir(), "b.txt").toPath()), "UTF-8"));

        // Leaving out srcPath gives 20001, and the errMsg still names the destination path.
        ApiResponse noSrc = copy("destPath", "ttfile://user/b.txt");
        assertEquals(20001, noSrc.getErrNo());
        assertEquals("copyFile:fail permission denied, copyFile  -> ttfile://user/b.txt", noSrc.toJson().getString("errMsg"));
    }

    @Test
    public void removesADir() throws Exception {
        write(storage.getUserDir(), "d/e/f.txt", "x");

        // Without recursive, a non-empty dir (d holds e/f.txt) gives 21103. With recursive the
        // whole tree goes, and removing the now missing dir again gives 21102.
        assertEquals(21103, rmdir(false, "ttfile://user/d").getErrNo());
        assertTrue(rmdir(true, "ttfile://user/d").isSuccess());
        assertFalse(new File(storage.getUserDir(), "d").exists());
        assertEquals(21102, rmdir(true, "ttfile://user/d").getErrNo());
    }

    @Test
    public void errorNumbersFollowTheRules() throws Exception {
        write(storage.getTempDir(), "a.txt", "abc");
        File outside = write(RuntimeEnvironment.getApplication().getFilesDir(), "outside.txt", "no");

        assertEquals(20002, copy("srcPath", "ttfile://temp/a.txt").getErrNo());
        assertEquals(21103, copy("srcPath", "ttfile://temp/none.txt", "destPath", "ttfile://user/x.txt").getErrNo());
        assertEquals(21103, copy("srcPath", "ttfile://temp/a.txt", "destPath", "ttfile://user/no/x.txt").getErrNo());
        assertEquals(21101, copy("srcPath", outside.getPath(), "destPath", "ttfile://user/x.txt").getErrNo());
        assertEquals(21102, copy("srcPath", "ttfile://temp/a.txt", "destPath", "ttfile://temp/x.txt").getErrNo());

        // the user dir holds 10 MB: a second 6 MB file does not fit
        File big = new File(storage.getTempDir(), "big.bin");
        // setLength sets 6L * 1024 * 1024 = 6,291,456 bytes without writing any data.
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(6L * 1024 * 1024);
        }
        // The first copy fits; the second would bring user to 12 MB and is refused with 21104.
        assertTrue(copy("srcPath", "ttfile://temp/big.bin", "destPath", "ttfile://user/big1.bin").isSuccess());
        assertEquals(21104, copy("srcPath", "ttfile://temp/big.bin", "destPath", "ttfile://user/big2.bin").getErrNo());
        // Only the temp source is deleted; big1.bin stays in user for the rest of the test.
        big.delete();

        // rmdir on the temp root itself is refused with 21101, even with recursive.
        assertEquals(21101, rmdir(true, "ttfile://temp").getErrNo());
        // call with no pairs sends empty params, and the missing dirPath gives 20001.
        assertEquals(20001, call(new ApiRmDirHandler(runtime, new ApiInfoEntity("rmdir"))).getErrNo());

        TempFileSaveApi save = new TempFileSaveApi(runtime, new ApiInfoEntity("saveFile"));
        ApiResponse saved = call(save, "tempFilePath", "ttfile://temp/a.txt");
        assertEquals("ttfile://user/a.txt", saved.getData().getString("savedFilePath"));
        assertEquals(20001, call(save).getErrNo());
        assertEquals(21102, call(save, "tempFilePath", "ttfile://temp/a.txt", "filePath", "ttfile://temp/c.txt").getErrNo());
    }
}
