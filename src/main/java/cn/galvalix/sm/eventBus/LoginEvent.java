/*
 * Empty event class whose type alone is the signal; it carries no data.
 */
package cn.galvalix.sm.eventBus;

public class LoginEvent {
}
