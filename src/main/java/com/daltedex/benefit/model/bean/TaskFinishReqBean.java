package com.daltedex.benefit.model.bean;

/** A benefit task done: which one. */
public class TaskFinishReqBean {
    public String task_id;

    public TaskFinishReqBean(String taskId) {
        this.task_id = taskId;
    }
}
