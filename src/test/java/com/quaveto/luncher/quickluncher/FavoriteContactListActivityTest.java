package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteContactListActivityTest {

    @Test
    public void addFromContactsRemoveOneAndHomeFollows() {
        TestHost.Contacts contacts = TestHost.contacts();
        ActivityController<HomeActivity> home = TestHost.startHome(50);
        home.get().clickFavContact(null);
        FavoriteContactListActivity favourites = TestHost.follow(home.get(), FavoriteContactListActivity.class).get();
        ListView list = (ListView) favourites.findViewById(R.id.lv_fav_contact);

        String[][] picked = {{"Ann", "5550101"}, {"Bob", "5550202"}};
        for (String[] contact : picked) {
            shadowOf(favourites).clickMenuItem(1);
            ShadowActivity.IntentForResult pick = shadowOf(favourites).getNextStartedActivityForResult();
            assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
            shadowOf(favourites).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(contacts.add(contact[0], contact[1], null)));
        }
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("5550202", ((TextView) list.getChildAt(1).findViewById(R.id.tv_favNumber)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        TestHost.answerYes();
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_favName)).getText().toString());

        home.pause().resume();
        assertEquals("Bob", ((TextView) home.get().findViewById(R.id.tv_fav1)).getText().toString());
        assertEquals("", ((TextView) home.get().findViewById(R.id.tv_fav2)).getText().toString());
    }
}
