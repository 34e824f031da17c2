/*
 * Exposes three timing expressions: duration, start delay and interpolator.
 */
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

public interface Xb {
    Expression<Long> getDuration();

    Expression<w2_2> getInterpolator();

    Expression<Long> getStartDelay();
}
