/*
 * Stand-in for the organisation-mapping service's exception (another product, not part of this
 * project).
 */
package com.selnoto.tempo.orgmapping.exception;

public class OrganizationMappingException extends Exception {

    public OrganizationMappingException(String msg) {
        super(msg);
    }
}
