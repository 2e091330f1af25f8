package com.huawei.uvmos.util;

import java.util.HashSet;
import java.util.Random;

public final class RandomUtil {

    private static final int[] mSymbol = {-1, 1};

    private static final Random mRandom = new Random();

    /**
     * take out a random int
     * */
    public static int nextInt() {
        return mRandom.nextInt();
    }

    /**
     * take out a random number between 0 and num - 1
     * */
    public static int nextInt(int num) {
        // num must be positive, or Random throws.
        return mRandom.nextInt(num);
    }

    /**
     * get a number -1 or 1
     * */

    public static int nextIntBetweenOne() {
        return mSymbol[mRandom.nextInt(2)];
    }

    /**
     * take out a random number between min and max
     * */
    public static int nextIntRange(int min, int max) {
        // Result is in [min, max] inclusive and requires min <= max. Each draw below min is redrawn,
        // with (max+1)/(max-min+1) draws expected. Example: min 90, max 99 gives 100/10 = 10
        // draws.
        int r;
        do {
            r = mRandom.nextInt(max + 1);
        } while (r < min);
        return r;
    }

    /**
     * take out a random number between 0.0 and 1.0
     * */
    public static float nextFloat() {
        return mRandom.nextFloat();
    }

    /**
     * take out a random number -1 or 1
     * */
    public static float nextIntOne() {
        return mSymbol[mRandom.nextInt(2)];
    }

    /**
     * take out a random number between is -1 1, floating point
     * */
    public static float nextFloatBetweenOne() {
        // The magnitude is in [0, 1), so the result lies strictly between -1 and 1.
        return mSymbol[mRandom.nextInt(2)] * mRandom.nextFloat();
    }


    /**
     * take out a random number between [-toMul, toMul]
     * */
    public static float nextFloatBetweenVal(int toMul) {
        // The magnitude stays below toMul.
        return mSymbol[mRandom.nextInt(2)] * mRandom.nextFloat() * toMul;
    }

    /**
     * 创建长度为len数组，[0, maxRang-1]区间内不重复的随机数
     * */
    public static int[] createRandomArray(int len, int maxRang) {
        // len distinct values cannot be drawn from fewer than len candidates.
        if (len > maxRang) {
            throw new IllegalArgumentException();
        }
        HashSet<Integer> integerSet = new HashSet<>();
        while (integerSet.size() < len) {
            integerSet.add(RandomUtil.nextInt(maxRang));
        }

        // The order follows HashSet iteration, not draw order. A len of 0 gives an empty array.
        int[] integers = new int[len];

        for (int i = 0; i < integerSet.size(); i++) {
            Object[] objects = integerSet.toArray();
            integers[i] = Integer.valueOf(objects[i].toString());
        }

        return integers;
    }

}
