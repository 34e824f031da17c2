/*
 * Matches characters by their membership in a bit set indexed by character code, which a builder
 * fills with codes 0 to 127 only. A built matcher shares its builder's set, so later calls on that
 * builder change the matcher; newBuilder works on a copy instead.
 */
package app.matcher;

import java.util.BitSet;

public class AsciiCharMatcher implements CharMatcher {

    private final BitSet set;

    private AsciiCharMatcher(Builder builder) {
        this.set = builder.set;
    }

    public static Builder builder() {
        return new Builder(new BitSet());
    }

    @Override
    public boolean matches(char c) {
        return set.get(c);
    }

    public Builder newBuilder() {
        return new Builder((BitSet) this.set.clone());
    }

    public static class Builder {

        private final BitSet set;

        private Builder(BitSet set) {
            this.set = set;
        }

        public AsciiCharMatcher build() {
            return new AsciiCharMatcher(this);
        }

        public Builder include(char c) {
            if (c > 127) {
                throw new IllegalArgumentException("Can only match ASCII characters");
            }
            set.set(c);
            return this;
        }

        public Builder range(char startInclusive, char endInclusive) {
            // If start is after end, nothing is added; a range reaching past 127 throws midway,
            // after the lower characters are already set.
            for (char i = startInclusive; i <= endInclusive; ++i) {
                include(i);
            }
            return this;
        }
    }

}
