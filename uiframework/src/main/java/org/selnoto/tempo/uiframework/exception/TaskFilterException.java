/*
 * Signals task filter failures as a WorkflowException, with the four usual constructors that pass
 * a message and a cause on to it.
 */
package org.selnoto.tempo.uiframework.exception;

import org.selnoto.tempo.workflow.WorkflowException;

public class TaskFilterException extends WorkflowException {

    public TaskFilterException() {
        super();
    }

    public TaskFilterException(String msg) {
        super(msg);
    }

    public TaskFilterException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public TaskFilterException(Throwable cause) {
        super(cause);
    }

}
