/*
 * Stand-in for the organisation-mapping service (another product, not part of this project): maps
 * user ids to display names from the directory set in orgMappingContext.xml. An unknown user id
 * throws OrganizationMappingException.
 */
package com.selnoto.tempo.orgmapping.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.selnoto.tempo.orgmapping.exception.OrganizationMappingException;
import com.selnoto.tempo.orgmapping.service.model.OrgUserID;

public class DirectoryOrganizationUserService implements OrganizationUserService {

    private Map<String, String> directory;

    public void setDirectory(Map<String, String> directory) {
        this.directory = directory;
    }

    @Override
    public List<OrgUserID> getDisplayNames(List<String> users) throws OrganizationMappingException {
        List<OrgUserID> ids = new ArrayList<OrgUserID>();
        for (String user : users) {
            if (!directory.containsKey(user)) {
                throw new OrganizationMappingException("Unknown user " + user);
            }
            ids.add(new OrgUserID(user, directory.get(user)));
        }
        return ids;
    }
}
