package com.daltedex.literaturemodule.data.net.module.user;

import com.daltedex.library.net.model.BaseHttpResult;

/** The server's answer to a synced reading time. */
public class SyncReadTimeResponse extends BaseHttpResult<SyncReadTimeResult> {
}
