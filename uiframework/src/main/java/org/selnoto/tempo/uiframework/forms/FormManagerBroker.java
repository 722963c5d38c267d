/*
 * Eagerly created singleton that holds one FormManager, so all callers share whichever
 * implementation was last passed to setFormManager; getFormManager returns null until one is set.
 */
package org.selnoto.tempo.uiframework.forms;

public class FormManagerBroker {
    
    private static final FormManagerBroker INSTANCE = new FormManagerBroker();
    
    private FormManager _formManager;
    
    private FormManagerBroker(){}
    
    public FormManager getFormManager() {
        return _formManager;
    }

    public void setFormManager(FormManager formManager) {
        this._formManager = formManager;
    }

    public static FormManagerBroker getInstance() {
        return INSTANCE;
    }
    
}
