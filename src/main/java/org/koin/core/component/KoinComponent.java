/*
 * Marks a type that can reach a Koin container through getKoin.
 */
package org.koin.core.component;

public interface KoinComponent {

    org.koin.core.Koin getKoin();
}
