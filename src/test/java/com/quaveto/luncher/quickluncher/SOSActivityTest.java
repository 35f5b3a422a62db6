package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest {

    @Test
    public void pickedContactIsKeptAndCalled() {
        TestHost.Contacts contacts = TestHost.contacts();
        HomeActivity home = TestHost.startHome(50).get();
        home.clickSOS(null);
        SOSActivity sos = TestHost.follow(home, SOSActivity.class).get();

        sos.onClickSOSCall(null);
        assertEquals(sos.getString(R.string.add_sos_num), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sos).getNextStartedActivity());

        sos.pickContact(null);
        ShadowActivity.IntentForResult pick = shadowOf(sos).getNextStartedActivityForResult();
        shadowOf(sos).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(contacts.add("Dad", "5559999", null)));

        SOSActivity again = Robolectric.buildActivity(SOSActivity.class).setup().get();
        assertEquals("Dad", ((EditText) again.findViewById(R.id.ed_grp_name)).getText().toString());
        assertEquals("5559999", ((EditText) again.findViewById(R.id.ed_grp_search)).getText().toString());
        assertEquals(R.drawable.no_user,
                shadowOf(((ImageView) again.findViewById(R.id.iv_grp_img)).getDrawable()).getCreatedFromResId());

        again.onClickSOSCall(null);
        TestHost.answerYes();
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5559999", call.getDataString());
    }
}
