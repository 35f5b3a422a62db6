package com.quaveto.luncher.quickluncher.utill;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.PeriodicSync;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.quaveto.luncher.quickluncher.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read and switch device settings. Each call works on the context it is passed
 * and keeps no state between calls.
 */
public class Utill {

	public final static String	STATE_ON_STRING					=
																		"ON";
	public final static String	STATE_OFF_STRING				=
																		"OFF";
	public final static String	STATE_AUTO_STRING				=
																		"AUTO";

	/**
	 * These codes are all negative, so they stay apart from the positive sync periods in seconds
	 * that getGoogleSyncSetting returns.
	 */
	public final static int		NO_GOOGLE_SYNC					= -5;
	public final static int		USUAL_GOOGLE_SYNC				= -4;
	public final static int		AIRPLANE_MODE_ON				= -3;
	public final static int		STATE_NO_CHANGE_INT1			= -2;
	public final static int		STATE_WIFI_FALSE_INT			= -6;
	public final static int		STATE_WIFI_TRUE_INT				= -7;
	public static final int		STATE_BLUE_FALSE_INT			= -8;
	public static final int		STATE_BLUE_TRUE_INT				= -9;
	public static final int		STATE_BRIGHTNESS_CHANGE			= -10;
	public static final int		STATE_VOLUME_CHANGE				= -11;


	public final static String	NO_NUMBER						=
																		"No number";

	public final static String	GMAIL_ACC_TOKEN					=
																		"gmail";
	public final static String	UI_CHANGE_ACTION				=
																		"ui_change";

	// Usual Google sync period: 24 hours, in seconds
	private final static int	USUAL_SYNC_VALUE				= 24 * 60 * 60;

	// Applications Uri's and keys

	public static String		FACEBOOK_URI					=
																		"com.facebook.katana";
	/**
	 * Package names, passed to appInstalledOrNot.
	 */
	public static String		SKYPEE_URI						=
																		"com.skype.raider";
	public static String		TWITTER_URI						=
																		"com.twitter.android";
	public static String		BROWSER							=
																		"com.browser";
	public static String		VIBER_URI						=
																		"com.viber.voip";
	public static String		CROME_URI						=
																		"com.android.chrome";
	public static String		LINE_URI						=
																		"jp.naver.line.android";
	public static String		GMAIL_URI						=
																		"com.google.android.gm";
	public static String		WHATS_APP_URI					=
																		"com.whatsapp";
	public static String		FB_MESSENGER_URI				=
																		"com.facebook.orca";
	public static String		IMO_URI							=
																		"com.imo.android.imoim";
	/**
	 * Short keys for the same apps, separate from the package names above.
	 */
	public static String		APP_VIBER						=
																		"viber";
	public static String		APP_SKYPEE						=
																		"skypee";
	public static String		APP_FACEBOOK					=
																		"facebook";
	public static String		APP_TWITTER						=
																		"twitter";
	public static String		APP_WHATS_APP					=
																		"whats_app";
	public static String		APP_CROME						=
																		"crome";
	public static String		APP_LINE						=
																		"line";
	public static String		APP_GMAIL						=
																		"gmail";
	public static String		APP_IMO							=
																		"imo";
	public static String		APP_FB_MESSENGER				=
																		"fb_messenger";
	// Referrence
	public static String		FROM_FAV_APP					=
																		"fav_app";




	/**
	 * @param mContext
	 * @return INT status of auto sync on google account
	 */
	@SuppressLint("NewApi")
	public static int getGoogleSyncSetting(Context mContext) {
		// Stays NO_GOOGLE_SYNC when master auto-sync is off, no account matches, or the first
		// authority has no periodic sync.
		int status = NO_GOOGLE_SYNC;

		if (ContentResolver.getMasterSyncAutomatically()) {
			Account acc = getGoogleAccount(mContext);
			if (acc != null) {
				List<String> authorities = getAuthorities(acc);
				if (authorities.isEmpty()) return status;
				// Only the first authority's first periodic sync is read, and its period stands
				// for the whole account.
				List<PeriodicSync> periodicSyncs =
						ContentResolver.getPeriodicSyncs(acc, authorities.get(0));
				if (periodicSyncs.isEmpty()) return status;

				status = (int) periodicSyncs.get(0).period;

				// A period of 86400 seconds maps to USUAL_GOOGLE_SYNC. Any other period is
				// returned as raw seconds.
				if (status == USUAL_SYNC_VALUE) status = USUAL_GOOGLE_SYNC;
			}
		}
		return status;
	}

