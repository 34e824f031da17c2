package com.takusemba.spotlight.shape;

/** Stand-in for Spotlight's RoundedRectangle shape: its height, width and corner radius in px. */
public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }
}
