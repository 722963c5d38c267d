/*
 * Exposes task filter storage to the UI layer: listing a user's filters, reading one by id,
 * storing one and deleting one. Every call opens a fresh connection from the injected factory,
 * does one DAO operation, and turns any exception into TaskFilterException. The only state held
 * between calls is the factory itself, so the methods can be called in any order.
 */
package org.selnoto.tempo.uiframework.service;

import java.util.List;

import org.selnoto.tempo.uiframework.exception.TaskFilterException;
import org.selnoto.tempo.workflow.task.TaskFilter;
import org.selnoto.tempo.workflow.tms.server.dao.ITaskDAOConnection;
import org.selnoto.tempo.workflow.tms.server.dao.ITaskDAOConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskFilterService")
public class TaskFilterService {

    private static final Logger LOG = LoggerFactory.getLogger(TaskFilterService.class);

    /**
     * Spring fills this in. On an instance built without injection, openConnection throws
     * NullPointerException, which the catch blocks turn into TaskFilterException.
     */
    @Autowired
    private ITaskDAOConnectionFactory _taskDAOFactory;

    /**
     * Each method opens its own DAO connection and closes it in finally, so the connection is
     * released whether the call succeeds or fails.
     */
    public final List<TaskFilter> getFilters(String user) throws TaskFilterException {
        // Starts as null so that finally closes only a connection that was actually opened. If
        // openConnection throws, there is nothing to close.
        ITaskDAOConnection dao = null;
        List<TaskFilter> filters = null;
        try {
            dao = _taskDAOFactory.openConnection();
            filters = dao.getTaskFilter(user);
        } catch (Exception e) {
            LOG.error("Error while getting task filters for user " + user, e);
            // Any failure, including opening the connection, is logged with the user. The thrown
            // TaskFilterException carries no message or cause, so details exist only in the log.
            throw new TaskFilterException();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }

        // Returns whatever the DAO gave for the user, unchanged. This line is reached only when no
        // exception was thrown.
        return filters;
    }

    /**
     * Same open, query and close pattern as getFilters, keyed by the numeric filter id.
     */
    public final TaskFilter getFilter(int filterId) throws TaskFilterException {
        ITaskDAOConnection dao = null;
        TaskFilter filter = null;
        try {
            dao = _taskDAOFactory.openConnection();
            filter = dao.getTaskFilter(filterId);
        } catch (Exception e) {
            LOG.error("Error while getting task filter id " + filterId, e);
            throw new TaskFilterException();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
        return filter;
    }

    public final void addFilter(TaskFilter filter) throws TaskFilterException {
        ITaskDAOConnection dao = null;
        try {
            dao = _taskDAOFactory.openConnection();
            dao.storeTaskFilter(filter);
        } catch (Exception e) {
            // The log identifies the failed filter by its creating user, taken from the argument
            // passed in.
            LOG.error("Error while adding task filter for user " + filter.getCreatedUser(), e);
            throw new TaskFilterException();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }

    public final void deleteFilter(int filterId) throws TaskFilterException {
        ITaskDAOConnection dao = null;
        try {
            dao = _taskDAOFactory.openConnection();
            // Deletion failures are reported like the reads, as a bare TaskFilterException with
            // the id in the log.
            dao.deleteTaskFilter(filterId);
        } catch (Exception e) {
            LOG.error("Error while deleting task filter id " + filterId, e);
            throw new TaskFilterException();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }

}
