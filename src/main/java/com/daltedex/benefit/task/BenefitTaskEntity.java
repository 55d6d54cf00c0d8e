package com.daltedex.benefit.task;

import java.io.Serializable;

/**
 * A watch-video task of the benefit center: done count out of its daily limit, and whether it can still be done.
 */
public class BenefitTaskEntity implements Serializable {
    public final String taskId;
    public final int count;
    public final int limit;
    public final boolean enable;

    public BenefitTaskEntity(String taskId, int count, int limit, boolean enable) {
        this.taskId = taskId;
        this.count = count;
        this.limit = limit;
        this.enable = enable;
    }
}
