package com.takusemba.spotlight.shape

/** Stand-in for Spotlight's Shape, the outline of a highlighted target (nothing is drawn here). */
interface Shape
