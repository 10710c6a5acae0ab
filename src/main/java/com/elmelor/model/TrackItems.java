package com.elmelor.model;

/**
 * A tracking item. The multi tracking screen only declares a field of it.
 */
public class TrackItems {
}
