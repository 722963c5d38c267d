/*
 * Opens a new task DAO connection on each call; the caller owns it and must close it.
 */
package org.selnoto.tempo.workflow.tms.server.dao;

import java.sql.SQLException;

public interface ITaskDAOConnectionFactory {

    ITaskDAOConnection openConnection() throws SQLException;

}
