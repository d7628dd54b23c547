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

    public static <T> Pools.Pool<List<T>> threadSafeList() {
        int maxPoolSize = 20;
        return threadSafeList(maxPoolSize);
    }

    /**
     * Pools lists: each new one is an ArrayList, and the resetter clears it on release, so an
     * acquired list is always empty.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList(int maxPoolSize) {
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        Factory<List<T>> factory =
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                };
        Resetter<List<T>> resetter =
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                };

        return build(pool, factory, resetter);
    }

    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        return build(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Objects that are only flagged on acquire and release need no reset, so the shared no-op
     * resetter is used.
     */
    private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, a_2.<T>emptyResetter());
    }

    private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> emptyResetter() {
        // This unchecked cast holds because the shared resetter never touches its argument.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    private static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                }
            };

    /**
     * Used to dynamically allocate newly created objects of type <T>.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        /**
         * Allocate a new object to be added to the pool.
         */
        T create();
    }

    /**
     * Reset the objects internal state so that it can be used again.
     *
     * @param <T> The type of object being reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Provides the {@link StateVerifier} whose recycled flag the pool sets on acquire and release.
     */
    public interface Poolable {
        StateVerifier getVerifier();
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Resetter<T> resetter;
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null here means nothing pooled was available, so the factory makes a fresh object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Acquired objects get false passed to their getVerifier() handle; released ones get
            // true.
            if (result instanceof a_2.Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof a_2.Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            // Release order is flag, then reset, then offer to the wrapped pool; the result is
            // that pool's answer.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
