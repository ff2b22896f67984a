/*
 * Four states of a task: none, executing, error and finished.
 */
package com.calvitia.sports.enums;

public enum PPTaskStatus {
    PPTaskStausNone,
    PPTaskStatusExecuting,
    PPTaskStatusError,
    PPTaskStatusFinished
}
