/*
 * Checks UserHelper, which copies request parameters onto a UserProfile or UserPreferences and
 * turns user ids into OrgUserID entries with display names. Each test fills a
 * MockHttpServletRequest, calls one helper method and inspects the target, where fields with no
 * matching parameter keep their earlier values.
 */
package org.selnoto.tempo.uiframework.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.selnoto.tempo.workflow.user.UserPreferences;
import org.selnoto.tempo.workflow.user.UserProfile;
import org.springframework.mock.web.MockHttpServletRequest;

import com.selnoto.tempo.orgmapping.service.model.OrgUserID;

public class UserHelperTest {

    @Test
    public void setUserProfileCopiesPresentParameters() throws Exception {
        UserProfile profile = new UserProfile();
        profile.setEmail("old@example.org");
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("salutation", "2");
        request.addParameter("name", "John Doe");
        request.addParameter("country", "44");
        // The date is sent day first, and 24/12/1980 must come out as the same day the assertion
        // below builds from an ISO string.
        request.addParameter("dob", "24/12/1980");
        // The bracketed array parameter is joined in order with commas, giving java,sql,bpel.
        request.addParameter("skills[]", new String[] { "java", "sql", "bpel" });
        UserHelper.setUserProfile(request, profile);

        assertEquals(2, profile.getSalutation());
        assertEquals("John Doe", profile.getName());
        assertEquals(44, profile.getCountry());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1980-12-24"), profile.getDob());
        assertEquals("java,sql,bpel", profile.getSkills());
        assertEquals("old@example.org", profile.getEmail());
    }

    @Test
    public void blankDobClearsAndUnparsableDobKeepsTheDate() {
        UserProfile profile = new UserProfile();
        Date dob = new Date(0);
        profile.setDob(dob);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // An ISO date does not match the day-first pattern, so parsing fails and the epoch date
        // already on the profile stays.
        request.addParameter("dob", "1980-12-24");
        UserHelper.setUserProfile(request, profile);
        assertEquals(dob, profile.getDob());

        // Whitespace alone counts as blank and clears the date to null rather than being parsed.
        request.setParameter("dob", "  ");
        UserHelper.setUserProfile(request, profile);
        assertNull(profile.getDob());
    }

    @Test
    public void concurrentDobsParseEachToItsOwnDate() throws Exception {
        // SimpleDateFormat is not thread-safe, so four tasks parse different dates 2000 times each
        // in parallel to catch results leaking between threads.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        Future<?>[] results = new Future<?>[4];
        for (int i = 0; i < results.length; i++) {
            // For i = 2 this gives 12/01/2002, expected as 12 January 2002, so each task has its
            // own date.
            String dob = "1" + i + "/01/200" + i;
            Date expected = new SimpleDateFormat("yyyy-MM-dd").parse("200" + i + "-01-1" + i);
            results[i] = pool.submit(() -> {
                for (int n = 0; n < 2000; n++) {
                    UserProfile profile = new UserProfile();
                    MockHttpServletRequest request = new MockHttpServletRequest();
                    request.addParameter("dob", dob);
                    UserHelper.setUserProfile(request, profile);
                    assertEquals(expected, profile.getDob());
                }
                return null;
            });
        }
        for (Future<?> result : results) {
            // get rethrows a failed assertion from a task inside ExecutionException, so worker
            // failures fail this test.
            result.get();
        }
        pool.shutdown();
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericGenderThrows() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Gender is parsed as an integer, so a word makes NumberFormatException reach the caller.
        request.addParameter("gender", "male");
        UserHelper.setUserProfile(request, new UserProfile());
    }

    @Test
    public void onlyTrueTurnsPreferencesOn() {
        UserPreferences preferences = new UserPreferences();
        preferences.setTheme("dark");
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("fixedHeader", "true");
        // Only the exact lowercase true sets a flag to 1; TRUE yields 0, so the match is case
        // sensitive.
        request.addParameter("topMenu", "TRUE");
        request.addParameter("dateFormat", "dd/MM/yyyy");
        UserHelper.setUserPreferences(request, preferences);

        assertEquals(1, preferences.getFixedHeader());
        assertEquals(0, preferences.getTopMenu());
        assertEquals("dd/MM/yyyy", preferences.getDateFormat());
        assertEquals("dark", preferences.getTheme());
    }

    @Test
    public void getOrgUserIdGivesDisplayNamesFromTheSharedContext() throws Exception {
        Map<String, String> names = new HashMap<String, String>();
        for (OrgUserID id : UserHelper.getOrgUserId(Arrays.asList("admin", "jdoe"))) {
            names.put(id.getUserId(), id.getDisplayName());
        }
        // Each of the two ids gives its own entry, and jdoe resolves to the display name John Doe.
        assertEquals(2, names.size());
        assertEquals("John Doe", names.get("jdoe"));

        // A null list and an empty list both give an empty result rather than null or an
        // exception.
        assertTrue(UserHelper.getOrgUserId(null).isEmpty());
        assertTrue(UserHelper.getOrgUserId(Collections.<String> emptyList()).isEmpty());
    }
}
