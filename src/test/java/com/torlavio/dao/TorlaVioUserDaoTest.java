/*
 * Tests TorlaVioUserDao: account creation with its signup mail, login and token resolution,
 * password change, system login, generic create and update, instructor listing, and ending
 * sessions. Failures are checked as the HTTP status of the thrown WebApplicationException, for
 * example 401 for bad credentials or tokens and 404 for unknown ids. Every test starts from an
 * empty database, so it creates its own accounts.
 */
package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.torlavio.security.Role;
import com.torlavio.security.Token;
import com.torlavio.security.TorlaVioUser;

import java.util.EnumSet;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

class TorlaVioUserDaoTest extends DaoTest {

    /**
     * Logs in as a client would, with only the national id and password, and returns the issued
     * token.
     */
    private static Token login(String nationalId, String password) {
        final TorlaVioUser credentials = user(nationalId);
        credentials.setPassword(password);
        return new TorlaVioUserDao().authenticate(credentials);
    }

    private static void assertSignupEmail(TorlaVioUser user) throws Exception {
        // The mail may arrive after the account call returns, so this waits up to 10000 ms for one
        // message.
        assertTrue(MAIL.waitForIncomingEmail(10000, 1));
        final MimeMessage[] messages = MAIL.getReceivedMessagesForDomain(user.getEmail());
        assertEquals(1, messages.length);
        final String body = GreenMailUtil.getBody(messages[0]);
        // The body must contain the login and the plain password; the body itself is the failure
        // message.
        assertTrue(body.contains(user.getNationalId()) && body.contains(user.getPassword()), body);
    }

    @Test
    void createStudentAccountJoinsStudentAndMailsPassword() throws Exception {
        final TorlaVioUser user = student("signup-student");
        final TorlaVioUser stored = new TorlaVioUserDao().getUserById(user.getId());
        assertEquals(EnumSet.of(Role.ROLE_STUDENT), stored.getRoles());
        // Generated passwords are 10 characters long.
        assertEquals(10, stored.getPassword().length());
        // The created Student row points back to the same user.
        assertEquals(stored.getId(), stored.getStudent().getTorlaVioUser().getId());
        assertSignupEmail(user);
    }

    @Test
    void createInstructorAccountJoinsInstructorAndMailsPassword() throws Exception {
        final TorlaVioUser user = instructor("signup-instructor");
        final TorlaVioUser stored = new TorlaVioUserDao().getUserById(user.getId());
        assertEquals(EnumSet.of(Role.ROLE_TEACHER), stored.getRoles());
        assertEquals(stored.getId(), stored.getInstructor().getTorlaVioUser().getId());
        assertSignupEmail(user);
    }

    @Test
    void authenticateAndResolveToken() {
        final TorlaVioUser user = student("s1");
        final Token token = login("s1", user.getPassword());
        assertEquals(user.getId(), new TorlaVioUserDao().getUserByToken(token.getToken()).getId());
        // A second login issues a different token string.
        assertNotEquals(token.getToken(), login("s1", user.getPassword()).getToken());
        // After the second login, the first token string resolves to 401.
        assertStatus(401, () -> new TorlaVioUserDao().getUserByToken(token.getToken()));
        assertStatus(401, () -> login("s1", "wrong password"));
        assertStatus(401, () -> new TorlaVioUserDao().getUserByToken("unknown"));
    }

    @Test
    void changePassword() {
        final TorlaVioUser user = student("s1");
        final String token = login("s1", user.getPassword()).getToken();
        // Seven characters are refused with 400 while eight are accepted below, so eight is the
        // shortest password shown to work.
        assertStatus(400, () -> new TorlaVioUserDao().changePassword(token, "1234567"));
        assertStatus(401, () -> new TorlaVioUserDao().changePassword("unknown", "12345678"));
        new TorlaVioUserDao().changePassword(token, "12345678");
        assertEquals(user.getId(), login("s1", "12345678").getTorlaVioUser().getId());
        // The old password stops working once the new one is set.
        assertStatus(401, () -> login("s1", user.getPassword()));
    }

