/*
 * Fakes the device for Robolectric tests of the launcher, and moves the app along as the system
 * and user would, since Robolectric neither launches a started activity nor taps a dialog on its
 * own. Battery state goes out as a sticky broadcast. Apps go into the application's shadow package
 * manager, and contacts into a provider answering at the ContactsContract authority.
 */
package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the device gives the app in the tests: battery state, installed apps and contacts. */
class TestHost {

    /** Sends the sticky battery state, then starts the home screen as the launcher does. */
    static ActivityController<HomeActivity> startHome(int batteryLevel) {
        // Sticky, so a receiver registered later during setup still gets it; only the level extra
        // is set.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel));
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Starts the activity that from last asked for, as the system would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Removes the next started intent from the shadow's queue; with none queued this is null
        // and the next line throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next);
        }
        // Built from that same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Answers Yes on the dialog shown last, as the user taps it. */
    static void answerYes() {
        // The click only posts the listener call and the dismissal to the main looper; idle runs
        // them before this returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app with a launcher activity that also handles the given filter, if any. */
    static void installApp(String packageName, String label, boolean system, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        // For example, package com.example gives the activity com.example.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        // MAIN plus LAUNCHER makes the app appear in queries for launchable activities.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (filter != null) {
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Each call registers a new provider with no rows for the contacts authority.
     */
    static Contacts contacts() {
        return Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** The phone's contacts: a row is found by its id or its number, as the picker and lookups ask. */
    public static class Contacts extends ContentProvider {
        private final List<Object[]> rows = new ArrayList<>();

        /** @return the URI that the contact picker hands back for this phone entry */
        Uri add(String name, String number, String photoUri) {
            // The id is taken before adding, so the first contact gets 1 and the second 2; rows
            // are never removed.
            rows.add(new Object[]{rows.size() + 1, name, number, photoUri});
            return ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are fixed; projection, selection, args and sort are all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.PHOTO_URI});
            for (Object[] row : rows) {
                // A row matches when the last URI segment equals its id as text or its exact
                // number, so .../2 finds the second contact and a lookup ending in 5551234 finds
                // the contact stored with that number.
                if (uri.getLastPathSegment().equals(String.valueOf(row[0])) || uri.getLastPathSegment().equals(row[2])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing, so rows change only through add.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
