/*
 * Drives an avatar change for a newly registered user. Tapping the head icon asks for three
 * permissions, which are granted both on the application shadow and through a direct
 * onRequestPermissionsResult call. The pick intent is answered with a real PNG written to the
 * cache dir, and the crop screen is confirmed with its result handed back. The test then polls
 * /My/index until the photo field holds an /upload/ path, and waits for the head icon's controller
 * to mention that path.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static com.lorleto.shoutalliance.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar: permissions granted, a picture picked and cropped, uploaded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        // Registers an account of its own with a fresh phone number and makes its token the
        // logged-in one.
        String token = TestUsers.register(TestUsers.newPhone(), "换头像的人", "password1");
        PreferenceUtils.saveUserToken(token);
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        click(profile.findViewById(R.id.head_icon_layout));

        // The system asks, and the user grants all three.
        String[] perms = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, perms.length);
        // Robolectric does not call onRequestPermissionsResult by itself. The grant is therefore
        // recorded on the application, so later permission checks pass, and the callback is then
        // invoked by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The request code is read back from the last request, so it matches whatever code the
        // activity used.
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});

        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 400 by 300 PNG gives the cropper real image data to decode.
        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file's Uri answers the pick intent as a gallery would; the profile
        // should then open UCropActivity.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        UCropActivity crop = open(profile, UCropActivity.class);
        click(crop.findViewById(android.R.id.button1));
        // Handing the crop result back to the profile is what the upload check below waits on.
        returnResult(crop, profile);

        // Allows spaces around the colon and captures the whole URL, which must contain /upload/;
        // for "photo" : "/files/upload/a.png", group(1) is "/files/upload/a.png".
        Pattern photo = Pattern.compile("\"photo\"\\s*:\\s*\"([^\"]*/upload/[^\"]+)\"");
        // The upload is asynchronous, so /My/index is polled until the photo field points at an
        // upload.
        TestBackend.waitFor(() -> photo.matcher(TestUsers.get("/My/index", token)).find());
        // The reply is fetched again because the polling lambda keeps no matcher; find must
        // succeed before group(1) is read.
        Matcher matcher = photo.matcher(TestUsers.get("/My/index", token));
        assertTrue(matcher.find());
        SimpleDraweeView headIcon = profile.findViewById(R.id.head_icon);
        // The check relies on the controller's string form including the image address it loads.
        TestBackend.waitFor(() -> String.valueOf(headIcon.getController()).contains(matcher.group(1)));
    }
}
