/*
 * Empty class with no fields or methods of its own.
 */
package com.lorleto.shoutalliance.model.base;

public class BaseModel {
}
