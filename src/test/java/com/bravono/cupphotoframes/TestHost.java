package com.bravono.cupphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.ads.repository.AdsRepository;

import com.bravono.ditad.db.DitAdDatabase;
import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.MediaStoreStandIn;
import stubs.StandInServer;

/**
 * The host set-up the app finds on a device: Retrofit's callbacks on the main thread, the
 * stand-in servers behind the app's host settings, and a media store.
 */
public final class TestHost {

    private static StandInServer server;

    public static StandInServer start() {
        // Retrofit posts its callbacks to the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            if (server == null) server = new StandInServer(0, new File("stubs/data"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("frames.host", server.url());
        System.setProperty("ads.host", server.url());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Each test is a new process for the app: its singletons start empty.
        Glide.tearDown();
        clear(DitAdDatabase.class, "INSTANCE");
        clear(AdsRepository.class, "instance");
        return server;
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs the main looper for the given time, as the replies of the servers come in.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
