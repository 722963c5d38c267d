/*
 * Flattens a workflow task into a UI view of an adhoc task. It copies the ID, description and
 * creation date, joins the owners into one assignee string, and takes placement, form type and
 * note from the attached adhoc task. Values are copied once in the constructor, and the setters
 * change only this holder, not the task.
 */
package org.selnoto.tempo.uiframework.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.selnoto.tempo.security.util.StringArrayUtils;
import org.selnoto.tempo.workflow.task.PATask;
import org.selnoto.tempo.workflow.task.Task;

/**
 * UI Model for an Adhoc
 * 
 * 
 */
public class AdhocHolder {

    private String taskId;

    private String description;

    private Date createdDate;

    private String createdBy;

    private String assignee;

    private String placement;

    private String formType;
    
    private String note;

    public AdhocHolder(Task task) {
        taskId = task.getID();
        description = task.getDescription();
        createdDate = task.getCreationDate();
        // The creator is not taken from the task; it stays empty until setCreatedBy is called.
        createdBy = "";

        List<String> assignees = new ArrayList<String>();
        assignees.addAll(task.getUserOwners());
        // User owners come first, then role owners, so users [a] and roles [r] join into one
        // string that lists a before r.
        assignees.addAll(task.getRoleOwners());

        assignee = StringArrayUtils.toCommaDelimited(assignees.toArray(new String[assignees.size()]));

        // The cast requires the task to be a PATask, or a ClassCastException is thrown. Placement
        // and form type are stored as the name() strings of their values.
        placement = ((PATask) task).getAdhocTask().getPlacement().name();
        formType = ((PATask) task).getAdhocTask().getFormType().name();
        note = ((PATask) task).getAdhocTask().getNote();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
