/*
 * Holds what saveFile gives back: its status, the saved path on success, and the requested
 * filePath when the parent dir is missing. For every status FileDataService.saveFile builds, the
 * other path fields stay null.
 */
package com.bytedance.bdp;

public class FileSaveResult {
    private final FileSaveStatus status;
    private final String savedFilePath;
    private final String missingFilePath;

    public FileSaveResult(FileSaveStatus status, String savedFilePath, String missingFilePath) {
        this.status = status;
        this.savedFilePath = savedFilePath;
        this.missingFilePath = missingFilePath;
    }

    public FileSaveStatus getStatus() {
        return status;
    }

    /** The saved file as the mini-app names it (ttfile://user/...). */
    public String getSavedFilePath() {
        return savedFilePath;
    }

    public String getMissingFilePath() {
        return missingFilePath;
    }
}
