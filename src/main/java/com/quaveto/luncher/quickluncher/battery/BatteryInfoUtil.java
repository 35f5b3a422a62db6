/*
 * Takes a one-time snapshot of the battery from the sticky ACTION_BATTERY_CHANGED broadcast and
 * turns it into display values. The constructor registers a null receiver only to fetch the last
 * broadcast intent, and does all the work itself. The getters just return the stored fields, so a
 * fresh reading needs a new instance. Status labels come from string resources, while health
 * labels are fixed English text. A missing extra reads as -1.
 */
package com.quaveto.luncher.quickluncher.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.quaveto.luncher.quickluncher.R;

import java.text.DecimalFormat;

public class BatteryInfoUtil {

	private int					batteryLevel, batteryVoltage;

	private String				temperature, technology, status, health;

	public BatteryInfoUtil(Context mContext) {

		// get intent for battery information
		Intent intent =
				mContext.registerReceiver(null, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
		// set battery level
		batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		// voltage converting as necessary
		batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
		// Values below 10 are treated as whole volts and scaled to millivolts, so 4 becomes 4000
		// while 4150 stays as it is. The -1 default becomes -1000.
		batteryVoltage = batteryVoltage < 10 ? batteryVoltage * 1000 : batteryVoltage;

		// set temperature
		DecimalFormat df = new DecimalFormat("#.##");
		// The extra is in tenths of a degree, so 305 gives "30.5°C". The "#.##" pattern drops
		// trailing zeros, so 300 gives "30°C", and a missing value shows "-0.1°C".
		temperature =
				df.format(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0)
						+ "°C";

		// set technology
		technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

		// status
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// The local status shadows the field, so the label is assigned through this.status. Any
		// code other than the five listed, including the -1 default, gives "-----".
		if (status == BatteryManager.BATTERY_STATUS_CHARGING) this.status = mContext.getString(R.string.status_charging);
		else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) this.status =
				mContext.getString(R.string.status_discharging);
		else if (status == BatteryManager.BATTERY_STATUS_FULL) this.status =
				mContext.getString(R.string.status_full);
		else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) this.status =
				mContext.getString(R.string.status_not_charging);
		else if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) this.status =
				mContext.getString(R.string.status_unknown);
		else this.status = "-----";

		// health
		int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		// As with status, a health code outside the six listed, including the -1 default, falls
		// through to "-----".
		if (health == BatteryManager.BATTERY_HEALTH_DEAD) this.health = "Dead";
		else if (health == BatteryManager.BATTERY_HEALTH_GOOD) this.health = "Good";
		else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) this.health = "Over voltage";
		else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) this.health =
				"Overheat";
		else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) this.health =
				"Unknown";
		else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) this.health =
				"Unspecified failure";
		else this.health = "-----";

	}

	/**
	 * @return battery level
	 */
	public int getCurrentBatteryLevel() {
		return batteryLevel;
	}

	/**
	 * @return battery voltage in milli volt
	 */
	public String getVoltage() {
		return batteryVoltage + " mV";
	}

	/**
	 * @return temperature in degree Celsius
	 */
	public String getTemperature() {
		return temperature;
	}

	/**
	 * @return battery technology
	 */
	public String getTechnology() {
		return technology;
	}

	/**
	 * @return battery status in string
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return battery health in string
	 */
	public String getHealth() {
		return health;
	}
}
