/*
 * Static helpers for progress percentages, minute:second time text and system UI visibility; the
 * platform SDK level is read once when the class loads.
 */
package util;

import android.os.Build;
import android.view.View;

public abstract class DisplayUtils {
    private static final int sdkInt = Build.VERSION.SDK_INT;


    public static int percent(final long processed, final long totalCount) {
        // The result is clamped to 0 through 100 and is 0 when totalCount is not positive. For
        // example, 3 of 4 gives 75, and 5 of 4 is capped at 100.
        return Math.min(Math.max(0,totalCount> 0 ? (int)(processed * 1.0/totalCount*100):0),100);
    }


    public static String formatTime(final long aVRawTimeMs) {
        StringBuilder stringBuilder=new StringBuilder();
        // Minutes are not wrapped into hours: 7,265,000 ms gives minute 121 and second 5,
        // formatted as "121:05", while 65,000 ms gives "01:05".
        long minute = aVRawTimeMs/60000,second=(aVRawTimeMs%3600000)%60000/1000;
        if(minute>=10L){
            stringBuilder.append(minute);
        }else if(minute>0){
            stringBuilder.append(0).append(minute);
        }else{
            stringBuilder.append("00");
        }
        stringBuilder.append(":");

        if(second>=10L){
            stringBuilder.append(second);
        }else if(second>0){
            stringBuilder.append(0).append(second);
        }else{
            stringBuilder.append("00");
        }
        return  stringBuilder.toString();

    }

    public static void setImmersive(View view, boolean immersive) {
        if (view == null) {
            return;
        }
        // Passing true clears every flag to 0. Passing false applies a value chosen by SDK level
        // band: 19 and up, 16 to 18, or below 16.
        if (immersive) {
            view.setSystemUiVisibility(0);
        } else if (sdkInt >= 19) {
            view.setSystemUiVisibility(3846);
        } else if (sdkInt >= 16) {
            view.setSystemUiVisibility(5);
        } else {
            view.setSystemUiVisibility(1);
        }
    }
}
