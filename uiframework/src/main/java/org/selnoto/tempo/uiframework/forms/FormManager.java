/*
 * Contract with four lookups, each mapping a Task to a URL string.
 */
package org.selnoto.tempo.uiframework.forms;

import org.selnoto.tempo.workflow.task.Task;

public interface FormManager {

    String getPeopleInitiatedProcessURL(Task task);

    String getPeopleActivityURL(Task task);

    String getNotificationURL(Task task);

    String getURL(Task task);

}
