package com.dranolix.webshell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranolix.webshell.speed.FloatWindowManager;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.dialog.DialogManager;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.ParamCache;
import com.lanritra.basicprj.utils.PreferenceStore;
import com.lanritra.basicprj.utils.Utils;
import com.standin.channel.StandInChannel;
import com.standin.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in SDK server for each test, points sdk.host at it, and puts the SDK's
 * process-wide state back as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[] {MainSDK.class, UserHelper.class, ParamCache.class, DialogManager.class,
                FloatWindowManager.class, SdkRuntimeConfig.class, PreferenceStore.class, Utils.class, StandInChannel.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
                }
            }
        }
        for (String name : new String[] {"isOpenTransformationPlugContext", "isActionLifemethodBbeforeLogin"}) {
            Field f = MainSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, true);
        }
        server = SdkServer.start(0);
        System.setProperty("sdk.host", server.host());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with its clock, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
