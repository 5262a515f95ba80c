/*
 * Checks the speed SeekBar shown over the game page and the loading GIF view after a login. The
 * speed tests find the bar by walking the window's view tree, and they read the timer hook from
 * the last JavaScript the web view evaluated. The GIF test draws through ShadowGifMovie, which
 * decodes the asset with javax.imageio and records the centre pixel of each frame it is asked to
 * draw, so the frame order can be compared with a list of colours.
 */
package com.dranolix.webshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dranolix.webshell.gif.GifView;
import com.dranolix.webshell.tool.ScreenUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/** The speed float view with the page's timer hook, and the loading GIF. */
@Config(shadows = {ShadowWebIconDatabase.class, SpeedAndGifTest.ShadowGifMovie.class})
public class SpeedAndGifTest extends SdkTestBase {

    // Breadth-first walk from the decor view. The list grows as groups are expanded, so the index
    // loop visits every descendant once and returns the first SeekBar, or null when none is
    // attached.
    private SeekBar speedBar() {
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof SeekBar) {
                return (SeekBar) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return null;
    }

    @Test
    public void chosenSpeedReachesThePageUntilLogout() {
        startAndLogin();
        SeekBar bar = speedBar();
        assertNotNull(bar);
        // Full progress is expected to reach the page as speed 3.0 and zero progress as 0.5.
        bar.setProgress(bar.getMax());
        String hook = shadowOf(webView()).getLastEvaluatedJavascript();
        assertTrue(hook, hook.endsWith("w.__qcSpeed=3.0;})(window);"));
        bar.setProgress(0);
        assertTrue(shadowOf(webView()).getLastEvaluatedJavascript().endsWith("w.__qcSpeed=0.5;})(window);"));

        // a finished page gets the hook at the chosen speed
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), shadowOf(webView()).getLastLoadedUrl());
        assertTrue(shadowOf(webView()).getLastEvaluatedJavascript().endsWith("w.__qcSpeed=0.5;})(window);"));
        // Finishing the page is also expected to hide the loading layout.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());

        bridge().logout();
        // After logout the bar is no longer in the window.
        assertNull(speedBar());
    }

    @Test
    public void noSpeedViewWhenTheServerTurnsItOff() throws Exception {
        // With status 0 in the server's h5speed answer, no bar is expected, whatever min and max
        // say.
        server.h5speed = new JSONObject(Map.of("status", 0, "min", 1, "max", 2));
        startAndLogin();
        assertNull(speedBar());
    }

    @Test
    public void loadingGifDrawsTheAssetsFramesAtTheSetSize() {
        startAndLogin();
        GifView gif = activity.findViewById(R.id.gif_loading);
        // 46dp in pixels. Measuring with a spec of 0 (unspecified) must still give this size, so
        // the view fixes its own dimensions.
        int size = ScreenUtil.dip2px(activity, 46);
        gif.measure(0, 0);
        gif.layout(0, 0, gif.getMeasuredWidth(), gif.getMeasuredHeight());
        assertEquals(size, gif.getWidth());
        assertEquals(size, gif.getHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        // Each draw is followed by a 100 ms step of the clock; the centre colours recorded by
        // ShadowGifMovie are expected to go from the first colour to white and back.
        for (int i = 0; i < 3; i++) {
            gif.draw(canvas);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        assertEquals(List.of(0xff78c8ff, 0xffffffff, 0xff78c8ff), ShadowGifMovie.drawn);
    }

    /** Robolectric has no decoder behind Movie; this one reads GIFs with javax.imageio. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Static so the test can read it after drawing; decodeStream clears it, so it only holds
         * draws made since the last decode.
         */
        static final List<Integer> drawn = new ArrayList<>();
        /**
         * frames and delays are parallel lists with one entry per GIF frame, delays in
         * milliseconds.
         */
        private final List<BufferedImage> frames = new ArrayList<>();
        private final List<Integer> delays = new ArrayList<>();
        /**
         * The last position passed to setTime, in milliseconds.
         */
        private int time;

        @Implementation
        protected static Movie decodeStream(InputStream in) throws Exception {
            // Builds a real Movie object through its constructor that takes a long; the shadow
            // attached to it then holds the decoded frames.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowGifMovie shadow = Shadow.extract(movie);
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(in));
            // getNumImages(true) makes the reader scan the whole stream to count frames.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                shadow.frames.add(reader.read(i));
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                // Each frame must carry a GraphicControlExtension, or item(0) is null and the
                // attribute read throws.
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // GIF delay times are in hundredths of a second, so a delayTime of 10 becomes 100
                // ms.
                shadow.delays.add(Integer.parseInt(control.getAttribute("delayTime")) * 10);
            }
            drawn.clear();
            return movie;
        }

        @Implementation
        protected int width() {
            // Width and height come from the first frame; a GIF with no frames would make get(0)
            // throw.
            return frames.get(0).getWidth();
        }

        @Implementation
        protected int height() {
            return frames.get(0).getHeight();
        }

        @Implementation
        protected int duration() {
            // The sum of all frame delays; for example, two 100 ms frames give 200.
            return delays.stream().mapToInt(Integer::intValue).sum();
        }

        @Implementation
        protected boolean setTime(int time) {
            this.time = time;
            return true;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            int frame = 0;
            // Steps over the end times of the frames. With delays 100 and 100 and time 150, t=100
            // is ≤150, so frame becomes 1 and t becomes 200, which ends the loop and draws frame
            // 1. time must stay below duration(), or ++frame runs past the last delay.
            for (int t = delays.get(0); t <= time; t += delays.get(++frame)) {
            }
            BufferedImage image = frames.get(frame);
            // Records the centre pixel as packed ARGB, the form the test compares against.
            drawn.add(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        }
    }
}
