package com.elmelor.model.trader;

/**
 * An image item. The home advertisement screen only declares a list of it.
 */
public class ImagesItem {
}
