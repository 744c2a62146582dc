/*
 * An empty abstract class with no members, usable only through subclassing.
 */
package com.lorleto.shoutalliance.widget.video;

public abstract class OnTransitionListener {

}
