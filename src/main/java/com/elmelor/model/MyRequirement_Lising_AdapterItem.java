package com.elmelor.model;

/**
 * An item of the bid list of a requirement. The screens that name it only declare lists of it.
 */
public class MyRequirement_Lising_AdapterItem {
}
