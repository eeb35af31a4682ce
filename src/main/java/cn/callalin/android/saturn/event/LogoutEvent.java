/*
 * Empty marker event that LoginOutReceiver posts on the bus of EventBusHelper when a logout
 * broadcast arrives.
 */
package cn.callalin.android.saturn.event;

public class LogoutEvent {
}
