/*
 * Reads, adds and deletes rows of the TASK_FILTER table over one JDBC connection that it owns and
 * closes in close. Both reads go through query, which appends a WHERE clause with one placeholder
 * to a SELECT of FILTER_ID and COLUMNS and turns each row into a TaskFilter. storeTaskFilter
 * inserts COLUMNS and puts the generated key back on the filter.
 */
package org.selnoto.tempo.workflow.tms.server.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.selnoto.tempo.workflow.task.TaskFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcTaskDAOConnection implements ITaskDAOConnection {

    private static final Logger LOG = LoggerFactory.getLogger(JdbcTaskDAOConnection.class);

    /**
     * Every column except FILTER_ID, which the database generates; storeTaskFilter binds its
     * values in exactly this order, so a column added here needs its getter at the same place
     * there and one more ? in the VALUES list.
     */
    private static final String COLUMNS = "FILTER_NAME, STATES, PRIORITIES, USERS, ROLES, PROJECT_NAME, CUSTOM_COLUMN, "
            + "DEADLINE, CREATION_DATE, PROCESS_ID, SHARED_TO, CREATED_USER";

    private final Connection connection;

    public JdbcTaskDAOConnection(Connection connection) {
        this.connection = connection;
    }

    @Override
    public List<TaskFilter> getTaskFilter(String user) throws SQLException {
        // Ordered by FILTER_ID so the list order stays the same between calls; a user with no
        // filters gets an empty list.
        return query("WHERE CREATED_USER = ? ORDER BY FILTER_ID", user);
    }

    @Override
    public TaskFilter getTaskFilter(int filterId) throws SQLException {
        List<TaskFilter> filters = query("WHERE FILTER_ID = ?", filterId);
        // FILTER_ID is taken as unique, so only the first row counts; no row gives null.
        return filters.isEmpty() ? null : filters.get(0);
    }

    @Override
    public void storeTaskFilter(TaskFilter filter) throws SQLException {
        PreparedStatement statement = connection.prepareStatement("INSERT INTO TASK_FILTER (" + COLUMNS
                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        try {
            // getCustomColumn is boxed to an Integer, so setObject binds it as a number and the
            // other eleven as strings.
            Object[] values = { filter.getFilterName(), filter.getStates(), filter.getPriorities(), filter.getUsers(),
                    filter.getRoles(), filter.getProjectName(), filter.getCustomColumn(), filter.getDeadline(),
                    filter.getCreationDate(), filter.getProcessId(), filter.getSharedTo(), filter.getCreatedUser() };
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
            // When the driver returns no key, the filter keeps the id it had, 0 for a new filter.
            ResultSet keys = statement.getGeneratedKeys();
            if (keys.next()) {
                filter.setFilterId(keys.getInt(1));
            }
        } finally {
            // Closing the statement also closes its generated-keys result set, as JDBC closes a
            // statement's result sets with it.
            statement.close();
        }
    }

    @Override
    public void deleteTaskFilter(int filterId) throws SQLException {
        PreparedStatement statement = connection.prepareStatement("DELETE FROM TASK_FILTER WHERE FILTER_ID = ?");
        try {
            statement.setInt(1, filterId);
            // An id with no row deletes nothing and raises nothing.
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    @Override
    public void close() {
        // A failure to close is logged, not thrown, so callers can close in a finally block
        // without hiding an earlier exception.
        try {
            connection.close();
        } catch (SQLException e) {
            LOG.error("Error while closing task DAO connection", e);
        }
    }

    private List<TaskFilter> query(String where, Object value) throws SQLException {
        // Only one value is bound, so where must hold exactly one ? placeholder; both callers pass
        // fixed text of that form.
        PreparedStatement statement = connection.prepareStatement("SELECT FILTER_ID, " + COLUMNS + " FROM TASK_FILTER " + where);
        try {
            statement.setObject(1, value);
            ResultSet rs = statement.executeQuery();
            List<TaskFilter> filters = new ArrayList<TaskFilter>();
            while (rs.next()) {
                TaskFilter filter = new TaskFilter();
                // Columns are read by name, so their order in the SELECT does not matter here.
                filter.setFilterId(rs.getInt("FILTER_ID"));
                filter.setFilterName(rs.getString("FILTER_NAME"));
                filter.setStates(rs.getString("STATES"));
                filter.setPriorities(rs.getString("PRIORITIES"));
                filter.setUsers(rs.getString("USERS"));
                filter.setRoles(rs.getString("ROLES"));
                filter.setProjectName(rs.getString("PROJECT_NAME"));
                filter.setCustomColumn(rs.getInt("CUSTOM_COLUMN"));
                filter.setDeadline(rs.getString("DEADLINE"));
                filter.setCreationDate(rs.getString("CREATION_DATE"));
                filter.setProcessId(rs.getString("PROCESS_ID"));
                filter.setSharedTo(rs.getString("SHARED_TO"));
                filter.setCreatedUser(rs.getString("CREATED_USER"));
                filters.add(filter);
            }
            return filters;
        } finally {
            statement.close();
        }
    }
}
