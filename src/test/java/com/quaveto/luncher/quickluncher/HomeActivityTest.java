package com.quaveto.luncher.quickluncher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.luncher.quickluncher.data.AppsDataInfo;
import com.quaveto.luncher.quickluncher.db.FavContatcDBHandler;
import com.quaveto.luncher.quickluncher.utill.Utill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final FavContatcDBHandler db = new FavContatcDBHandler(RuntimeEnvironment.getApplication());

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int image(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeScreenShowsDateBatteryAndEmptySlots() {
        ActivityController<HomeActivity> controller = TestHost.startHome(57);
        controller.visible().windowFocusChanged(true);
        HomeActivity home = controller.get();
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_HOME}) {
            Intent start = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(home.getPackageName());
            assertEquals(HomeActivity.class.getName(), home.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        }

        String weekDay = new SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().getTime());
        assertEquals(weekDay.toUpperCase(), text(home, R.id.sec_txtDateDay));
        assertTrue(text(home, R.id.sec_txtDateYear).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("57%", text(home, R.id.text_level));
        int holder = home.findViewById(R.id.progress_holder).getMeasuredWidth();
        assertTrue(holder > 0);
        assertEquals(57 * holder / 100, home.findViewById(R.id.battery_progressbar).getLayoutParams().width);
        assertEquals("", text(home, R.id.tv_fav1));
        assertEquals(R.drawable.no_user, image(home, R.id.iv_fav4));
    }

    @Test
    public void slotsShowTheFirstFourFavouritesAndFollowRemovals() {
        for (int i = 1; i <= 5; i++) {
            db.addContact("Friend " + i, "555000" + i, null);
        }
        ActivityController<HomeActivity> controller = TestHost.startHome(50);
        HomeActivity home = controller.get();
        assertEquals("Friend 1", text(home, R.id.tv_fav1));
        assertEquals("Friend 4", text(home, R.id.tv_fav4));

        db.deleteContact(db.getAllContacts().get(0));
        db.deleteContact(db.getAllContacts().get(0));
        controller.pause().resume();
        assertEquals("Friend 3", text(home, R.id.tv_fav1));
        assertEquals("Friend 5", text(home, R.id.tv_fav3));
        assertEquals("", text(home, R.id.tv_fav4));
        assertEquals(R.drawable.no_user, image(home, R.id.iv_fav4));
    }

    @Test
    public void favouriteSlotAsksThenCalls() {
        db.addContact("Mum", "5551234", null);
        HomeActivity home = TestHost.startHome(50).get();

        home.clickFav2(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        home.clickFav1(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        TestHost.answerYes();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void systemShortcutsStartTheirIntents() {
        HomeActivity home = TestHost.startHome(50).get();
        home.clickCamera(null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
        home.clickMusic(null);
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(home).getNextStartedActivity().getAction());
        home.clickSMS(null);
        assertEquals("sms:", shadowOf(home).getNextStartedActivity().getDataString());
        home.clickSettings(null);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.clickAlarm(null);
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(home).getNextStartedActivity().getAction());

        // With no camera app the home screen stays up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.clickCamera(null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void appShortcutsLaunchOrOfferTheStore() {
        TestHost.installApp(Utill.WHATS_APP_URI, "WhatsApp", false, null);
        HomeActivity home = TestHost.startHome(50).get();

        home.clickWhatsApp(null);
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(Utill.WHATS_APP_URI, launch.getComponent().getPackageName());

        home.clickMessenger(null);
        assertEquals("App not installed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        TestHost.answerYes();
        assertEquals("market://details?id=com.facebook.orca", shadowOf(home).getNextStartedActivity().getDataString());

        // Only a browser here, nothing handles market:, so the web store page opens instead.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        TestHost.installApp("org.example.browser", "Browser", false, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.onClickTwitter(null);
        TestHost.answerYes();
        assertEquals("http://play.google.com/store/apps/details?id=com.twitter.android",
                shadowOf(home).getNextStartedActivity().getDataString());

        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        home.clickGMAIL(null);
        TestHost.answerYes();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Device is not connected to internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryChoosesAmongSeveralAndVideoLaunchesTheOnlyOne() throws Exception {
        HomeActivity home = TestHost.startHome(50).get();
        // With no viewer at all, nothing opens and the home screen stays up.
        home.clickGallery(null);
        home.clickVideo(null);
        assertNull(shadowOf(home).getNextStartedActivity());

        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addDataType("image/*");
        TestHost.installApp("org.example.photos", "Photos", false, images);
        TestHost.installApp("org.example.gallery", "Gallery", false, images);
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addDataType("video/*");
        TestHost.installApp("org.example.player", "Player", false, videos);

        home.clickGallery(null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.choose_gallery),
                ((TextView) chooser.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) chooser.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        String tapped = ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString();
        String tappedPackage = tapped.equals("Photos") ? "org.example.photos" : "org.example.gallery";
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(tappedPackage, shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(chooser.isShowing());

        home.clickVideo(null);
        assertEquals("org.example.player", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        // A player with no launcher activity opens nothing when it is chosen.
        ComponentName bare = new ComponentName("org.example.bare", "org.example.bare.View");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(bare);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(bare, videos);
        home.clickVideo(null);
        ListView players = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        int row = ((AppsDataInfo) players.getAdapter().getItem(0)).getPackageName().equals("org.example.bare") ? 0 : 1;
        shadowOf(players).populateItems();
        players.performItemClick(players.getChildAt(row), row, row);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
