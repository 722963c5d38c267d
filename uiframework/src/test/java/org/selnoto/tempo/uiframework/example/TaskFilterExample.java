/*
 * Runs the filter service end to end once. Two filters are built as FilterHolders, converted with
 * TaskFilterHelper, given the creating user jdoe and added; then jdoe's filters are read back,
 * printed and deleted, the remaining count is printed, and display names are looked up for two
 * user ids. The context is closed in a finally block, so a failing step still closes it.
 */
package org.selnoto.tempo.uiframework.example;

import java.util.Arrays;

import org.selnoto.tempo.uiframework.helper.TaskFilterHelper;
import org.selnoto.tempo.uiframework.helper.UserHelper;
import org.selnoto.tempo.uiframework.model.FilterHolder;
import org.selnoto.tempo.uiframework.service.TaskFilterService;
import org.selnoto.tempo.workflow.task.TaskFilter;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.selnoto.tempo.orgmapping.service.model.OrgUserID;

/**
 * A caller's part: a Spring context scanning org.selnoto.tempo over an in-memory database with the
 * shipped schema (example-context.xml), filters added, listed and deleted through
 * TaskFilterService, and display names looked up in the shared organisation-mapping context.
 */
public class TaskFilterExample {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
        try {
            TaskFilterService service = context.getBean(TaskFilterService.class);
            for (String name : new String[] { "Open tasks", "Urgent tasks" }) {
                FilterHolder holder = new FilterHolder();
                holder.setName(name);
                holder.setStates("READY,CLAIMED");
                holder.setShowCustomColumns(true);
                TaskFilter filter = TaskFilterHelper.getTaskFilter(holder);
                // FilterHolder has no creating user, so it is set on the converted filter before
                // adding.
                filter.setCreatedUser("jdoe");
                service.addFilter(filter);
            }
            // The list is fetched once before the loop, so deleting inside the loop does not
            // change what is iterated; each id comes from a stored row.
            for (FilterHolder holder : TaskFilterHelper.getTaskFilterHolders(service.getFilters("jdoe"))) {
                System.out.println("Filter " + holder.getId() + ": " + holder.getName() + " " + holder.getStates());
                service.deleteFilter(holder.getId());
            }
            // Prints 0 when the loop above deleted every filter of jdoe.
            System.out.println("Filters left for jdoe: " + service.getFilters("jdoe").size());
            for (OrgUserID id : UserHelper.getOrgUserId(Arrays.asList("admin", "jdoe"))) {
                System.out.println(id.getUserId() + " is " + id.getDisplayName());
            }
        } finally {
            context.close();
        }
    }
}
