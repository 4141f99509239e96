/*
 * Checks the start screen: that it is the launcher activity, its titles, buttons and first
 * permission request, the toasts for permission answers, the store links with and without a
 * network, and exiting on a double back. No graphics mode is set on this class, so the checks read
 * view state and shadows, not drawn pixels.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private static MS_StartActivity start() {
        return Robolectric.buildActivity(MS_StartActivity.class).setup().get();
    }

    /**
     * The README's start command: launches the manifest's launcher activity and prints what it
     * shows.
     */
    @Test
    public void launcherOpensTheStartScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher through the package manager from the manifest, builds whatever
        // class it names, and then requires that class to be the start screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MS_StartActivity.class, launcher);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder shown = new StringBuilder("Start screen is up:");
        // Each title's typeface must come from the GOTHIC.TTF font, read through the typeface
        // shadow.
        for (int id : new int[]{R.id.t1, R.id.t2, R.id.t3}) {
            TextView title = screen.findViewById(id);
            ShadowTypeface.FontDesc font = shadowOf(title.getTypeface()).getFontDescription();
            assertEquals("GOTHIC.TTF", font.getFamilyName());
            shown.append(" title \"").append(title.getText()).append("\" in ").append(font.getFamilyName()).append(';');
        }
        // Each button must be on screen and have a click listener. Its resource name is added to
        // the printed summary.
        for (int id : new int[]{R.id.start, R.id.mycreation, R.id.ivmore, R.id.srate}) {
            View button = screen.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
            shown.append(" button ").append(screen.getResources().getResourceEntryName(id)).append(';');
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startApp).getVisibility());
        // On launch, the screen asks for camera, audio and storage-write permission together under
        // request code 88888.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(88888, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Prints the summary to standard output, so running this test shows what the start screen
        // displays.
        System.out.println(launch.getComponent().getClassName() + ": " + shown + " asks for "
                + String.join(", ", request.requestedPermissions));
    }

    @Test
    public void permissionAnswersGiveTheirToast() {
        MS_StartActivity screen = start();
        String[] asked = {Manifest.permission.CAMERA};
        // Results for request 88888 toast according to the grant state: granted gives a success
        // message, denied gives a camera warning.
        screen.onRequestPermissionsResult(88888, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("permission has been granted.", ShadowToast.getTextOfLatestToast());
        screen.onRequestPermissionsResult(88888, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[WARN] camera permission is not grunted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinksOpenTheStoreOrSayThereIsNoNetwork() {
        MS_StartActivity screen = start();
        screen.findViewById(R.id.ivmore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + screen.getString(R.string.publication) + "&hl=en",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.srate).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // With no active network, both store buttons toast instead of starting an activity.
        // Exactly two more toasts must appear, the last about the missing connection.
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.ivmore).performClick();
        screen.findViewById(R.id.srate).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        MS_StartActivity screen = start();
        // The first back only toasts and keeps the screen open; the second back finishes it.
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
