package com.daltedex.coins.model.bean;

/**
 * A finished newer task, sent to the server.
 */
public class NewerTaskReqBean {
    private String task_id;

    public NewerTaskReqBean(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_id() {
        return task_id;
    }
}
