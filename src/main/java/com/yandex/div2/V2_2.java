/*
 * Common getters for a layout element: size, margins, paddings, alignment, alpha, visibility,
 * transitions, actions, tooltips, variables and triggers.
 */
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

import java.util.List;

public interface V2_2 {
    d0_2 getAccessibility();

    Expression<s2_2> getAlignmentHorizontal();

    Expression<t2_2> getAlignmentVertical();

    Expression<Double> getAlpha();

    List<z2_2> getAnimators();

    List<Q2_2> getBackground();

    a3_2 getBorder();

    Expression<Long> getColumnSpan();

    List<k4_2> getDisappearActions();

    List<B4_2> getExtensions();

    e5_2 getFocus();

    List<n5_2> getFunctions();

    /**
     * Height and width share type E9, as margins and paddings share x4_2, so each pair can be read
     * by the same code.
     */
    E9 getHeight();

    String getId();

    R6 getLayoutProvider();

    x4_2 getMargins();

    x4_2 getPaddings();

    Expression<String> getReuseId();

    Expression<Long> getRowSpan();

    List<g0_2> getSelectedActions();

    List<Cb> getTooltips();

    Ub getTransform();

    k3_2 getTransitionChange();

    I2_2 getTransitionIn();

    I2_2 getTransitionOut();

    List<Zb> getTransitionTriggers();

    List<ac> getVariableTriggers();

    List<ic> getVariables();

    Expression<xc> getVisibility();

    /**
     * A single visibility action is exposed beside a list of them.
     */
    yc getVisibilityAction();

    List<yc> getVisibilityActions();

    E9 getWidth();
}
