/*
 * Declares an empty final class with no fields or methods.
 */
package com.qihoo360.ld.sdk.common;

public final class Placeholder {
}