	/**
	 * Turns auto sync off, or sets the periodic sync of the google account.
	 *
	 * @param mContext
	 * @param syncPeriod
	 *            NO_GOOGLE_SYNC, USUAL_GOOGLE_SYNC or a period in seconds
	 */
	@SuppressLint("NewApi")
	public static void setGoogleSyncSetting(Context mContext, long syncPeriod) {

		// NO_GOOGLE_SYNC only clears the master switch for all accounts. Existing periodic syncs
		// are left in place.
		if (syncPeriod == Utill.NO_GOOGLE_SYNC) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {

			// Master sync is switched on first so the periodic syncs added below are not held back
			// by it.
			if (!ContentResolver.getMasterSyncAutomatically()) ContentResolver.setMasterSyncAutomatically(true);

			// USUAL_GOOGLE_SYNC becomes 86400 seconds. Any other value is used as a period in
			// seconds.
			if (syncPeriod == Utill.USUAL_GOOGLE_SYNC) syncPeriod =
					USUAL_SYNC_VALUE;

			Account acc = getGoogleAccount(mContext);
			if (acc != null) {
				List<String> authorities = getAuthorities(acc);
				// Every authority gets the same period with an empty extras bundle.
				for (String authority : authorities) {
					ContentResolver.addPeriodicSync(acc, authority,
							new Bundle(), syncPeriod);
				}
			}
		}
	}

	/**
	 * @param mContext
	 * @return Google account
	 */
	@SuppressLint("DefaultLocale")
	private static Account getGoogleAccount(Context mContext) {
		AccountManager am = AccountManager.get(mContext);
		Account[] syncAcc = am.getAccounts();
		for (Account acc : syncAcc) {
			// Returns the first account whose name contains "gmail". The match is case-sensitive
			// and the account type is not checked.
			if (acc.name.contains(GMAIL_ACC_TOKEN)) return acc;
		}
		return null;
	}

	/**
	 * @param acc
	 * @return list of authority of the given account
	 */
	private static List<String> getAuthorities(Account acc) {
		List<String> authorities = new ArrayList<String>();
		SyncAdapterType[] types = ContentResolver.getSyncAdapterTypes();
		for (SyncAdapterType type : types) {
			// Keeps the authorities of sync adapters registered for this account's type. The list
			// may be empty.
			if (type.accountType.equals(acc.type)) {
				authorities.add(type.authority);
			}
		}
		return authorities;
	}

	/**
	 * @param context
	 * @return the current ringer mode
	 */
	public static int getCurrentRingerMode(Context context) {
		AudioManager auManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		return auManager.getRingerMode();
	}

	/**
	 * @param context
	 * @param ringerMode
	 *            to be changed
	 */
	public static void setRingerMode(Context context, int ringerMode) {
		AudioManager auManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		auManager.setRingerMode(ringerMode);
	}

	/**
	 * @param context
	 * @param mannerMode
	 * @return the mode name
	 */
	@SuppressLint("DefaultLocale")
	public static String getRingerModeName(Context context, int mannerMode) {
		switch (mannerMode) {
			case AudioManager.RINGER_MODE_SILENT:

				return context.getString(R.string.ringer_silent_mode);

			case AudioManager.RINGER_MODE_VIBRATE:

				return context.getString(R.string.ringer_vibrate_mode);

			case AudioManager.RINGER_MODE_NORMAL:

				return context.getString(R.string.ringer_normal_mode);

			default:
				return context.getString(R.string.no_manner_mode);
		}

	}

