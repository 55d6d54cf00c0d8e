package com.bytedance.bdp;

/**
 * The digest getFileInfo gives of a file.
 */
public enum FileType {
    MD5("MD5"), SHA1("SHA-1");

    private final String algorithm;

    FileType(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
