/*
 * Checks that BatteryStateActivity_v3 follows the battery broadcast and ChargeStateManager's task
 * time left. Because the broadcast is sticky, a screen created after it reads the last status and
 * level at once, which the second and third tests rely on. While the task time left is above zero,
 * an unplugged screen shows the simulate tip and a tap fakes charging; at zero the tap opens
 * ChargeNotiDialog.
 */
package com.daltedex.coins.games.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryStateActivityTest {

    /**
     * Level over a scale of 100 is the shown percentage, so 57 shows as "57"; idling the main
     * looper lets the receiver run before the caller asserts.
     */
    private static void battery(int status, int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void batteryScreenFollowsTheBatteryBroadcast() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // start only asks the host to launch; the intent is taken from the shadow and launched by
        // hand so its extras reach the screen.
        BatteryStateActivity_v3.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        BatteryStateActivity_v3 screen = Robolectric.buildActivity(BatteryStateActivity_v3.class, started).setup().get();

        // Charging at 57 shows the charging group with the level in its own text view.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 57);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tg_battery_charging).getVisibility());
        assertEquals("57", ((TextView) screen.findViewById(R.id.tg_battery_charging_state)).getText().toString());

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 30);
        assertEquals(View.GONE, screen.findViewById(R.id.tg_battery_charging).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_goto_charge_label).getVisibility());
        assertEquals("30", ((TextView) screen.findViewById(R.id.tg_battery_cur_state)).getText().toString());
    }

    @Test
    public void unpluggedWhileTheTaskPaysTheScreenOpensWithItsSimulateTip() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 37);
        // Set before the screen is created so its first layout already has a time left.
        ChargeStateManager.getInstance().setTaskTimeLeft(1);
        // the tip's colour is hidden (it reads ""): the tip is shown without it
        BatteryStateActivity_v3 screen = Robolectric.setupActivity(BatteryStateActivity_v3.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_mock_tip).getVisibility());
        assertEquals("37", ((TextView) screen.findViewById(R.id.tg_battery_cur_state)).getText().toString());
    }

    @Test
    public void unpluggedTapSimulatesChargingWhileTheTaskPaysElseAsksForTheCharger() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40);
        // No time left: the tap has nothing to fake and opens ChargeNotiDialog.
        ChargeStateManager.getInstance().setTaskTimeLeft(0);
        BatteryStateActivity_v3 screen = Robolectric.setupActivity(BatteryStateActivity_v3.class);
        screen.findViewById(R.id.ll_action_wrapper).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeNotiDialog);
        assertEquals(View.GONE, screen.findViewById(R.id.tg_battery_charging).getVisibility());

        ChargeStateManager.getInstance().setTaskTimeLeft(1);
        // Resent so the screen re-reads the state with the new time left and shows the tip.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_mock_tip).getVisibility());
        screen.findViewById(R.id.ll_action_wrapper).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tg_battery_charging).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_mock_tip).getVisibility());
    }
}
