/*
 * serve() must run before an activity starts, because it sets the URLs the app fetches.
 * finishTasks() is then called after each step that queues loading, so background work and its
 * main-thread results finish before the test reads views.
 */
package com.rentatia.breakingarsenalnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Serves stubs/web, the stand-in config server and news page, on loopback and points the app at it.
 */
class StandIn {
    static HttpServer serve() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back when configUrl is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path maps to a file under stubs/web, relative to the working directory.
            // A missing file throws here, so no 200 reply is sent for it.
            byte[] body = Files.readAllBytes(Paths.get("stubs/web", exchange.getRequestURI().getPath()));
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Like Android, refuse a connection opened on the main thread.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // HttpURLConnection asks the default selector before connecting, so a fetch from
                // the main looper's thread fails at this point.
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new IllegalStateException("network on the main thread: " + uri);
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        StaticVariable.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        StaticVariable.url = StaticVariable.configUrl + "news.html";
        // Clearing the cached list lets the unreachable-page test see that nothing was loaded.
        StaticVariable.listNews = null;
        return server;
    }

    /** Waits for the queued AsyncTasks, which run one after another, then runs their onPostExecute. */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time, so this countdown runs only after every
        // task queued before it. The wait gives up after 20 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }
}
