package celb.utils;

import java.util.Random;

/**
 * Coin flips for picking between two ad units.
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    public static boolean isHit() {
        return RANDOM.nextBoolean();
    }
}
