package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.luncher.quickluncher.data.AppsDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllAppsListActivityTest {

    private static String names(AllAppsListActivity apps) {
        shadowOf(Looper.getMainLooper()).idle();
        String names = "";
        for (int i = 0; i < apps.listView.getAdapter().getCount(); i++) {
            names += ((AppsDataInfo) apps.listView.getAdapter().getItem(i)).getName() + ";";
        }
        return names;
    }

    /** Taps the row, then the action in the "Select The Action" menu. */
    private static void choose(AllAppsListActivity apps, int row, int action) {
        ListView list = apps.listView;
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, action, action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsUserAppsOpensAndUninstalls() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestHost.installApp("org.example.notes", "Notes", false, null);
        TestHost.installApp("org.example.maps", "Maps", false, null);
        TestHost.installApp("org.example.system", "System UI", true, null);
        IntentFilter delete = new IntentFilter(Intent.ACTION_DELETE);
        delete.addCategory(Intent.CATEGORY_DEFAULT);
        delete.addDataScheme("package");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("org.example.system", "org.example.system.Main"), delete);

        HomeActivity home = TestHost.startHome(50).get();
        home.clickApps(null);
        AllAppsListActivity apps = TestHost.follow(home, AllAppsListActivity.class).get();
        assertEquals("Notes;Maps;", names(apps));
        assertEquals("Notes", ((TextView) apps.listView.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        choose(apps, 1, 0);
        assertEquals("org.example.maps", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());

        choose(apps, 0, 1);
        ShadowActivity.IntentForResult uninstall = shadowOf(apps).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:org.example.notes", uninstall.intent.getDataString());
        assertTrue(uninstall.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.example.notes");
        shadowOf(apps).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals("Maps;", names(apps));
    }
}