    @Test
    void systemLoginCreatesTheSystemUserOnce() {
        final TorlaVioUser first = new TorlaVioUserDao().systemLogin(user("system"));
        assertTrue(first.hasRole(Role.ROLE_SYSADMIN));
        // A second system login returns the same user instead of creating another, and the token
        // it carries resolves to that user.
        final TorlaVioUser again = new TorlaVioUserDao().systemLogin(user("system"));
        assertEquals(first.getId(), again.getId());
        assertEquals(first.getId(), new TorlaVioUserDao().getUserByToken(again.getToken().getToken()).getId());
    }

    @Test
    void createTorlaVioUserRefusesSysadmin() {
        final TorlaVioUser user = user("u1");
        user.setPassword("password");
        user.addRole(Role.ROLE_TEACHER);
        // A teacher role is accepted; the same call with ROLE_SYSADMIN below is refused with 401.
        final long id = new TorlaVioUserDao().createTorlaVioUser(user).getId();
        assertEquals("u1", new TorlaVioUserDao().getUserById(id).getNationalId());
        final TorlaVioUser admin = user("admin");
        admin.addRole(Role.ROLE_SYSADMIN);
        assertStatus(401, () -> new TorlaVioUserDao().createTorlaVioUser(admin));
    }

    @Test
    void updateTorlaVioUser() {
        final TorlaVioUser changes = new TorlaVioUser();
        changes.setId(student("s1").getId());
        changes.setPassword("new password");
        changes.addRole(Role.ROLE_TEACHER);
        new TorlaVioUserDao().updateTorlaVioUser(changes);
        // The roles are replaced, not merged: ROLE_STUDENT is gone and only ROLE_TEACHER remains,
        // and the new password logs in.
        assertEquals(EnumSet.of(Role.ROLE_TEACHER), login("s1", "new password").getTorlaVioUser().getRoles());
        changes.setId(-1);
        // An unknown id gives 404.
        assertStatus(404, () -> new TorlaVioUserDao().updateTorlaVioUser(changes));
    }

    @Test
    void listInstructors() {
        // With no instructor stored, listing answers 404 rather than an empty list.
        assertStatus(404, () -> new TorlaVioUserDao().listInstructors());
        final TorlaVioUser teacher = instructor("i1");
        student("s1");
        assertEquals(List.of(teacher.getId()), new TorlaVioUserDao().listInstructors().stream().map(TorlaVioUser::getId).toList());
        // getInstructors gives the same list, and the student s1 appears in neither.
        assertEquals(List.of(teacher.getId()), new TorlaVioUserDao().getInstructors().stream().map(TorlaVioUser::getId).toList());
    }

    @Test
    void getActiveUsersAndInvalidateSessions() {
        final TorlaVioUser active = student("s1");
        student("s2");
        final String token = login("s1", active.getPassword()).getToken();
        // Only s1 has logged in, so s2 is not among the active users.
        assertEquals(List.of(active.getId()), new TorlaVioUserDao().getActiveUsers().stream().map(TorlaVioUser::getId).toList());
        // Ends every session at once: the token stops resolving and no user stays active.
        new TorlaVioUserDao().invalidateSessions();
        assertStatus(401, () -> new TorlaVioUserDao().getUserByToken(token));
        assertTrue(new TorlaVioUserDao().getActiveUsers().isEmpty());
    }

    @Test
    void invalidateUserSesssion() {
        final TorlaVioUser user = student("s1");
        final TorlaVioUser other = student("s2");
        final String token = login("s1", user.getPassword()).getToken();
        final String otherToken = login("s2", other.getPassword()).getToken();
        new TorlaVioUserDao().invalidateUserSesssion(user.getId());
        assertStatus(401, () -> new TorlaVioUserDao().getUserByToken(token));
        // Ending one user's session leaves the other user's token working.
        assertNotNull(new TorlaVioUserDao().getUserByToken(otherToken));
        assertStatus(404, () -> new TorlaVioUserDao().invalidateUserSesssion(-1));
    }
}
