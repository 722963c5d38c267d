/*
 * Stand-in for the organisation-mapping service's user id (another product, not part of this
 * project): a user id with its display name.
 */
package com.selnoto.tempo.orgmapping.service.model;

public class OrgUserID {

    private final String userId;

    private final String displayName;

    public OrgUserID(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