	/**
	 * @param mContext
	 * @return current WiFi state
	 */
	public static String getCurrentWifiState(Context mContext) {

		// A saved "wifi_mode" of AUTO wins over the radio's actual state. If nothing is saved, the
		// default is OFF.
		if (SharedPrefUtil.getSetting(mContext, "wifi_mode",
				Utill.STATE_OFF_STRING).equals(Utill.STATE_AUTO_STRING))
			return STATE_AUTO_STRING;

		WifiManager wifi_manager =
				(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		// Enabling counts as on, the same rule as isWifiEnabled.
		if (wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED || wifi_manager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) return STATE_ON_STRING;
		return STATE_OFF_STRING;

	}

	/**
	 * Shows a toast when there is no active network.
	 *
	 * @param mContext
	 * @return TRUE if there is an active network
	 */
	public static final boolean isNetworkConnected(Context mContext) {
		boolean result = false;
		ConnectivityManager cm =
				(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// Every call with no active network shows a toast, so repeated checks show repeated
		// toasts.
		if (activeNetwork == null) {
			Toast.makeText(mContext, "Device is not connected to internet",
					Toast.LENGTH_LONG).show();
		} else {
			result = true;
		}
		return result;

	}

	/*
	 * Getting the current bluetooth status
	 */
	public static boolean getBluetoothStatus() {
		boolean status = true;
		BluetoothAdapter blu = BluetoothAdapter.getDefaultAdapter();
		// A device with no Bluetooth adapter reports off.
		if (blu == null) return false;
		// Turning on counts as on, and turning off counts as off.
		if (blu.getState() == BluetoothAdapter.STATE_OFF || blu.getState() == BluetoothAdapter.STATE_TURNING_OFF)
			status = false;
		return status;

	}

	/**
	 * @param value
	 *            TRUE to enable bluetooth, FALSE to disable it
	 */
	public static void setBluetoothStatus(boolean value) {
		// Getting the Bluetooth Adapter
		BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
		// If the Bluetooth Adapter is not null
		if (bluetooth_adapter != null) {
			if (value) {
				bluetooth_adapter.enable(); // Enable it
			} else {
				bluetooth_adapter.disable(); // Disable it
			}
		}
	}

	/** Check whether or not the device is in airplane mode */
	public static boolean isAirplaneModeOn(Context mContext) {

		return Settings.System.getInt(mContext.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;

	}

	/**
	 * @param mContext
	 * @return TRUE if mobile data is enabled and FALSE instead
	 */
	public static boolean isMobileDataEnabled(Context mContext) {

		boolean returnType = false;

		try {
			ConnectivityManager dataManager;
			dataManager =
					(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getMobileDataEnabled is not public API, so it is found by reflection on the runtime
			// class. Any reflective failure is logged and false is returned.
			Method dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod(
					"getMobileDataEnabled");
			dataMtd.setAccessible(true);
			returnType = (boolean) dataMtd.invoke(dataManager);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return returnType;
	}

	/**
	 * Turns airplane mode off if needed, then sets mobile data.
	 *
	 * @param mContext
	 * @param value
	 */
	public static void setMobileDataSettings(Context mContext, boolean value) {

		// Airplane mode is cleared before mobile data is changed.
		if (isAirplaneModeOn(mContext)) changeAirplaneMode(mContext, false);

		/*
		 * Setting mobile data using reflection
		 */
		try {
			ConnectivityManager dataManager;
			dataManager =
					(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Same reflection as isMobileDataEnabled. Failures are only logged, so the caller gets
			// no sign of whether the change took.
			Method dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod(
					"setMobileDataEnabled", boolean.class);
			dataMtd.setAccessible(true);
			dataMtd.invoke(dataManager, value);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param mContext
	 * @param isAirplaneModeOn
	 */
	@SuppressWarnings("deprecation")
	public static void changeAirplaneMode(Context mContext,
			boolean isAirplaneModeOn) {

		// Only system apps may do this: for others the denial is logged, as in setMobileDataSettings.
		try {
			// change the airplane mode settings
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, isAirplaneModeOn ? 1 : 0);
			// Post an intent to reload
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			// Listeners read the new state from the boolean "state" extra.
			intent.putExtra("state", isAirplaneModeOn);
			mContext.sendBroadcast(intent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param mContext
	 * @return TRUE if its enabled, FALSE instead
	 */
	public static boolean isWifiEnabled(Context mContext) {
		WifiManager wifiManager =
				(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
	}

	/**
	 * @param mContext
	 * @return TRUE if the GPS provider is enabled
	 */
	public static boolean isGPSEnabled(Context mContext) {
		LocationManager locationManager =
				(LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * @param mContext
	 * @return the display density
	 */
	public static float getDensityScale(Context mContext) {

		return mContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * @param mContext
	 * @return current battery level
	 */
	public static int getCurrentBatteryLevel(Context mContext) {

		// get intent for battery information
		Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// set battery level

		return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}

	/**
	 * uri is a package name, such as the *_URI constants. Returns true only when the package
	 * manager finds it.
	 */
	public static boolean appInstalledOrNot(String uri, Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * @param number
	 */
	public static void showPhoneCallDialog(final Context c,
			final String number) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(c.getString(R.string.phn_call_dlg_title));
		builder.setMessage(c.getString(R.string.phn_call_dlg_confirmation))

		.setPositiveButton(c.getString(R.string.yes),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						Intent callIntent =
								new Intent(Intent.ACTION_CALL);
						// ACTION_CALL dials at once, so this dialog is the only confirmation. "No"
						// just dismisses it. The number is encoded whole, "#" included.
						callIntent.setData(Uri.fromParts("tel", number, null));
						c.startActivity(callIntent);

					}
				});
		builder.setNegativeButton(c.getString(R.string.no),
				null);
		builder.create().show();
	}
}
