/*
 * Two ways a sticky header can be drawn: over the items or under them.
 */
package com.prirolio.baseres.stickyheaders;

public enum DrawOrder {
    OverItems,
    UnderItems
}
