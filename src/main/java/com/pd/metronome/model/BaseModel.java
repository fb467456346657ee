/*
 * Declares an empty class with no fields or methods.
 */
package com.pd.metronome.model;

public class BaseModel {
}
