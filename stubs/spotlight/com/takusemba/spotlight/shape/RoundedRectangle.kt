package com.takusemba.spotlight.shape

/** Stand-in for Spotlight's RoundedRectangle shape: its height, width and corner radius in px. */
open class RoundedRectangle(val height: Float, val width: Float, val radius: Float) : Shape
