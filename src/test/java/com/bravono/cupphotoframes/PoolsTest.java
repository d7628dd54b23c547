/*
 * Checks two pools made by a_2. A released list is expected to come back from acquire as the same
 * object, emptied. A pooled Item's verifier is expected to report recycled only between its
 * release and the next acquire.
 */
package com.bravono.cupphotoframes;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;
import com.bumptech.glide.util.pool.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    static class Item implements a_2.Poolable {
        final StateVerifier verifier = StateVerifier.newInstance();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void releasedListComesBackEmpty() {
        Pools.Pool<List<String>> pool = a_2.threadSafeList();
        List<String> list = pool.acquire();
        list.add("frame");
        assertTrue(pool.release(list));
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }

    @Test
    public void verifierIsRecycledOnReleaseOnly() {
        // Pool of capacity 2 with Item::new as factory. The first acquire gets a new Item, and the
        // acquire after release must return that same Item.
        Pools.Pool<Item> pool = a_2.threadSafe(2, Item::new);
        Item item = pool.acquire();
        item.getVerifier().throwIfRecycled();
        pool.release(item);
        // throwIfRecycled throws IllegalStateException once the verifier is marked recycled, so
        // reaching fail means release did not mark it.
        try {
            item.getVerifier().throwIfRecycled();
            fail("not marked recycled");
        } catch (IllegalStateException expected) {
        }
        assertSame(item, pool.acquire());
        item.getVerifier().throwIfRecycled();
    }
}
