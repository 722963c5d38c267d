/*
 * Carries a task filter for the UI. It has TaskFilter's fields with name, id and a boolean
 * showCustomColumns where TaskFilter has filterName, filterId and an int customColumn, and it has
 * no creating user. TaskFilterHelper converts holders to TaskFilter objects and back, as
 * TaskFilterExample shows, so the creating user must be set on the converted filter.
 */
package org.selnoto.tempo.uiframework.model;

/**
 * UI Model for a task filter
 */
public class FilterHolder {

    /**
     * 0 until set; holders made from stored filters carry the id that deleteFilter takes.
     */
    private int id;

    private String name;

    /**
     * Free text; TaskFilterExample stores comma-separated states such as READY,CLAIMED.
     */
    private String states;

    private String priorities;

    private String users;

    private String roles;

    private String projectName;

    /**
     * A primitive, so a holder that never set it reads false.
     */
    private boolean showCustomColumns;

    private String deadline;

    private String creationDate;

    private String processId;

    private String sharedTo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean getShowCustomColumns() {
        return showCustomColumns;
    }

    public void setShowCustomColumns(boolean showCustomColumns) {
        this.showCustomColumns = showCustomColumns;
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

}
