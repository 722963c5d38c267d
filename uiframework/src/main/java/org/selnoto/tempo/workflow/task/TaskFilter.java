/*
 * Holds one row of the TASK_FILTER table. JdbcTaskDAOConnection fills every field from the row's
 * columns when reading, and writes every field but filterId as the columns of an insert. filterId
 * is therefore 0 on a new filter until storeTaskFilter sets the generated key, and createdUser is
 * the column that getTaskFilter(String) selects a user's filters by.
 */
package org.selnoto.tempo.workflow.task;

/**
 * A user's saved filter of the task list. customColumn is 1 when custom columns are shown.
 */
public class TaskFilter {

    /**
     * Generated by the database on insert; getTaskFilter(int) and deleteTaskFilter look rows up by
     * it.
     */
    private int filterId;

    private String filterName;

    private String states;

    private String priorities;

    private String users;

    private String roles;

    private String projectName;

    /**
     * Stored and read as an int column; a NULL in the database reads back as 0.
     */
    private int customColumn;

    private String deadline;

    private String creationDate;

    private String processId;

    private String sharedTo;

    /**
     * Must be set before storing, as TaskFilterExample does, for the filter to come back from
     * getTaskFilter for that user.
     */
    private String createdUser;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getPriorities() {
        return priorities;
    }

    public void setPriorities(String priorities) {
        this.priorities = priorities;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getCustomColumn() {
        return customColumn;
    }

    public void setCustomColumn(int customColumn) {
        this.customColumn = customColumn;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getSharedTo() {
        return sharedTo;
    }

    public void setSharedTo(String sharedTo) {
        this.sharedTo = sharedTo;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

}
