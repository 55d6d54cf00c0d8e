package com.daltedex.coins.games.drink;

/**
 * The drink-water task: the coins of the next drink.
 */
public class DrinkBean {
    public int next_coin_num;
}
