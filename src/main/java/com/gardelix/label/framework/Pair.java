/*
 * Holds two values in final fields; since equals is not overridden, pairs compare by identity.
 */
package com.gardelix.label.framework;

/**
 * Two values kept together.
 */
final class Pair<F, S>
{
    final F first;
    final S second;

    Pair(F first, S second)
    {
        this.first = first;
        this.second = second;
    }
}
