package com.daltedex.coins.model.bean;

/**
 * A meal-time reward request.
 */
public class EatBody {
}
