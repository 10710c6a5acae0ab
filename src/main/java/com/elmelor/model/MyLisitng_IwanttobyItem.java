package com.elmelor.model;

/**
 * An item of the "I want to buy" list of my listing. The screens that name it only declare lists of
 * it.
 */
public class MyLisitng_IwanttobyItem {
}
