package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.Shape;

/** Stand-in for Spotlight's Target: the anchor view, its shape, the overlay and its listener. */
public final class Target {
    private final View anchor;
    private final Shape shape;
    private final View overlay;
    private final OnTargetListener listener;

    private Target(View anchor, Shape shape, View overlay, OnTargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    OnTargetListener getListener() {
        return listener;
    }

    public static final class Builder {
        private View anchor;
        private Shape shape;
        private View overlay;
        private OnTargetListener listener;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay, listener);
        }
    }
}
