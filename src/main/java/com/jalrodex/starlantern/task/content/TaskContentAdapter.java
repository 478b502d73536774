/*
 * Declares no members; TaskContentActivity inflates its requirement rows directly.
 */
package com.jalrodex.starlantern.task.content;

public class TaskContentAdapter {

}
