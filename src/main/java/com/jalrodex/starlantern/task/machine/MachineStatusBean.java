/*
 * Serializable payload for machine status responses; it declares no fields.
 */
package com.jalrodex.starlantern.task.machine;

import java.io.Serializable;

public class MachineStatusBean implements Serializable{
}
