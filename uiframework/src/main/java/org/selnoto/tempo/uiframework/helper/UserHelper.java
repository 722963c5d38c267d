/*
 * Copies HTTP request parameters onto a UserProfile or UserPreferences, and resolves user names to
 * organization user IDs through a Spring-managed service. Both setters change only fields whose
 * parameter is present in the request. An absent parameter leaves the current value untouched,
 * while a present but empty text parameter overwrites the field with an empty string; the date of
 * birth is the exception and is cleared instead. A null profile or preferences object makes the
 * call do nothing, but the request itself must not be null.
 */
package org.selnoto.tempo.uiframework.helper;

import com.selnoto.tempo.orgmapping.exception.OrganizationMappingException;
import com.selnoto.tempo.orgmapping.service.OrganizationUserService;
import com.selnoto.tempo.orgmapping.service.model.OrgUserID;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.selnoto.tempo.security.util.StringArrayUtils;
import org.selnoto.tempo.workflow.user.UserPreferences;
import org.selnoto.tempo.workflow.user.UserProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class UserHelper {

    /**
     * SimpleDateFormat is not thread-safe, so each use of this shared instance sits in a
     * synchronized block. With default lenient parsing, "05/03/2021" reads as 5 March 2021, and a
     * day of 32 rolls into the next month.
     */
    private static final DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

    private static final Logger LOG = LoggerFactory.getLogger(UserHelper.class);

    public static void setUserProfile(HttpServletRequest request, UserProfile profile) {
        if (profile != null) {
            // Integer.parseInt throws NumberFormatException for a non-numeric or empty value. It
            // is not caught here, so it leaves the method; fields set before it stay changed and
            // fields after it are not set.
            if (request.getParameter("salutation") != null) {
                profile.setSalutation(Integer.parseInt(request.getParameter("salutation")));
            }
            if (request.getParameter("name") != null) {
                profile.setName(request.getParameter("name"));
            }
            if (request.getParameter("gender") != null) {
                profile.setGender(Integer.parseInt(request.getParameter("gender")));
            }
            if (request.getParameter("dob") != null) {
                try {
                    // A blank or whitespace-only value clears the date; any other value is parsed
                    // untrimmed.
                    if (!(request.getParameter("dob").trim().length() == 0)) {
                        synchronized (df) {
                            profile.setDob(df.parse(request.getParameter("dob")));
                        }
                    } else {
                        profile.setDob(null);
                    }
                } catch (ParseException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
            if (request.getParameter("department") != null) {
                profile.setDepartment(request.getParameter("department"));
            }
            if (request.getParameter("email") != null) {
                profile.setEmail(request.getParameter("email"));
            }
            if (request.getParameter("secondaryEmail") != null) {
                profile.setSecondaryEmail(request.getParameter("secondaryEmail"));
            }
            if (request.getParameter("phone") != null) {
                profile.setPhone(request.getParameter("phone"));
            }
            if (request.getParameter("mobile") != null) {
                profile.setMobile(request.getParameter("mobile"));
            }
            if (request.getParameter("address") != null) {
                profile.setAddress(request.getParameter("address"));
            }
            if (request.getParameter("street") != null) {
                profile.setStreet(request.getParameter("street"));
            }
            if (request.getParameter("city") != null) {
                profile.setCity(request.getParameter("city"));
            }
            if (request.getParameter("state") != null) {
                profile.setState(request.getParameter("state"));
            }
            if (request.getParameter("country") != null) {
                profile.setCountry(Integer.parseInt(request.getParameter("country")));
            }
            if (request.getParameter("zip") != null) {
                profile.setZip(request.getParameter("zip"));
            }
            // All submitted values of this multi-valued parameter are joined into one
            // comma-delimited string.
            if (request.getParameter("skills[]") != null) {
                profile.setSkills(StringArrayUtils.toCommaDelimited(request.getParameterValues("skills[]")));
            }
        }
    }

    public static void setUserPreferences(HttpServletRequest request, UserPreferences preferences) {
        if (preferences != null) {

            if (request.getParameter("fixedHeader") != null) {
                // Only the exact string "true" stores 1, and any other value, such as "TRUE" or
                // "yes", stores 0.
                preferences.setFixedHeader("true".equals(request.getParameter("fixedHeader")) ? 1 : 0);
            }
            if (request.getParameter("fontStyle") != null) {
                preferences.setFontStyle(request.getParameter("fontStyle"));
            }
            if (request.getParameter("theme") != null) {
                preferences.setTheme(request.getParameter("theme"));
            }
            if (request.getParameter("topMenu") != null) {
                preferences.setTopMenu("true".equals(request.getParameter("topMenu")) ? 1 : 0);
            }
            if (request.getParameter("dateFormat") != null) {
                preferences.setDateFormat(request.getParameter("dateFormat"));
            }
        }
    }
    
    
    public static Set<OrgUserID> getOrgUserId(List<String> users) throws OrganizationMappingException{
        // The service lookup runs on every call and before the empty check, so its failures
        // surface even for an empty list.
        BeanFactoryLocator beanFactoryLocator = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference bf = beanFactoryLocator.useBeanFactory("shareSpringContext");
        OrganizationUserService organizationUserService= (OrganizationUserService)bf.getFactory().getBean("orgMapping.userService");
        Set<OrgUserID> userIDs = new HashSet<OrgUserID>(0);
        // A null or empty list skips the service and returns an empty set. Otherwise the returned
        // IDs go into a HashSet, which drops entries that are equal under OrgUserID's equals.
        if(!CollectionUtils.isEmpty(users)){
            userIDs.addAll(organizationUserService.getDisplayNames(users));
        }
        return userIDs;
    }
}
