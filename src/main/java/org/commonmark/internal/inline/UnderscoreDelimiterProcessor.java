/*
 * Emphasis delimiter processor for the underscore character; all matching behaviour comes from the
 * parent class.
 */
package org.commonmark.internal.inline;

public class UnderscoreDelimiterProcessor extends EmphasisDelimiterProcessor {
    public UnderscoreDelimiterProcessor() {
        super('_');
    }
}
