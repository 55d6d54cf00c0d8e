/*
 * Checks the slide page animation by driving it with touch sequences and reading the finished
 * frame. Each case rebuilds the animation on a 300x100 view, with a listener that moves the shown
 * page aside and paints the new page a colour for its direction. The test then feeds a drag, jumps
 * the clock ahead, lets the scroll settle, draws one frame and reads its centre pixel. The colour
 * tells which page ended up on screen, and a counter records how many turns were cancelled.
 */
package com.dalmeria.readerlib.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The slide animation: a drag turns the page; a drag that turns back returns to the page it left. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollAnimationTest {
    private int cancels;
    private ScrollAnimation animation;

    /**
     * Gives each case a fresh animation and a zeroed cancel count, so one drag's pages and cancels
     * cannot leak into the next case.
     */
    private void setUp() {
        cancels = 0;
        View view = new View(RuntimeEnvironment.getApplication());
        animation = new ScrollAnimation(300, 100, view, new PageAnimation.AnimationListener() {
            @Override public boolean hasPrev() { return turn(Color.GREEN); }
            @Override public boolean hasNext() { return turn(Color.BLUE); }
            @Override public void pageCancel() { cancels++; }
        });
        // The page on screen before any turn is kept in nextBitmap, so red marks "still the
        // starting page".
        animation.getNextBitmap().eraseColor(Color.RED);
    }

    // the reader's part: the shown page moves to currentBitmap, the new page is drawn into nextBitmap
    private boolean turn(int color) {
        animation.changePage();
        animation.getNextBitmap().eraseColor(color);
        return true;
    }

    /**
     * The first x becomes ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE, all at y =
     * 50. Two values, such as (260, 260), therefore make a tap with no move.
     */
    private int shownAfter(float... xs) {
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            animation.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs[i], 50, 0));
        }
        // Moving the clock one second past the drag lets the scroll reach its end, so a single
        // scrollAnim call finishes it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        animation.scrollAnim();
        assertFalse(animation.isRunning());
        Bitmap screen = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        animation.draw(new Canvas(screen));
        // Samples the middle of the 300x100 frame, where only the page left in place shows once
        // the scroll is done.
        return screen.getPixel(150, 50);
    }

    @Test
    public void dragTurnsThePageAndTurningBackCancels() {
        setUp();
        // From 250 down to 100 every step moves left, so the listener's hasNext paints the new
        // page blue and nothing is cancelled.
        assertEquals("drag left: next page", Color.BLUE, shownAfter(250, 200, 120, 100, 100));
        assertEquals(0, cancels);

        setUp();
        // The drag goes left to 120 and then back right to 160, so the turn is undone. The red
        // starting page stays and pageCancel fires once.
        assertEquals("drag left then back: the same page", Color.RED, shownAfter(250, 200, 120, 160, 160));
        assertEquals(1, cancels);

        setUp();
        assertEquals("drag right: previous page", Color.GREEN, shownAfter(50, 100, 180, 200, 200));
        assertEquals(0, cancels);

        setUp();
        // x = 260 is right of the centre at 150, so the tap turns forward.
        assertEquals("tap on the right half: next page", Color.BLUE, shownAfter(260, 260));
    }
}
