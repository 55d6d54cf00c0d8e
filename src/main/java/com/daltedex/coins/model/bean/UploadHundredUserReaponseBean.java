package com.daltedex.coins.model.bean;

/**
 * The answer to the hundred envelope user info upload.
 */
public class UploadHundredUserReaponseBean {
}
