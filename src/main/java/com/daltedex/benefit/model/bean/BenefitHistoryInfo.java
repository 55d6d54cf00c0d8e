package com.daltedex.benefit.model.bean;

/** One prize the user got from the benefit center. */
public class BenefitHistoryInfo {
    public String title;
    public String img_url;
    public long timestamp;
    public int status;
}
