/*
 * Serializable payload type for task list loads; it declares no fields.
 */
package com.jalrodex.starlantern.task.tasks;

import java.io.Serializable;

public class TaskListBean implements Serializable{

}
