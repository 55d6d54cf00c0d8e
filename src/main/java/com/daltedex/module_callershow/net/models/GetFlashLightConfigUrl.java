package com.daltedex.module_callershow.net.models;

/** Where the flash styles' config file is downloaded from. */
public class GetFlashLightConfigUrl {
    public String url;
}
