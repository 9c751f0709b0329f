/*
 * Options class with no fields or behaviour of its own.
 */
package com.priveto.android.cache.file.config;

public class FileCacheOptions {
}
