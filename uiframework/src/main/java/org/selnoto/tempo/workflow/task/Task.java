/*
 * Holds a task's id, description, creation date and owning users and roles in final fields set
 * once by the constructor; PATask extends it with the adhoc task it came from.
 */
package org.selnoto.tempo.workflow.task;

import java.util.Collection;
import java.util.Date;

/**
 * A workflow task with the users and roles that own it.
 */
public class Task {

    private final String id;

    private final String description;

    private final Date creationDate;

    private final Collection<String> userOwners;

    private final Collection<String> roleOwners;

    /**
     * The date and both collections are stored as passed, not copied, so later changes by the
     * caller show through the getters.
     */
    public Task(String id, String description, Date creationDate, Collection<String> userOwners,
            Collection<String> roleOwners) {
        this.id = id;
        this.description = description;
        this.creationDate = creationDate;
        this.userOwners = userOwners;
        this.roleOwners = roleOwners;
    }

    public String getID() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Collection<String> getUserOwners() {
        return userOwners;
    }

    public Collection<String> getRoleOwners() {
        return roleOwners;
    }
}
