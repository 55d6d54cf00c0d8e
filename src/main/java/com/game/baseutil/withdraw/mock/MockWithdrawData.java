/*
 * Builds one fixed withdraw status model when the class loads and shares it through statusModel.
 * The model has an exchange rate of 10000 and four cash amounts, each with its status fields set
 * to 1.
 */
package com.game.baseutil.withdraw.mock;

import com.daltedex.base.WithDrawItemStatus;
import com.daltedex.base.WithdrawStatusModel;

import java.util.ArrayList;

/**
 * The withdraw page shown before sign-in: the four amounts, none of them open.
 */
public class MockWithdrawData {
    public static final WithdrawStatusModel statusModel = create();

    private static WithdrawStatusModel create() {
        WithdrawStatusModel model = new WithdrawStatusModel();
        model.status = 1;
        model.exchange_rate = 10000;
        model.exchangeCashAmounts = new ArrayList<>();
        int[] amounts = {30, 2500, 5000, 10000};
        // All four items share index 0; only the amount differs.
        for (int i = 0; i < amounts.length; i++) {
            WithDrawItemStatus item = new WithDrawItemStatus();
            item.index = 0;
            item.amount = amounts[i];
            item.times_status = 1;
            item.order_status = 1;
            item.task_status = 1;
            model.exchangeCashAmounts.add(item);
        }
        return model;
    }
}
