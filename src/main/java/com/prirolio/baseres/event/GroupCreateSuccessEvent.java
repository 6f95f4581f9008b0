/*
 * Fieldless marker event; its type alone signals that a group was created.
 */
package com.prirolio.baseres.event;

public class GroupCreateSuccessEvent {
}
