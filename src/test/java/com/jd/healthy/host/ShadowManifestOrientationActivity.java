/*
 * setRequestedOrientation records that the app chose an orientation, and from then on
 * getRequestedOrientation returns the value Robolectric stored. Until that happens, it reads
 * screenOrientation from the activity's manifest entry through the package manager.
 */
package com.jd.healthy.host;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host part: on a device an activity's requested orientation starts as its manifest entry's
 * screenOrientation (the activity manager keeps it from the activity's info); Robolectric's own
 * shadow starts every activity unspecified. This one answers the manifest's value until the app
 * requests an orientation itself.
 */
@Implements(Activity.class)
public class ShadowManifestOrientationActivity extends ShadowActivity {

    @RealObject
    private Activity activity;
    /**
     * Stays false until the app's first setRequestedOrientation call; after that the stored value
     * wins, even when it is unspecified.
     */
    private boolean requested;

    @Implementation
    @Override
    protected void setRequestedOrientation(int requestedOrientation) {
        requested = true;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Implementation
    @Override
    protected int getRequestedOrientation() {
        // An embedded activity with a parent keeps the inherited behaviour instead of reading its
        // own manifest entry.
        if (requested || activity.getParent() != null) {
            return super.getRequestedOrientation();
        }
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            // An activity with no manifest entry falls back to the stored value, which starts
            // unspecified.
            return super.getRequestedOrientation();
        }
    }
}
