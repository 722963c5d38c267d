package org.selnoto.tempo.workflow.tms.server.dao;

import java.sql.SQLException;
import java.util.List;

import org.selnoto.tempo.workflow.task.TaskFilter;

/**
 * Task storage over one open connection, released by close.
 */
public interface ITaskDAOConnection {

    /** Returns the filters that the user created. */
    List<TaskFilter> getTaskFilter(String user) throws SQLException;

    /** Returns the filter of that id, or null when there is none. */
    TaskFilter getTaskFilter(int filterId) throws SQLException;

    /** Adds the filter and sets its generated id on it. */
    void storeTaskFilter(TaskFilter filter) throws SQLException;

    void deleteTaskFilter(int filterId) throws SQLException;

    void close();

}
