package com.daltedex.coins.model.bean;

/**
 * The hundred envelope user info upload.
 */
public class UploadHundredUserReqBean {
}
