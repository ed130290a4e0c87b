/*
 * Builds an HCPushDataModel from a Firebase RemoteMessage and checks the fallbacks for missing or
 * malformed data, then round-trips the model through a Parcel and expects an equal copy back. The
 * API URL in AppConfig is set for the test and cleared afterwards, because relative avatar paths
 * are resolved against it.
 */
package com.synevik.library.repository.models.push;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.firebase.messaging.RemoteMessage;
import com.synevik.library.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push payload read from the data of a Firebase message, and carried in a parcel. */
@RunWith(RobolectricTestRunner.class)
public class HCPushDataModelTest {

    @After
    public void tearDown() {
        // Clears the API URL, so this test's value does not leak into other tests.
        AppConfig.INSTANCE.setApiUrl(null);
    }

    @Test
    public void readsThePushDataWithItsFallbacks() {
        AppConfig.INSTANCE.setApiUrl("http://localhost:8080/");
        // The payload leaves out badge and author name on purpose, so their fallback values can be
        // checked.
        RemoteMessage message = new RemoteMessage.Builder("sdk@push")
                .addData("chatId", "not-a-number")
                .addData("avatar", "avatars/5.png")
                .addData("text", "<b>Hello</b> there")
                .addData("isBroadcast", "true")
                .build();

        HCPushDataModel model = new HCPushDataModel(message);

        // A chatId that is not a number falls back to -1.
        assertEquals(-1, model.getChatId());
        assertEquals(1, model.getBadge());
        // The missing badge reads as 1, and the missing author name reads as Agent.
        assertEquals("Agent", model.getAuthorName());
        // A relative avatar path is joined to the configured API URL.
        assertEquals("http://localhost:8080/avatars/5.png", model.getAvatar());
        // HTML tags are stripped from the text and only their content is kept.
        assertEquals("Hello there", model.getText());

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The read position must be rewound before createFromParcel, or it would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        assertEquals(model, HCPushDataModel.CREATOR.createFromParcel(parcel));
    }
}
