package com.takusemba.spotlight;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Spotlight, the library that dims the screen around target views for a tour
 * (com.github.takusemba:spotlight is not served). It shows nothing: starting or finishing ends the
 * tour at once, on the main looper, calling each target listener's and the spotlight listener's
 * onEnded, so the app goes on as after a finished tour.
 */
public final class Spotlight {
    private final List<Target> targets;
    private final OnSpotlightListener listener;
    private boolean ended;

    private Spotlight(List<Target> targets, OnSpotlightListener listener) {
        this.targets = targets;
        this.listener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(this::end);
    }

    public void finish() {
        end();
    }

    private void end() {
        if (ended) return;
        ended = true;
        for (Target target : targets) {
            if (target.getListener() != null) target.getListener().onEnded();
        }
        if (listener != null) listener.onEnded();
    }

    public static final class Builder {
        private final List<Target> targets = new ArrayList<>();
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
        }

        public Builder setTargets(List<Target> targets) {
            this.targets.clear();
            this.targets.addAll(targets);
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(targets, listener);
        }
    }
}
