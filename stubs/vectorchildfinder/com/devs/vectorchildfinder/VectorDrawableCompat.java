package com.devs.vectorchildfinder;

import androidx.annotation.ColorInt;

/** Stand-in for VectorChildFinder's VectorDrawableCompat; only its path type is used. */
public final class VectorDrawableCompat {
    private VectorDrawableCompat() {
    }

    /** A named path of a vector drawable and the fill colour set on it. */
    public static final class VFullPath {
        private final String pathName;
        @ColorInt
        private int fillColor;

        VFullPath(String pathName) {
            this.pathName = pathName;
        }

        public String getPathName() {
            return pathName;
        }

        public void setFillColor(@ColorInt int fillColor) {
            this.fillColor = fillColor;
        }
    }
}
