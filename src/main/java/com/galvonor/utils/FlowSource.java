/*
 * Three flow origins, whose ordinals index FlowTypeMapping's table.
 */
package com.galvonor.utils;

public enum FlowSource {
    APPS_FLOW,
    SCREEN_FLOW,
    HAZEL_TEAM,
}
