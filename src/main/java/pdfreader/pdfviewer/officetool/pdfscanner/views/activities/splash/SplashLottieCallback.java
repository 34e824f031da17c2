/*
 * A Lottie value callback that asks one of four SplashLatestActivity factory methods for the
 * value. Each factory receives the stored index and the frame info for the call, and the operation
 * code fixed at construction chooses the factory.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class SplashLottieCallback implements SimpleLottieValueCallback {
    public final int operation;
    public final int index;

    public SplashLottieCallback(int idx, int op) {
        this.operation = op;
        this.index = idx;
    }

    @Override
    public final Object getValue(LottieFrameInfo frameInfo) {
        // The codes do not follow the method suffixes. Code 0 maps to the Four variant, codes 1
        // and 2 map to One and Two, and code 3 or any other value maps to Three.
        switch (operation) {
            case 0:
                return SplashLatestActivity.createSrcAtopFilterFour(index, frameInfo);
            case 1:
                return SplashLatestActivity.createSrcAtopFilterOne(index, frameInfo);
            case 2:
                return SplashLatestActivity.createSrcAtopFilterTwo(index, frameInfo);
            default:
                return SplashLatestActivity.createSrcAtopFilterThree(index, frameInfo);
        }
    }
}
