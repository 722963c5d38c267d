package org.selnoto.tempo.workflow.task;

/**
 * An adhoc task: where it is placed, the type of its form and a note.
 */
public class AdhocTask {

    public enum Placement {
        TOP, BOTTOM
    }

    public enum FormType {
        SIMPLE, CUSTOM
    }

    private final Placement placement;

    private final FormType formType;

    private final String note;

    public AdhocTask(Placement placement, FormType formType, String note) {
        this.placement = placement;
        this.formType = formType;
        this.note = note;
    }

    public Placement getPlacement() {
        return placement;
    }

    public FormType getFormType() {
        return formType;
    }

    public String getNote() {
        return note;
    }
}
