package com.daltedex.module_callershow.notification.task

import com.daltedex.module_callershow.R
import com.tool.matrix_magicring.PreferenceNames

/**
 * The day's reminder notifications of the coin tasks, in the order of their time windows: each has its window
 * (start and end time), its title and text, its icon and its own notification id.
 */
enum class NotificationTask(
    val startTime: String,
    val endTime: String,
    val title: String,
    var des: String,
    val icon: Int,
    val notificationId: Int
) {
    SIGN_IN(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_sign_in, 0x3001),
    EAT(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_eat, 0x3002),
    DRINK(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_drink, 0x3003),
    LOTTERY_PHONE(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_lottery, 0x3004),
    HUNDRED_ENVELOPE(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_envelope, 0x3005),
    WITHDRAW(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_withdraw, 0x3006),
    SLEEP(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""),
        R.drawable.cs_noti_task_sleep, 0x3007);
}
