/*
 * A single shared instance holding three off flags. They decide the rotation list games(), which
 * is rebuilt on every call in a fixed order: three funeng keys, then red rain, then dig coin.
 * mCurrentIndex points into that list. Each reset sets a flag and sends the index back to 0 if it
 * now falls past the end; updateIndex advances it and wraps. All flags start on, so the list stays
 * empty until a reset turns a game on.
 */
package com.daltedex.coins.games;

import com.daltedex.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The games icon of the coins tab, which turns through the games that are on: the three funeng games, the red
 * envelope rain and dig-coins. Each reset says whether a game is off.
 */
public class GamesManager {
    private static final GamesManager INSTANCE = new GamesManager();

    /** Game keys, in the order the icon shows them. */
    public static final String GAME_FUNENG_0 = "funeng_0";
    public static final String GAME_FUNENG_1 = "funeng_1";
    public static final String GAME_FUNENG_2 = "funeng_2";
    public static final String GAME_RED_RAIN = "red_rain";
    public static final String GAME_DIG_COIN = "dig_coin";

    /**
     * All three start true, so no game shows until its reset passes false.
     */
    private boolean mFunengOff = true;
    private boolean mRedRainOff = true;
    private boolean mDigCoinOff = true;
    /**
     * Position in games(). fixIndex and updateIndex keep it below the list size, and it is 0 while
     * the list is empty.
     */
    private int mCurrentIndex = 0;

    private GamesManager() {
    }

    public static GamesManager getInstance() {
        return INSTANCE;
    }

    public void resetFunengGames(boolean off) {
        mFunengOff = off;
        fixIndex();
    }

    public void resetRedRainImage(boolean off) {
        mRedRainOff = off;
        fixIndex();
    }

    public void resetDigCoinImage(boolean off) {
        mDigCoinOff = off;
        fixIndex();
    }

    /**
     * Rebuilt from the flags on each call instead of being stored, so the list always matches the
     * current flags.
     */
    private List<String> games() {
        List<String> games = new ArrayList<>();
        if (!mFunengOff) {
            games.add(GAME_FUNENG_0);
            games.add(GAME_FUNENG_1);
            games.add(GAME_FUNENG_2);
        }
        if (!mRedRainOff) {
            games.add(GAME_RED_RAIN);
        }
        if (!mDigCoinOff) {
            games.add(GAME_DIG_COIN);
        }
        return games;
    }

    private void fixIndex() {
        int size = games().size();
        // Only an out-of-range index moves. With all games on and index 4 (dig_coin), turning dig
        // coin off leaves size 4, so the index becomes 0. Turning funeng off at index 1 leaves
        // index 1 unchanged, which now points to dig_coin.
        if (mCurrentIndex >= size) {
            mCurrentIndex = 0;
        }
    }

    public boolean isGamesEnable() {
        return !games().isEmpty();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void updateIndex() {
        int size = games().size();
        // Wraps around, so with five games index 4 goes to 0. An empty list keeps it at 0.
        mCurrentIndex = size == 0 ? 0 : (mCurrentIndex + 1) % size;
    }

    public String getGameKey() {
        List<String> games = games();
        // Returns an empty key when no game is on, which avoids reading index 0 of an empty list.
        return games.isEmpty() ? "" : games.get(mCurrentIndex);
    }

    public int getImage() {
        String key = getGameKey();
        if (GAME_RED_RAIN.equals(key)) {
            return R.drawable.cv_icon_gift_rain_icon;
        } else if (GAME_DIG_COIN.equals(key)) {
            return R.drawable.icon_coins_normal;
        }
        // Every other key, including the three funeng keys and the no-game case, uses the charge
        // task icon.
        return R.drawable.icon_coins_task_charge;
    }
}
