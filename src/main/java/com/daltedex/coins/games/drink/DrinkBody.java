package com.daltedex.coins.games.drink;

/**
 * A drink-water reward request.
 */
public class DrinkBody {
}
