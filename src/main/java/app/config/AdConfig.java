/*
 * Holds four process-wide integer limits (splash, reward, brand, other), each starting at 10,
 * which loadFromJson overwrites and the getters read. One static ConfigListener can be registered,
 * and it is called only when notifyListener is invoked; loadFromJson never calls it.
 */
package app.config;

import org.json.JSONObject;

import callback.ConfigListener;

public abstract class AdConfig {
    public static int splashLimit = 10;
    public static int rewardLimit = 10;
    public static int brandLimit = 10;
    public static int otherLimit = 10;
    private static ConfigListener listener;

    public static int getSplashLimit() {
        return splashLimit;
    }

    public static int getRewardLimit() {
        return rewardLimit;
    }

    public static int getBrandLimit() {
        return brandLimit;
    }

    public static int getOtherLimit() {
        return otherLimit;
    }

    /**
     * A null object changes nothing, and a missing key or a negative value falls back to 10, so
     * every limit stays zero or more. For example, {"splash":-3,"reward":5} gives splash 10,
     * reward 5, brand 10 and other 10.
     */
    public static void loadFromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            splashLimit = jSONObject.optInt("splash", 10);
            rewardLimit = jSONObject.optInt("reward", 10);
            brandLimit = jSONObject.optInt("brand", 10);
            otherLimit = jSONObject.optInt("other", 10);
            if (splashLimit < 0) {
                splashLimit = 10;
            }
            if (rewardLimit < 0) {
                rewardLimit = 10;
            }
            if (brandLimit < 0) {
                brandLimit = 10;
            }
            if (otherLimit < 0) {
                otherLimit = 10;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public static void setListener(ConfigListener newListener) {
        listener = newListener;
    }

    public static void notifyListener() {
        // Copying the field into a local once makes the null check and the call use the same
        // listener, even if setListener runs in between.
        ConfigListener current = listener;
        if (current != null) {
            current.onConfigUpdated();
        }
    }
}
