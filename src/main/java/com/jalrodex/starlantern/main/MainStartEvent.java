/*
 * Empty marker event that MainActivity posts to the EventBus from onCreate.
 */
package com.jalrodex.starlantern.main;

public class MainStartEvent {

}
