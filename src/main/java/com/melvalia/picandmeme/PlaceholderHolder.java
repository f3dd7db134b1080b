/*
 * Public class with no fields or methods.
 */
package com.melvalia.picandmeme;

public class PlaceholderHolder {
}
