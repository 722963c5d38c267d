/*
 * Checks that an AdhocHolder built from a PATask copies the task id and creation date, joins its
 * two lists into one string and exposes the adhoc placement, form type and note as text.
 */
package org.selnoto.tempo.uiframework.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.selnoto.tempo.workflow.task.AdhocTask;
import org.selnoto.tempo.workflow.task.PATask;

public class AdhocHolderTest {

    @Test
    public void snapshotOfPATask() {
        Date created = new Date();
        AdhocHolder holder = new AdhocHolder(new PATask("t1", "Review", created, Arrays.asList("a", "b"),
                Arrays.asList("r"), new AdhocTask(AdhocTask.Placement.BOTTOM, AdhocTask.FormType.CUSTOM, "urgent")));

        assertEquals("t1", holder.getTaskId());
        assertEquals(created, holder.getCreatedDate());
        // The lists are joined in order with commas, first a and b, then r.
        assertEquals("a,b,r", holder.getAssignee());
        assertEquals("BOTTOM", holder.getPlacement());
        assertEquals("CUSTOM", holder.getFormType());
        assertEquals("urgent", holder.getNote());
        assertEquals("", holder.getCreatedBy());
    }
}
