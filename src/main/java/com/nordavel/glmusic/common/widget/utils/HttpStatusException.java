/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.nordavel.glmusic.common.widget.utils;

public class HttpStatusException extends Exception {
    // Custom exception carrying a message about the HTTP status.
    public HttpStatusException( String detailMessage ){
        super( detailMessage );
    }
}
