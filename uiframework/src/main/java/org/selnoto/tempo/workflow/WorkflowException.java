/*
 * Checked exception of the workflow code; each of its four constructors hands message and cause
 * unchanged to Exception.
 */
package org.selnoto.tempo.workflow;

/**
 * Checked superclass of the workflow's exceptions.
 */
public class WorkflowException extends Exception {

    public WorkflowException() {
        super();
    }

    public WorkflowException(String msg) {
        super(msg);
    }

    public WorkflowException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public WorkflowException(Throwable cause) {
        super(cause);
    }

}
