/*
 * Stand-in for the organisation-mapping service's user service (another product, not part of this
 * project).
 */
package com.selnoto.tempo.orgmapping.service;

import java.util.List;

import com.selnoto.tempo.orgmapping.exception.OrganizationMappingException;
import com.selnoto.tempo.orgmapping.service.model.OrgUserID;

public interface OrganizationUserService {

    List<OrgUserID> getDisplayNames(List<String> users) throws OrganizationMappingException;
}
