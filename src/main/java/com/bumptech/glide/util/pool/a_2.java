package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds object pools that allocate through a factory when empty and reset each object as it is
 * handed back.
 */
public final class a_2 {

    public static <T> Pools.Pool<List<T>> b() {
        int maxPoolSize = 20;
        return a(maxPoolSize);
    }

    /**
     * Pools lists: each new one is an ArrayList, and the resetter clears it on release, so an
     * acquired list is always empty.
     */
    public static <T> Pools.Pool<List<T>> a(int maxPoolSize) {
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        d_2<List<T>> factory =
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                };
        g<List<T>> resetter =
                new g<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        object.clear();
                    }
                };

        return a(pool, factory, resetter);
    }

    public static <T extends f_2> Pools.Pool<T> a(int size, d_2<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Objects that are only flagged on acquire and release need no reset, so the shared no-op
     * resetter is used.
     */
    private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool, d_2<T> factory) {
        return a(pool, factory, a_2.<T>a());
    }

    private static <T> Pools.Pool<T> a(Pools.Pool<T> pool, d_2<T> factory, g<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    private static <T> g<T> a() {
        // This unchecked cast holds because the shared resetter never touches its argument.
        return (g<T>) a;
    }

    private static final g<Object> a =
            new g<Object>() {
                @Override
                public void a(Object object) {
                }
            };

    /**
     * Used to dynamically allocate newly created objects of type <T>.
     *
     * @param <T> The type of object that will be created.
     */
    public interface d_2<T> {
        /**
         * Allocate a new object to be added to the pool.
         */
        T a();
    }

    /**
     * Reset the objects internal state so that it can be used again.
     *
     * @param <T> The type of object being reset.
     */
    public interface g<T> {
        void a(T object);
    }

    /**
     * Provides the {@link StateVerifier} whose recycled flag the pool sets on acquire and release.
     */
    public interface f_2 {
        StateVerifier c();
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final g<T> b;
        private final d_2<T> a;
        private final Pools.Pool<T> c;

        e_2(Pools.Pool<T> pool, d_2<T> factory, g<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // A null here means nothing pooled was available, so the factory makes a fresh object.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Acquired objects get false passed to their c() handle; released ones get true.
            if (result instanceof a_2.f_2) {
                ((f_2) result).c().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof a_2.f_2) {
                ((f_2) instance).c().setRecycled(true);
            }
            // Release order is flag, then reset, then offer to the wrapped pool; the result is
            // that pool's answer.
            b.a(instance);
            return c.release(instance);
        }
    }
}
