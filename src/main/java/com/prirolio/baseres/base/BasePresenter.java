/*
 * Marker interface with no methods, used as a common presenter type.
 */
package com.prirolio.baseres.base;

public interface BasePresenter {
}
