package com.daltedex.benefit.model.bean;

import java.util.List;

/** The prizes the user got from the benefit center; none for a new user. */
public class BenefitHistoryResBean {
    public List<BenefitHistoryInfo> history_list;

    public List<BenefitHistoryInfo> getHistory_list() {
        return history_list;
    }
}
