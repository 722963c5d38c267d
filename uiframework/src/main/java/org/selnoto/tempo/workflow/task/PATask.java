package org.selnoto.tempo.workflow.task;

import java.util.Collection;
import java.util.Date;

/**
 * A people activity task, carrying the adhoc task it was created from.
 */
public class PATask extends Task {

    private final AdhocTask adhocTask;

    public PATask(String id, String description, Date creationDate, Collection<String> userOwners,
            Collection<String> roleOwners, AdhocTask adhocTask) {
        super(id, description, creationDate, userOwners, roleOwners);
        this.adhocTask = adhocTask;
    }

    public AdhocTask getAdhocTask() {
        return adhocTask;
    }
}
