/*
 * Runs StorageRepository against a HcSdkDatabase opened fresh for each test and closed afterwards.
 * The repository's suspend functions are called from Java through runBlocking with
 * EmptyCoroutineContext. The test checks that a second insert with the same id replaces the stored
 * row, and that a missing id yields null.
 */
package com.synevik.library.repository.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.synevik.library.repository.storage.database.model.counts.ItemCounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The library's Room store, through the classes that kapt generated for HcSdkDatabase. */
@RunWith(RobolectricTestRunner.class)
public class StorageRepositoryTest {

    private HcSdkDatabase db;
    private StorageRepository repository;

    @Before
    public void open() {
        // create is called with true as its second argument, and the database is closed in close
        // after each test.
        db = HcSdkDatabase.Companion.create(RuntimeEnvironment.getApplication(), true);
        repository = new StorageRepository(db);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void aRowWithTheSameWidthReplacesTheStoredOne() throws InterruptedException {
        // Each lambda receives the continuation c and passes it on, which is how Java calls a
        // Kotlin suspend function inside runBlocking.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.insert(new ItemCounts(7, 1, 2), c));
        // Same first value 7 with new values 3 and 4, so the stored row is replaced rather than
        // duplicated.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.insert(new ItemCounts(7, 3, 4), c));

        ItemCounts found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.findById(7, c));
        assertEquals(3, found.getHeight());
        assertEquals(4, found.getDepth());
        // getItemById returns the key of the stored row, 7.
        assertEquals(7, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getItemById(7, c)));
        // An id that was never inserted yields null rather than an exception.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.findById(8, c)));
    }
}
