/*
 * Three flow categories, carrying nothing beyond their constant identity.
 */
package app.model2;

public enum FlowCategory {
    APPS_FLOW,
    SCREEN_FLOW,
    HAZEL_TEAM
}
