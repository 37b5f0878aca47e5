/*
 * Keeps a single static counter, starting at 1, that any caller may read or change without
 * locking.
 */
package com.nordavel.glmusic.jpush;

/**
 * Sequence number of the push tag and alias requests.
 */
public class TagAliasOperatorHelper {
    public static int sequence = 1;
}
