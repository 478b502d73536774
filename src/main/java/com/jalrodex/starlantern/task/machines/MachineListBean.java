/*
 * Empty Serializable type serving as both the machine list response and the row item.
 */
package com.jalrodex.starlantern.task.machines;

import java.io.Serializable;

public class MachineListBean implements Serializable {
}
