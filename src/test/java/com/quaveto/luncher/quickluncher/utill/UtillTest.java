/*
 * Checks Utill's device toggles and readouts against Robolectric's shadow services. Each test sets
 * a state through Utill or the shadow and reads it back, which pins down how Utill maps radio,
 * ringer, location and sync states to its constants and names.
 */
package com.quaveto.luncher.quickluncher.utill;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import com.quaveto.luncher.quickluncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtillTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void wifiStateFollowsTheRadioUnlessAutoIsSaved() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		assertEquals(Utill.STATE_OFF_STRING, Utill.getCurrentWifiState(context));
		assertFalse(Utill.isWifiEnabled(context));
		wifi.setWifiEnabled(true);
		assertEquals(Utill.STATE_ON_STRING, Utill.getCurrentWifiState(context));
		assertTrue(Utill.isWifiEnabled(context));

		// Once the saved wifi_mode is auto, the reported state stays auto whatever the radio does.
		SharedPrefUtil.setSetting(context, "wifi_mode", Utill.STATE_AUTO_STRING);
		wifi.setWifiEnabled(false);
		assertEquals(Utill.STATE_AUTO_STRING, Utill.getCurrentWifiState(context));
	}

	@Test
	public void ringerModeIsSetAndNamedByTheModeGiven() {
		// The ringer mode set through Utill is read back from the audio service.
		Utill.setRingerMode(context, AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, Utill.getCurrentRingerMode(context));
		// Modes 0, 1 and 2 name silent, vibrate and normal, as AudioManager numbers them; any
		// other value, such as 7, gives the no-manner text.
		assertEquals(context.getString(R.string.ringer_silent_mode), Utill.getRingerModeName(context, 0));
		assertEquals(context.getString(R.string.ringer_vibrate_mode), Utill.getRingerModeName(context, 1));
		assertEquals(context.getString(R.string.ringer_normal_mode), Utill.getRingerModeName(context, 2));
		assertEquals(context.getString(R.string.no_manner_mode), Utill.getRingerModeName(context, 7));
	}

	@Test
	public void radiosAndLocation() {
		Utill.setBluetoothStatus(false);
		assertFalse(Utill.getBluetoothStatus());
		Utill.setBluetoothStatus(true);
		assertTrue(Utill.getBluetoothStatus());

		Utill.changeAirplaneMode(context, true);
		assertTrue(Utill.isAirplaneModeOn(context));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The airplane broadcast must be the last one sent, with its state extra true.
		Intent changed = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, changed.getAction());
		assertTrue(changed.getBooleanExtra("state", false));
		// Mobile data is changed with airplane mode off.
		Utill.setMobileDataSettings(context, true);
		assertFalse(Utill.isAirplaneModeOn(context));

		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is toggled on the shadow's provider, so isGPSEnabled is checked both ways.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertFalse(Utill.isGPSEnabled(context));
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertTrue(Utill.isGPSEnabled(context));
	}

	@Test
	public void googleSyncIsSetOnTheGmailAccount() {
		ContentResolver.setMasterSyncAutomatically(true);
		// Master sync on but no account yet still reads as no sync.
		assertEquals(Utill.NO_GOOGLE_SYNC, Utill.getGoogleSyncSetting(context));

		Account account = new Account("someone@gmail.com", "com.google");
		shadowOf(AccountManager.get(context)).addAccount(account);
		ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[0]);
		// A com.google account without a contacts sync adapter, and then with one but nothing set,
		// both still read as no sync.
		assertEquals(Utill.NO_GOOGLE_SYNC, Utill.getGoogleSyncSetting(context));
		ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[]{
				new SyncAdapterType("com.android.contacts", "com.google", true, true)});
		assertEquals(Utill.NO_GOOGLE_SYNC, Utill.getGoogleSyncSetting(context));
		Utill.setGoogleSyncSetting(context, Utill.USUAL_GOOGLE_SYNC);
		assertEquals(Utill.USUAL_GOOGLE_SYNC, Utill.getGoogleSyncSetting(context));
		// A value other than the named constants, like 3600, is stored and read back unchanged.
		Utill.setGoogleSyncSetting(context, 3600);
		assertEquals(3600, Utill.getGoogleSyncSetting(context));

		Utill.setGoogleSyncSetting(context, Utill.NO_GOOGLE_SYNC);
		// Setting no sync turns off the device-wide master sync switch.
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(Utill.NO_GOOGLE_SYNC, Utill.getGoogleSyncSetting(context));
	}
}
