/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

public class LocalOrganization  implements Serializable{
	
}
