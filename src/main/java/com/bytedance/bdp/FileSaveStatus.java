package com.bytedance.bdp;

/**
 * The outcome of FileService.saveFile.
 */
public enum FileSaveStatus {
    SUCCESS,
    /** tempFilePath is in the sandbox but not in its temp dir. */
    FILE_NOT_EXIST,
    /** tempFilePath is outside the sandbox. */
    READ_NO_PERMISSION,
    /** There is no file at tempFilePath. */
    FILE_NOT_AVAILABLE,
    /** filePath is outside the user dir. */
    FILE_NO_PERMISSION,
    /** The dir of filePath is missing. */
    SOURCE_FILE_NOT_EXIST,
    OUT_OF_LIMIT,
    OPERATE_ERROR
}
