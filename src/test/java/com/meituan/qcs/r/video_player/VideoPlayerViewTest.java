package com.meituan.qcs.r.video_player;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.meituan.qcs.r.module.testing.FakeBackend;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inline player downloads the video by URL, caches it, and plays the local copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerViewTest {

    public static class Host extends AppCompatActivity {
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this);
            setContentView(root);
        }
    }

    @Test
    public void downloadsCachesAndPlaysTheVideo() throws Exception {
        final int[] hits = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            hits[0]++;
            byte[] bytes = new byte[4096];
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            File expected = new File(host.getCacheDir().getPath() + "/ms_video/",
                    "ms-video-player-" + Integer.toHexString(url.hashCode()));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(expected.getPath()),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));

            VideoPlayerView player = new VideoPlayerView(host);
            host.root.addView(player);
            final List<Integer> states = new ArrayList<>();
            player.setPlayStateChangeListener(states::add);
            player.setDownloadFirst(true);
            player.setImagePathAndAutoPlay(url, true);
            FakeBackend.waitFor(() -> states.contains(VideoPlayerView.STATE_PLAYING));
            assertTrue(expected.exists());
            assertEquals(4096, expected.length());
            assertTrue(states.toString(), states.contains(VideoPlayerView.STATE_PLAYING));

            // A second player of the same URL plays the cached copy without downloading again.
            VideoPlayerView again = new VideoPlayerView(host);
            host.root.addView(again);
            final List<Integer> states2 = new ArrayList<>();
            again.setPlayStateChangeListener(states2::add);
            again.setDownloadFirst(true);
            again.setImagePathAndAutoPlay(url, true);
            FakeBackend.waitFor(() -> states2.contains(VideoPlayerView.STATE_PLAYING));
            assertTrue(states2.contains(VideoPlayerView.STATE_PLAYING));
            assertEquals(1, hits[0]);
        } finally {
            server.stop(0);
        }
    }
}
