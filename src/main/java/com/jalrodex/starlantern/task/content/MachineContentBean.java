package com.jalrodex.starlantern.task.content;

import java.io.Serializable;

public class MachineContentBean implements Serializable {
}
