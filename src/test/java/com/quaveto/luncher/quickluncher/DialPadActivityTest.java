package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialPadActivityTest {

    @Test
    public void keysEraseContactAndCall() {
        HomeActivity home = TestHost.startHome(50).get();
        home.clickCall(null);
        DialPadActivity pad = TestHost.follow(home, DialPadActivity.class).get();
        EditText number = (EditText) pad.findViewById(R.id.edtDial);

        pad.clickCall(null);
        assertEquals(pad.getString(R.string.no_dial_num), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pad).getNextStartedActivity());

        int[] keys = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7,
                R.id.txt8, R.id.txt9, R.id.txt0, R.id.txtStar, R.id.txtHash};
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        assertEquals("1234567890*#", number.getText().toString());
        pad.clickCall(null);
        assertEquals("1234567890*#", shadowOf(pad).getNextStartedActivity().getData().getSchemeSpecificPart());
        pad.findViewById(R.id.del_icon).performClick();
        assertEquals("1234567890*", number.getText().toString());

        pad.clickCall(null);
        Intent call = shadowOf(pad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1234567890*", call.getDataString());

        TestHost.Contacts contacts = TestHost.contacts();
        pad.clickContact(null);
        ShadowActivity.IntentForResult pick = shadowOf(pad).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(pad).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(contacts.add("Ann", "5550101", null)));
        assertEquals("5550101", number.getText().toString());
    }
}
