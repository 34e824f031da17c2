package com.galvonor.view;

// Marker interface without members.
public interface EmptyMarker {
}
