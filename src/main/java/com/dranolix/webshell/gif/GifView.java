/*
 * Animates a GIF decoded into an android.graphics.Movie by redrawing itself every frame and
 * choosing the frame from elapsed uptime. The size comes from setShowDimension when both values
 * are positive, otherwise from the movie's own size, otherwise from the default measuring. Drawing
 * stretches the movie to whatever size the view ends up with.
 */
package com.dranolix.webshell.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF流的View，按 setShowDimension 的大小绘制
 */
public class GifView extends View {

    private Movie movie;
    private long startTime;
    /**
     * -1 marks the size as unset; both width and height must be positive for it to apply.
     */
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(InputStream in) {
        // The stream is read but not closed here, and a null stream clears the movie so that
        // onDraw draws nothing.
        movie = in == null ? null : Movie.decodeStream(in);
        // Zero makes the next onDraw take its own time as frame 0, which restarts the animation.
        startTime = 0;
        requestLayout();
        invalidate();
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (movie != null) {
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // The position loops: with a duration of 1000 ms and 2350 ms elapsed, the time is 350; a
        // zero duration, as with a single frame, stays at 0.
        movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        canvas.save();
        // Separate x and y factors stretch the movie without keeping its aspect ratio: a 100x100
        // movie in a 200x100 view is drawn at 2x by 1x.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Requests the next frame, so the view keeps redrawing for as long as it holds a movie.
        postInvalidateOnAnimation();
    }

}
