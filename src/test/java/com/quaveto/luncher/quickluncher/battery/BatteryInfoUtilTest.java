/*
 * Checks how BatteryInfoUtil turns the battery broadcast into display text. Each test sends the
 * sticky broadcast with chosen extras before building the util from it.
 */
package com.quaveto.luncher.quickluncher.battery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.quaveto.luncher.quickluncher.utill.Utill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Level, temperature and technology are fixed, and each call replaces the sticky intent.
	 */
	private BatteryInfoUtil read(int voltage, int status, int health) {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 64)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_HEALTH, health));
		return new BatteryInfoUtil(context);
	}

	@Test
	public void detailsOfTheBatteryBroadcast() {
		// Voltage 4 comes out as 4000 mV while 4200 stays 4200 mV, and temperature 312 comes out
		// as 31.2°C.
		BatteryInfoUtil info = read(4, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
		assertEquals(64, info.getCurrentBatteryLevel());
		// Utill reads the same level from the broadcast.
		assertEquals(64, Utill.getCurrentBatteryLevel(context));
		assertEquals("4000 mV", info.getVoltage());
		assertEquals("31.2°C", info.getTemperature());
		assertEquals("Li-ion", info.getTechnology());
		assertEquals("Charging", info.getStatus());
		assertEquals("Good", info.getHealth());
	}

	@Test
	public void millivoltsStayAndUnknownCodesShowDashes() {
		// 99 is no status or health code, so both show dashes; the Full case shows that status
		// ignores health, even overheat.
		BatteryInfoUtil info = read(4200, 99, 99);
		assertEquals("4200 mV", info.getVoltage());
		assertEquals("-----", info.getStatus());
		assertEquals("-----", info.getHealth());
		assertEquals("Full", read(4200, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_OVERHEAT).getStatus());
	}
}
