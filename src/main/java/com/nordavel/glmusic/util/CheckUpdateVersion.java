/*
 * Public class with no fields, constructors or methods declared.
 */
package com.nordavel.glmusic.util;

public class CheckUpdateVersion {
}
