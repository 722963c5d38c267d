/*
 * Fixed set of task export fields, each holding label text that is set once by the constructor and
 * read through getDisplayName.
 */
package org.selnoto.tempo.uiframework.export;

public enum ExportKey {
	
	DESCRIPTION("Description"),
	STATE("State"),
	CREATION_DATE("Created"),
	DEADLINE("Due Date"),
	PRIORITY("Priority"),
	ID("TaskId"),
	FORM_URL("Form URL"),
	PROCESS_ID("ProcessId"),
    PROCESS_ENDPOINT("Process Endpoint"),
    /**
     * Unlike the other keys, these three use their constant-style name as the label text.
     */
    INIT_MESSAGE_NS("INIT_MESSAGE_NS"),
    INIT_OPERATION_ACTION("INIT_OPERATION_ACTION"),
    COMPLETE_URL("COMPLETE_URL"),
    ASSIGNED_USERS("Assigned Users"),
	ASSIGNED_ROLES("Assigned Roles");

    private final String displayName;

    public String getDisplayName() {
        return this.displayName;
    }

    private ExportKey(String displayName) {
        this.displayName = displayName;
    }
}
