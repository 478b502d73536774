/*
 * Empty Serializable type parsed from the task progress response.
 */
package com.jalrodex.starlantern.task.progress;

import java.io.Serializable;

public class TaskProgressBean implements Serializable {
}
