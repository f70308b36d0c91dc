/*
 * Holds one Random, created when the class loads, for shared use.
 */
package com.my.app.utils;

import java.util.Random;

public class RandomUtils {
    public static final Random random = new Random();
}
