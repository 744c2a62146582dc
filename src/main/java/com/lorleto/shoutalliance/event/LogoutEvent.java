/*
 * Empty class whose type is its whole message, with no fields.
 */
package com.lorleto.shoutalliance.event;

public class LogoutEvent {
}
