package com.quamevio.gameboy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.quamevio.gameboy.activity.MainActivity;
import com.quamevio.gameboy.model.GameItemInfo;
import com.quamevio.gameboy.network.GBRequest;
import com.quamevio.gameboy.network.ThreadSearchGame;
import com.quamevio.gameboy.network.ThreadDownloadFile;
import com.quamevio.gameboy.network.ThreadGetListGame;
import com.quamevio.gameboy.server.ControlServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private static final byte[] ROM = "ROM-BYTES-0123456789".getBytes(StandardCharsets.UTF_8);
    private final List<String> seen = new ArrayList<>();
    private final HttpServer loopback = serveRomsAndEcho();

    private HttpServer serveRomsAndEcho() {
        try {
            return Host.serve(exchange -> {
                String uri = exchange.getRequestURI().toString();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                seen.add(exchange.getRequestMethod() + " " + uri + " " + body);
                byte[] reply = (uri + "|" + body).getBytes(StandardCharsets.UTF_8);
                if (uri.endsWith(".gba")) {
                    reply = ROM;
                } else if (uri.startsWith("/get")) {
                    exchange.getResponseHeaders().set("Location", base() + "/files/mario.gba");
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String base() {
        return "http://127.0.0.1:" + loopback.getAddress().getPort();
    }

    @After
    public void tearDown() {
        loopback.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void catalogueListsAPageAndSearchesByKey() throws Exception {
        ControlServer server = ControlServer.start();
        server.useAsProxy();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AtomicReference<ArrayList<GameItemInfo>> page0 = new AtomicReference<>();
            AtomicReference<ArrayList<GameItemInfo>> page1 = new AtomicReference<>();
            AtomicReference<ArrayList<GameItemInfo>> found = new AtomicReference<>();
            new ThreadGetListGame(activity, 0, page0::set).start();
            new ThreadGetListGame(activity, 15, page1::set).start();
            Host.join(ThreadGetListGame.class);
            new ThreadSearchGame(activity, "QUEST", found::set).start();
            Host.join(ThreadSearchGame.class);
            assertEquals(15, page0.get().size());
            assertEquals(2, page1.get().size());
            assertEquals(3, found.get().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void getAppendsParametersWithQuestionMarkOrAmpersand() throws Exception {
        GBRequest request = new GBRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("q", "pixel quest");
        assertEquals("/search?q=pixel+quest|", request.requestGet(base() + "/search", params, null));
        assertEquals("/search?page=2&q=pixel+quest|", request.requestGet(base() + "/search?page=2", params, null));
        assertEquals("/plain|", request.requestGet(base() + "/plain", new HashMap<>(), null));
    }

    @Test
    public void postSendsFormFields() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "a b");
        assertEquals("/form|name=a+b", new GBRequest().requestPost(base() + "/form", params, null));
        assertEquals("POST /form name=a+b", seen.get(0));
    }

    private File download(MainActivity activity, String url, String name) throws Exception {
        AtomicReference<File> saved = new AtomicReference<>();
        new ThreadDownloadFile(activity, url, name, saved::set).start();
        Host.join(ThreadDownloadFile.class);
        return saved.get();
    }

    @Test
    public void downloadSavesUnderGamesDirectlyOrThroughTheRedirect() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File games = new File(Environment.getExternalStorageDirectory(), "Games");
        File direct = download(activity, base() + "/files/pixel.gba", "pixel.gba");
        assertEquals(new File(games, "pixel.gba").getCanonicalFile(), direct.getCanonicalFile());
        assertArrayEquals(ROM, Files.readAllBytes(direct.toPath()));
        File redirected = download(activity, base() + "/get?id=7", "seven.gba");
        assertArrayEquals(ROM, Files.readAllBytes(redirected.toPath()));
        assertEquals("GET /get?id=7 ", seen.get(seen.size() - 3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolderAndOpensTheBrowser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = base() + "/files/evil.gba";
        assertNull(download(activity, url, "../evil.gba"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "evil.gba").exists());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
        assertEquals(0, seen.size());
    }
}
