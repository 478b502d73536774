/*
 * Carries no data; only its arrival matters, telling JobApplyActivity to reload the application
 * list.
 */
package com.jalrodex.starlantern.manage.basicmanage.jobprocess;

public class JobApplyEvent {
}
