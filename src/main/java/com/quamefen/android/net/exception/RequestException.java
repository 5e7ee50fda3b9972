/*
 * Empty checked exception with no fields or constructors of its own.
 */
package com.quamefen.android.net.exception;

public class RequestException extends Exception {
	
}
