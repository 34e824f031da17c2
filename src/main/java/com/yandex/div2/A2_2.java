/*
 * Declares getters for a timed, repeatable item: duration, start delay, direction, interpolator,
 * repeat count, identifier, variable name, and end and cancel actions.
 */
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

import java.util.List;

public interface A2_2 {
    List<g0_2> getCancelActions();

    Expression<v2_2> getDirection();

    Expression<Long> getDuration();

    List<g0_2> getEndActions();

    String getId();

    Expression<w2_2> getInterpolator();

    L3_2 getRepeatCount();

    Expression<Long> getStartDelay();

    String getVariableName();
}
