package app.image;

import android.graphics.Bitmap;

import coil.size.Size;

import kotlin.coroutines.Continuation;

/** A transformation applied to a bitmap. */
public interface BitmapTransformation {

    /**
     * A stable cache key for the transformation.
     */
    String getCacheKey();

    /** Transform the input (source data) bitmap. */
    Object transform(Bitmap input, Size size, Continuation<? super Bitmap> continuation);
}
