/*
 * Holds five named integer ids as public static, non-final fields in a class that cannot be
 * instantiated.
 */
package com.galvonor;

public final class StringIds {
    private StringIds() {
    }

    public static int dismiss_text = 2131952010;
    public static int exciting_offer_ends_in = 2131952103;
    public static int join_us_for = 2131952257;
    public static int no_ad_s_experience_across_the_app = 2131952585;
    public static int offer_invalid = 2131952620;
}
