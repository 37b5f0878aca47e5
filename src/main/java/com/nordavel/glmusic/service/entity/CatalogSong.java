/*
 * Declares an empty type with no fields, methods or behaviour.
 */
package com.nordavel.glmusic.service.entity;

public class CatalogSong {

}
