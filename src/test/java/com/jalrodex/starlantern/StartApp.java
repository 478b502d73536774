package com.jalrodex.starlantern;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: the app in Robolectric against the stand-in server, opening the
 * launcher or the route given as -Duri (signed in as the seed user of -Dphone, when given),
 * then printing what the screen shows.
 */
public class StartApp extends TestSupport {

    @Test
    public void start() {
        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            signIn(phone);
        }
        String uri = System.getProperty("uri", "");
        Activity screen = uri.isEmpty() ? Robolectric.buildActivity(TestActivity.class).setup().get() : open(uri);
        await();
        System.out.println("== " + screen.getClass().getSimpleName() + " (server " + System.getProperty("starlantern.server") + ")");
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
