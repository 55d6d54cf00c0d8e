package com.bytedance.bdp;

/**
 * The outcome of a file operation of FileDataService: its code, the exception of a failed native
 * operation, and what a read gives.
 */
public class FileResult {
    public enum ResultCode {
        SUCCESS,
        FILE_NOT_FOUND,
        PARENT_DIR_NOT_FOUND,
        FILE_NOT_EMPTY,
        PERMISSION_DENIED,
        WRITE_PERMISSION_DENIED,
        STORAGE_BEYOND_LIMIT,
        NATIVE_EXCEPTION
    }

    private final ResultCode code;
    private final Throwable throwable;
    private final Object data;

    public FileResult(ResultCode code) {
        this(code, null, null);
    }

    public FileResult(ResultCode code, Throwable throwable, Object data) {
        this.code = code;
        this.throwable = throwable;
        this.data = data;
    }

    public ResultCode getCode() {
        return code;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** Of a read: the text (with an encoding) or bytes; of readDir the names; of getFileInfo a JSONObject. */
    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FileResult(code=" + code + ", throwable=" + throwable + ")";
    }
}
