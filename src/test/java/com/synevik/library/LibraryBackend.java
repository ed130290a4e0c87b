package com.synevik.library;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.synevik.library.core.Callback;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The stand-in of the SDK's server: WireMock on this machine, answering from the data files in stubs/library-backend
 * (mappings/ one file per endpoint, __files/ the bodies). It knows app 7 of "demo" (secret "s3cret"), whose agent
 * is Bob Agent, and registers the customer that a device sends; the customer "u-blocked" is blocked. AppConfig
 * points the SDK at it.
 */
public final class LibraryBackend {
    public static final int PORT = 8090;
    public static final String URL = "http://localhost:" + PORT + "/";

    private static WireMockServer server;

    private LibraryBackend() {
    }

    /**
     * Starts the stand-in once per test process; later calls take it back to its data files (the stubs that a test
     * added go, and its request log and scenarios are reset). Points the SDK's API and knowledge-base URLs at it.
     */
    public static synchronized WireMockServer start() {
        if (server == null) {
            server = new WireMockServer(WireMockConfiguration.options()
                    .port(PORT)
                    .usingFilesUnderDirectory("stubs/library-backend"));
            server.start();
        } else {
            server.resetToDefaultMappings();
        }
        AppConfig.INSTANCE.setApiUrl(URL);
        AppConfig.INSTANCE.setKbUrl(URL);
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Calls one of the SDK's suspending functions, e.g. {@code call(c -> repository.getMessages(5, 20, 0, null, false, c))},
     * and runs the main looper (where Retrofit hands its answers) until it returns.
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(Function<Continuation<? super T>, Object> suspending) {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        Object returned = suspending.apply(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result[0] = value;
                done[0] = true;
            }
        });
        if (returned != IntrinsicsKt.getCOROUTINE_SUSPENDED()) return (T) returned;
        await(() -> done[0]);
        ResultKt.throwOnFailure(result[0]);
        return (T) result[0];
    }

    /** SyneVik.init for app 7 of "demo" with the given user, until the SDK leaves LOADING. */
    public static void init(Context context, HCUser user, Callback<Object> callback) {
        SyneVik.init(context, "demo", 7, "s3cret", user, callback);
        await(() -> SyneVik.getState() != SyneVik.State.IDLE && SyneVik.getState() != SyneVik.State.LOADING
                && SyneVik.getState() != SyneVik.State.HIDDEN);
    }

    public static HCUser user(String userId) {
        return new HCUser(userId, "Ann", "ann@example.org", null, null, null, false, null);
    }

    /** A callback that keeps what it got. */
    public static class Result<T> implements Callback<T> {
        public T item;
        public String error;
        public boolean done;

        @Override
        public void onSuccess(T item) {
            this.item = item;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }
}
