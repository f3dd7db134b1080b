package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void startsFromTheLauncherWithToolAndAppLists() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppSettings);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<StartingActivity> controller = Robolectric.buildActivity(StartingActivity.class, launch).setup();
        StartingActivity activity = controller.get();

        assertTrue(activity.isResumed());
        assertEquals(12, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(36, ((ListView) activity.findViewById(R.id.listview1)).getAdapter().getCount());
        assertEquals(AppSettings.getInstance().appTitle, ((TextView) activity.findViewById(R.id.no1)).getText().toString());
    }
}
