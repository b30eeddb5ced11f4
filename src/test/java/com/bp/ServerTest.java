/*
 * Serves canned JSON to Robolectric tests from a MockWebServer. Each test fills answers with
 * path-to-body pairs before opening a screen. The dispatcher looks up the request path exactly,
 * query string included, and answers 404 when nothing matches. startServer sets the server's base
 * URL in the theme.server system property and makes RxJava's io work run on the calling thread.
 */
package com.bp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A theme server that answers each path from answers, else 404; results arrive on idle(). An error
 * that reaches no handler fails the test.
 */
public abstract class ServerTest {

    protected final Map<String, String> answers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set on every run because start() picks a free port each time; the base URL ends with a
        // slash.
        System.setProperty("theme.server", server.url("/").toString());
        // Trampoline runs io work on the thread that subscribes, so no background thread outlives
        // the call; stopServer leaves this handler in place.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // RxJavaPlugins hands an error that no subscriber takes to this thread's handler, which
        // rethrows it as an AssertionError so the test fails.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Arguments are pasted in without escaping; theme("a.b", 1, "x.png", "y.png") gives
     * {"pkgName":"a.b","title":"A.B","tagFeature":1,"localImgList":[{"path":"x.png"},{"path":"y.png"}]},
     * and no images gives one entry with an empty path.
     */
    protected static String theme(String pkgName, int tagFeature, String... images) {
        return "{\"pkgName\":\"" + pkgName + "\",\"title\":\"" + pkgName.toUpperCase() + "\",\"tagFeature\":"
                + tagFeature + ",\"localImgList\":[{\"path\":\"" + String.join("\"},{\"path\":\"", images) + "\"}]}";
    }
}
