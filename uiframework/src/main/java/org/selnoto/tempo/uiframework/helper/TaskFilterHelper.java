/*
 * Converts between the workflow TaskFilter and the UI FilterHolder in both directions, field by
 * field, and maps a list of filters to holders. Null input never throws: it yields a new object
 * with default fields, or an empty list. Only the custom-column flag changes type on the way,
 * since it is an int on TaskFilter and a boolean on FilterHolder.
 */
package org.selnoto.tempo.uiframework.helper;

import java.util.ArrayList;
import java.util.List;

import org.selnoto.tempo.uiframework.model.FilterHolder;
import org.selnoto.tempo.workflow.task.TaskFilter;

public class TaskFilterHelper {

    public static FilterHolder getTaskFilterHolder(TaskFilter filter) {
        FilterHolder holder = new FilterHolder();
        if (filter != null) {
            holder.setId(filter.getFilterId());
            holder.setName(filter.getFilterName());
            holder.setStates(filter.getStates());
            holder.setPriorities(filter.getPriorities());
            holder.setUsers(filter.getUsers());
            holder.setRoles(filter.getRoles());
            holder.setProjectName(filter.getProjectName());
            // Only exactly 1 counts as true, and 0, 2 or -1 all give false, so a stored 2 becomes
            // false here and then 0 after getTaskFilter.
            holder.setShowCustomColumns((filter.getCustomColumn() == 1));
            holder.setDeadline(filter.getDeadline());
            holder.setCreationDate(filter.getCreationDate());
            holder.setProcessId(filter.getProcessId());
            holder.setSharedTo(filter.getSharedTo());
        }
        return holder;
    }

    public static List<FilterHolder> getTaskFilterHolders(List<TaskFilter> filters) {
        List<FilterHolder> holders = new ArrayList<FilterHolder>();
        if (filters != null) {
            // A null element still adds a blank holder, so the result keeps the input's size and
            // order.
            for (TaskFilter filter : filters) {
                holders.add(getTaskFilterHolder(filter));
            }
        }
        return holders;
    }

    public static TaskFilter getTaskFilter(FilterHolder holder) {
        TaskFilter filter = new TaskFilter();
        if (holder != null) {
            filter.setFilterId(holder.getId());
            filter.setFilterName(holder.getName());
            filter.setStates(holder.getStates());
            filter.setPriorities(holder.getPriorities());
            filter.setUsers(holder.getUsers());
            filter.setRoles(holder.getRoles());
            filter.setProjectName(holder.getProjectName());
            // True maps to 1 and false to 0, which inverts the check in getTaskFilterHolder for
            // those two values.
            filter.setCustomColumn(holder.getShowCustomColumns() ? 1 : 0);
            filter.setDeadline(holder.getDeadline());
            filter.setCreationDate(holder.getCreationDate());
            filter.setProcessId(holder.getProcessId());
            filter.setSharedTo(holder.getSharedTo());
        }
        return filter;
    }
}
