/*
 * Checks TaskFilterService, wired from example-context.xml, and the TaskFilterHelper mapping
 * between TaskFilter and FilterHolder. One test stores, lists, fetches and deletes filters, one
 * uses a bare service whose DAO factory always throws, and one calls the helper alone.
 */
package org.selnoto.tempo.uiframework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.selnoto.tempo.uiframework.exception.TaskFilterException;
import org.selnoto.tempo.uiframework.helper.TaskFilterHelper;
import org.selnoto.tempo.uiframework.model.FilterHolder;
import org.selnoto.tempo.workflow.task.TaskFilter;
import org.selnoto.tempo.workflow.tms.server.dao.ITaskDAOConnectionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.ReflectionTestUtils;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example-context.xml")
public class TaskFilterServiceTest {

    @Autowired
    private TaskFilterService service;

    @Test
    public void addListGetAndDeleteFilters() throws Exception {
        TaskFilter mine = filter("mine", "ann");
        // addFilter sets the id on the passed object, which the lookups and delete below read back
        // through getFilterId.
        service.addFilter(mine);
        service.addFilter(filter("theirs", "bob"));

        // Filters are listed by creator, so bob's filter is not among ann's.
        List<TaskFilter> filters = service.getFilters("ann");
        assertEquals(1, filters.size());
        assertEquals("mine", filters.get(0).getFilterName());
        assertEquals("READY", service.getFilter(mine.getFilterId()).getStates());
        assertNull(service.getFilter(-1));

        service.deleteFilter(mine.getFilterId());
        assertTrue(service.getFilters("ann").isEmpty());
        assertFalse(service.getFilters("bob").isEmpty());
    }

    @Test
    public void failingDaoGivesTaskFilterException() throws Exception {
        TaskFilterService failing = new TaskFilterService();
        // The factory is a lambda that throws SQLException on every call.
        ITaskDAOConnectionFactory down = () -> {
            throw new SQLException("database down");
        };
        // The private field is set by reflection, so this string must match the field's name
        // exactly.
        ReflectionTestUtils.setField(failing, "_taskDAOFactory", down);
        // Both a read and a write must wrap the SQL failure as TaskFilterException; fail catches
        // the case where nothing is thrown.
        try {
            failing.getFilters("ann");
            fail();
        } catch (TaskFilterException expected) {
        }
        try {
            failing.addFilter(filter("mine", "ann"));
            fail();
        } catch (TaskFilterException expected) {
        }
    }

    @Test
    public void helperMapsFiltersAndHolders() {
        TaskFilter filter = filter("mine", "ann");
        filter.setCustomColumn(1);
        FilterHolder holder = TaskFilterHelper.getTaskFilterHolder(filter);
        // A custom column value of 1 shows custom columns and maps back to 1.
        assertTrue(holder.getShowCustomColumns());
        assertEquals("mine", holder.getName());
        assertEquals(1, TaskFilterHelper.getTaskFilter(holder).getCustomColumn());

        filter.setCustomColumn(2);
        // A value of 2 hides custom columns and comes back from the round trip as 0.
        assertFalse(TaskFilterHelper.getTaskFilterHolder(filter).getShowCustomColumns());
        assertEquals(0, TaskFilterHelper.getTaskFilter(TaskFilterHelper.getTaskFilterHolder(filter)).getCustomColumn());

        // A null element still becomes a holder with a null name, a null list gives an empty list,
        // and a null holder gives a TaskFilter with no name.
        List<FilterHolder> holders = TaskFilterHelper.getTaskFilterHolders(Arrays.asList(filter, null));
        assertEquals("mine", holders.get(0).getName());
        assertNull(holders.get(1).getName());
        assertTrue(TaskFilterHelper.getTaskFilterHolders(null).isEmpty());
        assertNull(TaskFilterHelper.getTaskFilter(null).getFilterName());
    }

    private static TaskFilter filter(String name, String user) {
        TaskFilter filter = new TaskFilter();
        filter.setFilterName(name);
        filter.setStates("READY");
        filter.setCreatedUser(user);
        return filter;
    }
}
