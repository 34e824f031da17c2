/*
 * A KoinComponent subtype that adds no members of its own.
 */
package org.koin.core.component;

public interface KoinScopeComponent extends KoinComponent {
}
