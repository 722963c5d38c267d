package org.selnoto.tempo.workflow.tms.server.dao;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Opens task DAO connections on the application's DataSource, whose database holds the tables of
 * taskfilter-schema.sql.
 */
@Component
public class JdbcTaskDAOConnectionFactory implements ITaskDAOConnectionFactory {

    @Autowired
    private DataSource dataSource;

    @Override
    public ITaskDAOConnection openConnection() throws SQLException {
        return new JdbcTaskDAOConnection(dataSource.getConnection());
    }

}
