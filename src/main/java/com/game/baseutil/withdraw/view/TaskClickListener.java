package com.game.baseutil.withdraw.view;

/**
 * The day of the 25 task list that is due: its amount is what a 25 withdraw asks for.
 */
class TaskClickListener implements WithdrawTaskAdapter.OnDaySelectListener {
    final WithdrawFragmentV2 fragment;

    TaskClickListener(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDaySelected(int amount) {
        fragment.amount25 = amount;
    }
}
